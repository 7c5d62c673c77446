/*
 * Serializable Lombok bean for one handled platform alarm: its type, start and end times, fence,
 * driver, protocol type and speed limit.
 */
package com.zw.streaming.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 已处理的平台报警
 */
@Data
public class AlarmHandle implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed types leave each field null until set.
     */
    private Integer alarmType;
    private Long alarmStartTime;
    private Long alarmEndTime;
    private String fenceId;
    private String fenceName;
    private String fenceConfigId;
    private String fenceType;
    private String driverName;
    private String driverIdentity;
    private String certificationID;
    private String protocolType;
    private Double speedLimit;
}
