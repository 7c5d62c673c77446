/*
 * Derives refrigeration-unit alarms from a position report. Each of the low three bits of the
 * electricity alarm sign becomes one long alarm, whose type is looked up from the bit index plus
 * the electricity and refrigeration types. A separate electricity-unusual flag drives type 18810.
 * With no sign, status 0 is saved for 18811 to 18815, and 18810 gets status 0 whenever the flag is
 * not 1.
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
import com.zw.streaming.utils.store.AlarmTypeUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 冷机设备告警
 */
public class ElectricityAlarmHandle implements MainAlarmHandle, Serializable {
    private static final long serialVersionUID = 3770779115412176016L;

    /**
     * Number of sign bits examined (bits 0, 1 and 2), which matches the cases getElectricityAlarm
     * handles.
     */
    private static final int ELECTRICITY_ALARM_MAX_SITE = 3;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
            Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList,
            JSONObject attrs) {
        Integer electricityAlarmSign = positional.getElectricityAlarmSign();
        if (electricityAlarmSign != null) {
            for (int i = 0; i < ELECTRICITY_ALARM_MAX_SITE; i++) {
                // Masks bit i; e.g. a sign of 5 (binary 101) gives 1, 0 and 4 for i = 0, 1, 2, and
                // the next line turns these into status 1, 0, 1.
                int status = (int) (electricityAlarmSign & (long) Math.pow(2, i));
                Alarm alarm = getElectricityAlarm(i, status == 0 ? 0 : 1, positional,
                        positional.getElectricityType(),
                        positional.getRefrigerationType(), alarmState, deviceShieldAlarmList);
                AlarmUtil.addAlarms(gpsInfo, alarms, alarm);
            }
        } else {
            // Without a sign, no bit is evaluated; status 0 is saved directly for each of these
            // types.
            AlarmStateUtil.saveAlarmState(alarmState, 18811, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18812, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18813, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18814, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18815, 0);
        }

        // Objects.equals makes a null flag take the else branch, like any value other than 1.
        if (Objects.equals(positional.getElectricityUnusual(), 1)) {
            Alarm alarm = AlarmUtil
                    .handleLongAlarm(alarmState, 18810, deviceShieldAlarmList, 1, positional);
            if (alarm != null) {
                alarms.add(alarm);
            }
        } else {
            AlarmStateUtil.saveAlarmState(alarmState, 18810, 0);
        }
    }

    private Alarm getElectricityAlarm(int i, int status, Positional positional, Integer electricityType,
            Integer refrigerationType,
            Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        Alarm alarm = null;
        switch (i) {
        case 0:
        case 1:
        case 2:
            Integer alarmType = AlarmTypeUtil.getElectricityAlarmType(i,
                    electricityType, refrigerationType);
            // When the lookup finds no type for this bit and unit combination, nothing is
            // evaluated or saved and null is returned.
            if (alarmType == null) {
                return null;
            }
            alarm = AlarmUtil.handleLongAlarm(alarmState, alarmType, deviceShieldAlarmList, status, positional);
        default:
        }
        return alarm;
    }
}
