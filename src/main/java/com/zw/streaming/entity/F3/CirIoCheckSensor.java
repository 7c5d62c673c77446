/*
 * One entry of a location message's cirIoCheckData list, holding only an id.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * IO检测数据
 */
@Data
public class CirIoCheckSensor implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
}
