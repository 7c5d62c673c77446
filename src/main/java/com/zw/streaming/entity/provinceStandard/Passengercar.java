/*
 * Passenger car setting that CacheDataUtil parses from the passengercar_ cache entry of a device.
 */
package com.zw.streaming.entity.provinceStandard;

import java.io.Serializable;

import lombok.Data;

/**
 * 客车设置
 */
@Data
public class Passengercar implements Serializable {
    private static final long serialVersionUID = 1L;

    private String passengercarover;
}
