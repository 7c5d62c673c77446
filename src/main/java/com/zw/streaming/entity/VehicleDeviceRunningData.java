/*
 * One record of vehicle and device running data, flat except for obdStatus: position, speed and
 * direction, six axis readings, light and brake states, OBD values and device component states,
 * all boxed and nullable.
 */
package com.zw.streaming.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 车辆及设备运行数据
 */
@Data
public class VehicleDeviceRunningData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A Long, while LocationStromInfo carries its gpsTime as a String.
     */
    private Long time;
    private Integer dataSource;
    private String monitorId;
    private String monitorName;
    private Integer plateColor;
    private String vehicleType;
    private String groupId;
    private String groupName;
    private String assignmentName;
    private Double originalLongitude;
    private Double originalLatitude;
    private Integer altitude;
    private Double speed;
    private Integer direction;
    private Double vehicleSpeed;
    private Double axisAccelerationX;
    private Double axisAccelerationY;
    private Double axisAccelerationZ;
    private Double axisAngularX;
    private Double axisAngularY;
    private Double axisAngularZ;
    private Integer brakingStatus;
    private Integer turnSignalStatus;
    private Integer highBeamStatus;
    private Integer lowBeamStatus;
    /**
     * The OBD values exist twice, nested here and flat in the fields below; nothing in this class
     * keeps the two copies in step.
     */
    private ObdStatusInfo obdStatus;
    private Double obdSpeed;
    private Integer gearStatus;
    private Integer acceleratorPedalValue;
    private Integer brakePedalValue;
    private Integer engineSpeed;
    private Integer steeringWheelAngle;
    private Integer airStatus;
    private Integer heaterStatus;
    private Integer clutchStatus;
    private Integer absStatus;
    private Integer clearanceLampStatus;
    private Integer powerStatus;
    private Integer spareBatteryStatus;
    private Integer gpsStatus;
    private Integer ttsStatus;
    private Integer memoryStatus;
    private Integer spareMemoryStatus;
}
