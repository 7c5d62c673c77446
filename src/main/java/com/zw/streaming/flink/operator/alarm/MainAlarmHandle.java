/*
 * Declares the one callback a device alarm handler implements: it reads one position report and
 * its parsed message, appends alarms to the given list, and updates per-type alarm state.
 */
package com.zw.streaming.flink.operator.alarm;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;

import java.util.List;
import java.util.Map;

/**
 * 告警处理
 */
public interface MainAlarmHandle {
    void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
            Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList, JSONObject attrs);
}
