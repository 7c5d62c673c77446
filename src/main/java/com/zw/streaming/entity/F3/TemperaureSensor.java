/*
 * Adds outTime to the BaseSensor fields; equals and hashCode compare the inherited fields too.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 温度传感器
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TemperaureSensor extends BaseSensor implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer outTime;
}
