/*
 * Common fields of sensor readings; TemperaureSensor, TemphumiditySensor and OilMass extend it.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 传感器数据
 */
@Data
public class BaseSensor implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer unusual;
    private Integer highLow;
    private Integer temperature;
}
