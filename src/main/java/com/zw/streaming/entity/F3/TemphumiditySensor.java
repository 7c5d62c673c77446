/*
 * Same fields as TemperaureSensor but a distinct type; equals and hashCode also compare the
 * BaseSensor fields.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 湿度传感器; temperature holds the humidity
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TemphumiditySensor extends BaseSensor implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer outTime;
}
