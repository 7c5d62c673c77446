/*
 * Evaluates the mileage sensor's unusual flag as long sensor alarm 14411. When that flag is 1
 * after shielding, it also sets isAlarm to 0 in alarm 67's state. If the message has no mileage
 * sensor, status 0 is saved for both 14411 and 67.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.MileageSeneor;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmStateUtil;
import com.zw.streaming.utils.AlarmUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 里程传感器
 */
public class MileageAlarmHandle implements MainAlarmHandle, Serializable {
    private static final long serialVersionUID = 7843739990461905497L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
            Map<Integer, ContinuousAlarmInfo> alarmState,
            List<Integer> deviceShieldAlarmList, JSONObject attrs) {
        MileageSeneor mileageSensor = gpsInfo.getMileageSensor();
        if (Objects.nonNull(mileageSensor)) {
            // The type is passed in as 14411, which is the only case getAbnormalAlarms acts on.
            getAbnormalAlarms(positional, gpsInfo, alarms, mileageSensor,
                    14411, alarmState, deviceShieldAlarmList);
        } else {
            AlarmStateUtil.saveAlarmState(alarmState, 14411, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 67, 0);
        }
    }

    /**
     * 根据里程传感器异常状态判断异常报警
     */
    private void getAbnormalAlarms(Positional positional, LocationStromInfo info, List<Alarm> alarms,
            MileageSeneor mileageSensor, int alarmType, Map<Integer, ContinuousAlarmInfo> alarmState,
            List<Integer> deviceShieldAlarmList) {
        int unusual = mileageSensor.getUnusual();
        // Shielding is applied before the switch, so the value that decides whether alarm 67 is
        // cleared is the shield-adjusted one.
        unusual = AlarmUtil.judgeAlarmIsShield(alarmType, deviceShieldAlarmList, unusual);
        Alarm longAlarm = null;
        switch (alarmType) {
        case 14411:
            // 如果里程传感器出现故障了，则清除告警67的状态
            if (unusual == 1) {
                // getOrDefault builds a fresh ContinuousAlarmInfo when 67 has no state yet, and
                // the put keeps that new object in the map.
                ContinuousAlarmInfo speedAlarmInfo = alarmState.getOrDefault(67,
                        new ContinuousAlarmInfo());
                speedAlarmInfo.setIsAlarm(0);
                alarmState.put(67, speedAlarmInfo);
            }
            // The shield-adjusted unusual value is the status, and the shield list is also passed
            // on to handleLongSensorAlarm.
            longAlarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, unusual,
                    positional);
            break;
        default:
            break;
        }
        if (Objects.nonNull(longAlarm)) {
            AlarmUtil.addAlarms(info, alarms, longAlarm);
        }
    }
}
