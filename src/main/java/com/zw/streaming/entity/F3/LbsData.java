/*
 * One entry of a location message's lbsData list, holding only a status.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 基站数据
 */
@Data
public class LbsData implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer status;
}
