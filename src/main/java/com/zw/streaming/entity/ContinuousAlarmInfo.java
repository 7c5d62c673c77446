/*
 * State of one ongoing long alarm; DeviceAlarmFunction keeps a map of these per monitor in Flink
 * keyed state, and DeviceAlarm hands that map to the handlers, which change it in place.
 */
package com.zw.streaming.entity;

import com.zw.entity.t809.T809AlarmForwardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 长报警持续状态
 */
@Data
public class ContinuousAlarmInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 rather than null, so a new entry can be compared without a null check.
     */
    private Integer isAlarm = 0;
    private Long alarmStartTime;
    private Double startLongtitude;
    private Double startLatitude;
    private Double startOriginalLongitude;
    private Double startOriginalLatitude;
    private Double endLongtitude;
    private Double endLatitude;
    private Long alarmTimeInterval;
    private Double speedLimit;
    private Double severity;
    private Double maxSpeed;
    private Integer speedType;
    private Integer abnormalType;
    private Integer allowNumber;
    private Integer status;
    private String handleType;
    private String handleResult;
    private String personName;
    private String personGroupName;
    /**
     * Starts as an empty list, so entries can be added without creating it first.
     */
    private List<T809AlarmForwardInfo> forwardInfoList = new ArrayList<>();
}
