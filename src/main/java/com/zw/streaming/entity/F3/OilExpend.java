/*
 * One entry of a location message's oilExpend list; the readings are Doubles and deltaTime a Long,
 * all nullable.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 油耗传感器
 */
@Data
public class OilExpend implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer unusual;
    private Double allExpend;
    private Double oilTem;
    private Double momentExpend;
    private Long deltaTime;
}
