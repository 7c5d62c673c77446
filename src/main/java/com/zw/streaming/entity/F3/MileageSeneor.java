/*
 * Bound from the mileageSensor object of a location message, a single object rather than a list.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 里程传感器
 */
@Data
public class MileageSeneor implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer unusual;
    private Double speed;
    private Double mileage;
}
