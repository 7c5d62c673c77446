/*
 * Maps load-sensor readings to long sensor alarms. Peripheral id 112 uses types 7011/7012, id 113
 * uses 7021/7022, and other ids are ignored. The base type carries the sensor's unusual value. The
 * base+1 type is raised when a normal sensor reports status 3. Only one type of the pair is
 * evaluated per reading, and the other gets status 0; with no readings, all four types are zeroed.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LoadInfo;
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
 * 载荷告警
 */
public class LoadAlarmHandle implements MainAlarmHandle, Serializable {
    private static final long serialVersionUID = -9044737234180636840L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
            Map<Integer, ContinuousAlarmInfo> alarmState,
            List<Integer> deviceShieldAlarmList, JSONObject attrs) {
        List<LoadInfo> loadInfos = gpsInfo.getLoadInfos();
        if (CollectionUtils.isNotEmpty(loadInfos)) {
            getLoadAbnormalAlarms(positional, gpsInfo, alarms, loadInfos, alarmState, deviceShieldAlarmList);
        } else {
            AlarmStateUtil.saveAlarmState(alarmState, 7011, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 7012, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 7021, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 7022, 0);
        }
    }

    /**
     * 判斷载荷異常報警
     */
    private void getLoadAbnormalAlarms(Positional positional, LocationStromInfo info, List<Alarm> alarms,
            List<LoadInfo> loadInfos, Map<Integer, ContinuousAlarmInfo> alarmState,
            List<Integer> deviceShieldAlarmList) {
        for (LoadInfo loadInfo : loadInfos) {
            Integer id = loadInfo.getId();
            Integer alarmType = null;
            if (null != id) {
                // Nested ternary: 112 gives 7011, 113 gives 7021, and any other id leaves
                // alarmType null, so that reading is skipped.
                alarmType = id == 112 ? Integer.valueOf(7011)
                        : id == 113 ? Integer.valueOf(7021) : null;
            }
            Integer unusual = loadInfo.getUnusual();
            if (alarmType != null) {
                int nowStatus;
                // unusual is unboxed here, so a null value for a known id throws.
                if (unusual == 0) {
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType, 0);
                    // For a normal sensor, the base type is zeroed and evaluation moves to base+1,
                    // e.g. 7011 becomes 7012; status 3 gives nowStatus 1, and any other status
                    // gives 0.
                    alarmType += 1;
                    Integer status = loadInfo.getStatus();
                    nowStatus = (status == 3) ? 1 : 0;
                } else {
                    AlarmStateUtil.saveAlarmState(alarmState, alarmType + 1, 0);
                    // The raw unusual value becomes the status, so a value other than 0 or 1
                    // reaches handleLongSensorAlarm unchanged.
                    nowStatus = unusual;
                }
                Alarm alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, nowStatus,
                        positional);
                if (alarm != null) {
                    AlarmUtil.addAlarms(info, alarms, alarm);
                }
            }
        }
    }

}
