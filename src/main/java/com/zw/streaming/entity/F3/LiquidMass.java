/*
 * One entry of the liquidMass list of a location message; add and del are nullable Doubles.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 液位传感器
 */
@Data
public class LiquidMass implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer unusual;
    private Double add;
    private Double del;
}
