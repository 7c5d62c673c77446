/*
 * One entry of a location message's loadInfos list, with id, unusual and status as nullable
 * Integers.
 */
package com.zw.streaming.entity.F3.message;

import java.io.Serializable;

import lombok.Data;

/**
 * 载重传感器数据
 */
@Data
public class LoadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer unusual;
    private Integer status;
}
