/*
 * Evaluates the air-compressor status of a position report as long alarm type 110, adding any
 * resulting alarm to the list.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmStateUtil;
import com.zw.streaming.utils.AlarmUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 空压机告警
 */
public class AirCompAlarmHandle implements MainAlarmHandle, Serializable {

    private static final long serialVersionUID = 3999863060076341929L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
            Map<Integer, ContinuousAlarmInfo> alarmState,
            List<Integer> deviceShieldAlarmList, JSONObject attrs) {
        Integer airCompStatus = positional.getAirCompStatus();
        // A null status means the report has no compressor reading, so status 0 is saved for type
        // 110 and nothing is evaluated; any present status, zero or not, goes through
        // handleLongAlarm with the shield list.
        if (airCompStatus != null) {
            Alarm alarm = AlarmUtil.handleLongAlarm(alarmState, 110,
                    deviceShieldAlarmList, airCompStatus, positional);
            // Null results from handleLongAlarm are skipped, so only real Alarm objects are added.
            if (alarm != null) {
                alarms.add(alarm);
            }
        } else {
            AlarmStateUtil.saveAlarmState(alarmState, 110, 0);
        }
    }
}
