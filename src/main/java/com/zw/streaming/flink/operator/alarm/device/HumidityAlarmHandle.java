/*
 * Passes the message's temperature-humidity sensor list to AlarmUtil.getCommonAlarm with the
 * argument 1, which adds alarms and updates state itself. When the list is missing, it calls
 * setHumidityStatus for peripheral ids 38 to 42.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.TemphumiditySensor;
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
 * 湿度报警
 */
public class HumidityAlarmHandle implements MainAlarmHandle, Serializable {
    private static final long serialVersionUID = 2575993560800607085L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
            Map<Integer, ContinuousAlarmInfo> alarmState,
            List<Integer> deviceShieldAlarmList, JSONObject attrs) {
        // With no humidity sensors in the message, every humidity state of peripheral ids 38 to 42
        // is reset instead.
        List<TemphumiditySensor> humiditySensor = gpsInfo.getTemphumiditySensor();
        // CollectionUtils.isNotEmpty is false for both a null and an empty list, so either one
        // leads to the reset branch.
        if (CollectionUtils.isNotEmpty(humiditySensor)) {
            // Unlike most handlers here, no Alarm is returned; getCommonAlarm receives the alarms
            // list and the state map directly.
            AlarmUtil.getCommonAlarm(positional, gpsInfo, alarms, humiditySensor,
                    1, alarmState, deviceShieldAlarmList);
        } else {
            // 清除湿度传感器的异常状态
            Integer[] peripheralIds = new Integer[] { 38, 39, 40, 41, 42 };
            // The fixed ids are wrapped in a HashSet, which is the form setHumidityStatus takes.
            AlarmUtil.setHumidityStatus(alarmState, new HashSet<>(Arrays.asList(peripheralIds)));
        }

    }
}
