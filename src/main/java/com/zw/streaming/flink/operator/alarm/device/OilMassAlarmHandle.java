/*
 * Prepares oil-mass readings for AlarmUtil.getCommonAlarm with the argument 3. The add and del
 * strings of each reading are parsed, and highLow is set to 1 for a net add or 2 for a net
 * removal. getCommonAlarm then adds alarms and updates state. With no readings, status 0 is saved
 * for twelve types: 6811–6813, 6821–6823, 6831–6833 and 6841–6843.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.OilMass;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmStateUtil;
import com.zw.streaming.utils.AlarmUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * 油量告警
 */
public class OilMassAlarmHandle implements MainAlarmHandle, Serializable {
    private static final long serialVersionUID = -3649191283389489288L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
            Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList,
            JSONObject attrs) {
        List<OilMass> oilMass = gpsInfo.getOilMass();
        if (CollectionUtils.isNotEmpty(oilMass)) {
            // highLow is written into the reading objects in place, so getCommonAlarm sees the
            // adjusted values through the same list.
            oilMass.forEach(v -> {
                // parseDouble throws on a null or non-numeric string, and that exception ends the
                // whole handler call.
                Double add = Double.parseDouble(v.getAdd());
                Double del = Double.parseDouble(v.getDel());
                // e.g. add "12.5" and del "2.5" give highLow 1; equal values leave highLow as it
                // was, since neither branch sets it.
                if (add - del > 0) {
                    v.setHighLow(1);
                } else if (del - add > 0) {
                    v.setHighLow(2);
                }
            });
            AlarmUtil.getCommonAlarm(
                    positional,
                    gpsInfo,
                    alarms,
                    oilMass,
                    3,
                    alarmState,
                    deviceShieldAlarmList);
        } else {
            AlarmStateUtil.saveAlarmState(alarmState, 6811, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6812, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6813, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6821, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6822, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6823, 0);

            AlarmStateUtil.saveAlarmState(alarmState, 6831, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6832, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6833, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6841, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6842, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 6843, 0);
        }
    }
}
