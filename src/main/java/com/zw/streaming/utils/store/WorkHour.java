/*
 * Carries one vehicle's work hour reading as a serializable Lombok bean. Lombok generates the
 * getters, setters, equals and hashCode. Every value except vtime is held as a string.
 */
package com.zw.streaming.utils.store;

import java.io.Serializable;

import lombok.Data;

/**
 * 工时记录
 */
@Data
public class WorkHour implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vehicleId;
    private String team;
    private String brand;
    private String latitude;
    private String longtitude;
    private String rate;
    private String duration;
    private String status;
    private Long vtime;
}
