/*
 * Terminal check readings bound from the terminalcheck object of a location message; every field
 * is a nullable Integer, so a read needs a null check before unboxing.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 终端检测数据
 */
@Data
public class Terminalcheck implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer alarmSign;
    private Integer airPressure;
    private Integer voltageValid;
    private Integer accValid;
    private Integer state;
    private Integer locationPrecision;
    private Integer unusual;
    private Integer vh;
    private Integer vl;
    private Integer startValue;
    private Integer stopValue;
}
