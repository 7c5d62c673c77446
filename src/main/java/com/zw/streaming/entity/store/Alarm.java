/*
 * One alarm record as DeviceAlarm's handlers build it; DeviceAlarmFunction writes each one out as
 * a JSON line.
 */
package com.zw.streaming.entity.store;

import java.io.Serializable;

import lombok.Data;

/**
 * 报警记录
 */
@Data
public class Alarm implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vehicleId;
    private String positionalId;
    private String swiftNumber;
    private String plateNumber;
    private String assignmentName;
    private String professionalsName;
    /**
     * On the T808 path, DeviceAlarm collects this field from the alarms found so far and passes
     * the list to getT808SetAlarms.
     */
    private Integer alarmType;
    private String description;
    private Long alarmStartTime;
    private String alarmStartLocation;
    private Long alarmEndTime;
    private String alarmEndLocation;
    private Integer status;
    private Integer upsert;
    private Integer sensor;
    private String speed;
    private Double speedLimit;
    private Double severity;
    private Double maxSpeed;
    private Integer speedType;
    private Integer roadType;
    private Double roadNetSpeedLimit;
    private Integer pushType;
    private String fenceId;
    private String fenceName;
    private String fenceType;
    private String driverName;
    private String driverIdentity;
    private String certificationID;
    private String protocolType;
}
