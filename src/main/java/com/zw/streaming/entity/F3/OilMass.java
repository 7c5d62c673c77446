package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 油量传感器; add and del are the added and spilled amounts
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OilMass extends BaseSensor implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All strings, unlike LiquidMass, so numeric use needs parsing. equals also compares the
     * BaseSensor fields.
     */
    private String aDHeight;
    private String oilTem;
    private String envTem;
    private String add;
    private String del;
    private String oilMass;
    private String oilHeight;
}
