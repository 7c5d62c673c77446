/*
 * Raises temperature-sensor alarms from the location report, or resets their stored state when the
 * report has no sensor readings. Readings go to AlarmUtil.getCommonAlarm along with the shared
 * alarmState map and the shield list. When readings are absent, the states of types 33 to 37 are
 * reset through AlarmUtil.setTemperatureStatus, so entries from an earlier report are not kept.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.TemperaureSensor;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * 描述：处理温度传感器报警
 *
 */
public class TempAlarmHandle implements MainAlarmHandle, Serializable {
    private static final long serialVersionUID = -4285162761136778698L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                             // 最新的关键状态
                             Map<Integer, ContinuousAlarmInfo> alarmState,
                             // 屏蔽内容
                             List<Integer> deviceShieldAlarmList,
                             JSONObject attrs) {
        List<TemperaureSensor> temperatureSensor = gpsInfo.getTemperatureSensor();
        // CollectionUtils.isNotEmpty treats a null list like an empty one, so a null list also
        // takes the reset branch.
        if (CollectionUtils.isNotEmpty(temperatureSensor)) {
            AlarmUtil.getCommonAlarm(positional, gpsInfo, alarms, temperatureSensor, 0, alarmState, deviceShieldAlarmList);
        } else {
            // 无温度传感器数据时，清空各温度传感器的报警状态
            Integer[] commonSensorTypes = {33, 34, 35, 36, 37};
            // The five types are wrapped in a HashSet, the collection form setTemperatureStatus
            // takes.
            AlarmUtil.setTemperatureStatus(alarmState, new HashSet<>(Arrays.asList(commonSensorTypes)));
        }
    }
}
