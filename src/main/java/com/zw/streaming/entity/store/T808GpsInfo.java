/*
 * One T808 position with its vibration data, which is kept as a raw fastjson JSONArray in
 * shakeDates; time is a String.
 */
package com.zw.streaming.entity.store;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

import lombok.Data;

/**
 * T808位置信息(震动数据)
 */
@Data
public class T808GpsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String time;
    private Double latitude;
    private Double longitude;
    private JSONArray shakeDates;
}
