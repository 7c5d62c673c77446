/*
 * Serializable Lombok bean whose generated getters, setters, equals, hashCode and toString cover
 * every field below; it carries a monitor's alarm forwarding data with the list of platforms, and
 * ContinuousAlarmInfo holds a list of these.
 */
package com.zw.entity.t809;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 809报警转发信息
 */
@Data
public class T809AlarmForwardInfo implements Serializable {
    /**
     * Keep this value fixed, or Java deserialization rejects instances written before the change.
     */
    private static final long serialVersionUID = 1L;

    private String monitorId;
    private String monitorName;
    private Integer plateColor;
    private String groupId;
    private String groupName;
    private String sim;
    private List<T809Plat> t809PlatList;
    private Integer alarmType;
    private Long startTime;
    private Long time;
    private String fenceId;
    private String fenceName;
    private String fenceConfigId;
    private String fenceType;
    private Integer alarmSource;
    private String driverName;
    private String driverIdentity;
    private String certificationID;
    private String deviceType;
    private Double speedLimit;
    private Integer failureFlag;
    private Integer status;
    private String handleType;
    private String handleResult;
    private String personName;
    private String personGroupName;
}
