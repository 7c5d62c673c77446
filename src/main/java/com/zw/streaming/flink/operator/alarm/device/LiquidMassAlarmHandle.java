/*
 * Turns liquid-level sensor readings into long sensor alarms, with a block of three types per
 * sensor: loading, unloading and abnormal. Sensor id n maps to base 18177 + 256 × (n − 71), and
 * base, base+1 and base+2 are the three kinds. For each reading, at most one type is evaluated
 * with status 1, and whenever one is, the other two get status 0. A missing list saves status 0
 * for the 24 types of ids 71 to 78.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.LiquidMass;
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
 * 液位传感器
 */
public class LiquidMassAlarmHandle implements MainAlarmHandle, Serializable {
    private static final long serialVersionUID = -2221705601715461516L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
            Map<Integer, ContinuousAlarmInfo> alarmState,
            List<Integer> deviceShieldAlarmList, JSONObject attrs) {
        List<LiquidMass> liquidMass = gpsInfo.getLiquidMass();
        if (CollectionUtils.isNotEmpty(liquidMass)) {
            analysisLevelAlarm(positional, gpsInfo, alarms, liquidMass, alarmState, deviceShieldAlarmList);
        } else {
            // i runs from 71 to 78; e.g. i = 72 gives types 18433, 18434 and 18435.
            for (int i = 71; i < 79; i++) {
                AlarmStateUtil.saveAlarmState(alarmState, 18177 + 256 * (i - 71), 0);
                AlarmStateUtil.saveAlarmState(alarmState, 18178 + 256 * (i - 71), 0);
                AlarmStateUtil.saveAlarmState(alarmState, 18179 + 256 * (i - 71), 0);
            }
        }
    }

    /**
     * 判断液位报警
     */
    private void analysisLevelAlarm(Positional positional, LocationStromInfo info, List<Alarm> alarms,
            List<LiquidMass> liquidMassArr, Map<Integer, ContinuousAlarmInfo> alarmState,
            List<Integer> deviceShieldAlarmList) {
        for (LiquidMass liquidMassObj : liquidMassArr) {
            Integer id = liquidMassObj.getId();
            // sensorNo only feeds the alarm text; e.g. id 72 is sensor 2.
            int sensorNo = id - 70;
            Integer unusual = liquidMassObj.getUnusual();
            String alarmStr;
            int alarmType;
            // unusual, add and del are unboxed, so a null in any of them throws a
            // NullPointerException.
            if (unusual == 0) {
                Double add = liquidMassObj.getAdd();
                Double del = liquidMassObj.getDel();
                // A net add, e.g. add 5.0 and del 2.0 for id 71, evaluates loading type 18177 and
                // saves status 0 for 18178 and 18179.
                if ((add - del) > 0) {
                    alarmStr = "液位传感器" + sensorNo + "装料报警";
                    alarmType = 18177 + 256 * (id - 71);
                    getLevelAlarm(positional, alarms, alarmState, alarmType, info, alarmStr, deviceShieldAlarmList);
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType + 1, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType + 2, 0);
                } else if ((del - add) > 0) {
                    // A net removal evaluates base+1, hence the −1 and +1 offsets that zero the
                    // loading and abnormal types.
                    alarmStr = "液位传感器" + sensorNo + "卸料报警";
                    alarmType = 18178 + 256 * (id - 71);
                    getLevelAlarm(positional, alarms, alarmState, alarmType, info, alarmStr, deviceShieldAlarmList);
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType - 1, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType + 1, 0);
                } else if ((add - del) == 0) {
                    // Equal amounts raise nothing and save status 0 for all three types of this
                    // sensor.
                    alarmType = 18177 + 256 * (id - 71);
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType + 1, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType + 2, 0);
                }
            } else {
                // Any non-zero unusual value raises the abnormal type base+2 whatever add and del
                // are, and zeroes base and base+1.
                alarmStr = "液位传感器" + sensorNo + "异常报警";
                alarmType = 18179 + 256 * (id - 71);
                getLevelAlarm(positional, alarms, alarmState, alarmType, info, alarmStr, deviceShieldAlarmList);
                AlarmStateUtil.saveAlarmState(alarmState, alarmType - 2, 0);
                AlarmStateUtil.saveAlarmState(alarmState, alarmType - 1, 0);
            }
        }
    }

    /**
     * Evaluates the given type with a fixed status of 1 through handleLongSensorAlarm, and adds a
     * non-null result through addAlarms.
     */
    private void getLevelAlarm(Positional positional, List<Alarm> alarms,
            Map<Integer, ContinuousAlarmInfo> alarmState,
            Integer alarmType, LocationStromInfo info, String alarmStr,
            List<Integer> deviceShieldAlarmList) {
        Integer nowStatus = 1;
        Alarm alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, nowStatus,
                positional);
        if (alarm != null) {
            AlarmUtil.addAlarms(info, alarms, alarm);
        }
    }
}
