/*
 * Serializable Lombok bean linking a vehicleId to its assignment name and plate license.
 */
package com.zw.streaming.entity.store;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备信息
 */
@Data
public class Device implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vehicleId;
    private String assignmentName;
    private String plateLicense;
}
