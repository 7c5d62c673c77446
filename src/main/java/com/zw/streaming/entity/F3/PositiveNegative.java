/*
 * One entry of a location message's positiveNegative list; every field is a nullable Integer, so a
 * reading missing from the JSON stays null, not 0.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 正反转传感器
 */
@Data
public class PositiveNegative implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer unusual;
    private Integer spinState;
    private Integer spinDirection;
    private Integer spinSpeed;
    private Integer winchTime;
    private Integer winchCounter;
    private Integer winchRotateTime;
}
