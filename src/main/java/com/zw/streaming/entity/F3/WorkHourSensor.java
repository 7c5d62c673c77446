/*
 * One entry of a location message's workHourSensor list; its seven fields are nullable Integers,
 * left null when the JSON omits them.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 工时传感器
 */
@Data
public class WorkHourSensor implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer unusual;
    private Integer workInspectionMethod;
    private Integer workingPosition;
    private Integer continueTime;
    private Integer checkData;
    private Integer waveValue;
}
