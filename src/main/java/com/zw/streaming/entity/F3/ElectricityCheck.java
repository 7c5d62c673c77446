/*
 * Battery check readings bound from the elecData object of a location message; all fields are
 * boxed Integers, so any absent in the JSON stay null.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 蓄电池检测数据
 */
@Data
public class ElectricityCheck implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer deviceElectricity;
    private Integer drivingElectricity;
    private Integer coldStorageElectricity;
    private Integer keep;
    private Integer type;
    private Integer unusual;
    private Integer communicationType;
    private Integer operator;
    private Integer refrigeration;
    private Integer alarmSign;
}
