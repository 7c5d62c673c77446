/*
 * Turns the position's terminal alarm sign and terminal-unusual flag into terminal alarms,
 * updating per-type entries in the shared alarmState map. When the sign is present, bits 0 to 8
 * are tested, and bits 1 to 8 are mapped to types by AlarmTypeUtil.getTerminalAlarmType. When it
 * is null, the states 18711 to 18717 and 18719 are reset to 0 instead. The terminal-unusual flag
 * is handled afterwards as type 18718, whatever the sign held.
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
 * 描述：处理终端报警
 *
 */
public class TerminalAlarmHandle implements MainAlarmHandle, Serializable {

    private static final long serialVersionUID = -6695808791735004212L;

    // 终端最大报警站点
    private static final int TERMINAL_ALARM_MAX_SITE = 9;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                             // 最新的关键状态
                             Map<Integer, ContinuousAlarmInfo> alarmState,
                             // 屏蔽内容
                             List<Integer> deviceShieldAlarmList,
                             JSONObject attrs) {

        Integer terminalAlarmSign = positional.getTerminalAlarmSign();
        if (terminalAlarmSign != null) {
            // 2进制得出哪一项报警
            for (int i = 0; i < TERMINAL_ALARM_MAX_SITE; i++) { // 2^i
                // Example: sign 6 sets bits 1 and 2, so i=1 and i=2 get condition 1 and the others
                // get 0. Bit 0 is read, but getTerminalAlarm ignores it.
                int status = (int) (terminalAlarmSign & (long) Math.pow(2, i));
                Alarm alarm = getTerminalAlarm(i, status == 0 ? 0 : 1, positional, alarmState, deviceShieldAlarmList);
                AlarmUtil.addAlarms(gpsInfo, alarms, alarm);
            }
        } else {
            // With no sign, these terminal alarm states are written as 0 rather than being left as
            // they were.
            AlarmStateUtil.saveAlarmState(alarmState, 18711, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18712, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18713, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18714, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18715, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18716, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18717, 0);
            AlarmStateUtil.saveAlarmState(alarmState, 18719, 0);
        }

        // Objects.equals accepts a null flag, which counts as not unusual and resets 18718.
        if (Objects.equals(positional.getTerminalUnusual(), 1)) {
            // The condition is fixed at 1 here, and a non-null result is added straight to the
            // list rather than through AlarmUtil.addAlarms.
            Alarm alarm = AlarmUtil.handleLongAlarm(alarmState, 18718, deviceShieldAlarmList, 1, positional);
            if (alarm != null) {
                alarms.add(alarm);
            }
        } else {
            AlarmStateUtil.saveAlarmState(alarmState, 18718, 0);
        }
    }

    /**
     * 获取终端报警信息
     */
    private Alarm getTerminalAlarm(int i, int site, Positional positional, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        Alarm alarm = null;
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                Integer alarmType = AlarmTypeUtil.getTerminalAlarmType(i);
                // A bit the lookup has no type for yields no alarm and no state update.
                if (alarmType == null) {
                    return null;
                }
                alarm = AlarmUtil.handleLongAlarm(alarmState, alarmType, deviceShieldAlarmList, site, positional);
                break;
            default:
        }
        return alarm;
    }
}
