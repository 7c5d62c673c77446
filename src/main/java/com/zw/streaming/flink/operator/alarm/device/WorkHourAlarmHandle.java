/*
 * Raises work-hour sensor alarms from the sensor list in the report. Each sensor's unusual flag is
 * passed as the status for its alarm type to AlarmUtil.handleLongSensorAlarm, and any alarm
 * returned is added to the output.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.WorkHourSensor;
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
 * <p>
 * 工时传感器报警
 * </p>
 */
public class WorkHourAlarmHandle implements MainAlarmHandle, Serializable {

    private static final long serialVersionUID = -1056744196273108181L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList, JSONObject attrs) {
        List<WorkHourSensor> workHourSensors = gpsInfo.getWorkHourSensor();
        if (CollectionUtils.isNotEmpty(workHourSensors)) {
            for (WorkHourSensor workHourSensor : workHourSensors) {
                int workId = workHourSensor.getId();
                Integer unusual = workHourSensor.getUnusual();
                int alarmType;
                // Only sensor ids 128 and 129 are handled, mapped to alarm types 13213 and 13214;
                // any other id is skipped without touching alarmState.
                if (workId == 128) {
                    alarmType = 13213;
                } else if (workId == 129) {
                    alarmType = 13214;
                } else {
                    continue;
                }
                // unusual is passed through unchanged as the current status, together with the
                // device shield list.
                Alarm alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList,unusual, positional);
                if (alarm != null) {
                    AlarmUtil.addAlarms(gpsInfo, alarms, alarm);
                }
            }
        } else {
            // When the sensor list is null or empty, status 0 is saved for both work-hour types,
            // so their state does not carry over from an earlier report.
            AlarmStateUtil.saveAlarmState(alarmState,13213,0);
            AlarmStateUtil.saveAlarmState(alarmState,13214,0);
        }
    }

}
