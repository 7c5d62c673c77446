/*
 * Bound from the hodometer object of a location message; one field.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * OBD行程数据
 */
@Data
public class Hodometer implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer hodometerphase;
}
