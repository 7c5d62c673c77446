/*
 * Identifies the monitored object of a location message; monitorId is the stream key in Runner,
 * and deviceId forms the shieldAlarms_ cache key that is read for each message.
 */
package com.zw.streaming.entity.F3.message;

import java.io.Serializable;

import lombok.Data;

/**
 * 监控对象信息
 */
@Data
public class MonitorInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String monitorId;
    private String monitorName;
    private Integer monitorType;
    private String deviceId;
    private String deviceNumber;
    private String simcardNumber;
    private String plateColor;
    private String vehicleType;
    private String groupId;
    private String groupName;
    private String assignmentName;
    private String professionalsName;
}
