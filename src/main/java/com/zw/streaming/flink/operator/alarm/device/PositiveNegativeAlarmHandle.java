/*
 * Turns the device's positive/negative proximity-switch readings into reversal alarms and keeps
 * their per-type entries in the shared alarmState map in step. alarmHanding walks each reading
 * when the list has any; otherwise it resets both reversal states, 124 and 12411. For each
 * reading, ReversalEnum picks an alarm type from the unusual code and sensor id, and only id 81
 * goes on to AlarmUtil.handleLongSensorAlarm, which returns an Alarm or null. After that call the
 * other reversal type's state is reset, so the open-circuit and simultaneous-short states are not
 * left set together.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.PositiveNegative;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmStateUtil;
import com.zw.streaming.utils.AlarmUtil;
import com.zw.streaming.utils.continuealarmenum.ReversalEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

/**
 * 描述：处理正反位接近开关报警
 *
 */
public class PositiveNegativeAlarmHandle implements MainAlarmHandle, Serializable {

    private static final long serialVersionUID = 6874732631932720711L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                             // 最新的关键状态
                             Map<Integer, ContinuousAlarmInfo> alarmState,
                             // 屏蔽内容
                             List<Integer> deviceShieldAlarmList,
                             JSONObject attrs) {

        List<PositiveNegative> positiveNegative = gpsInfo.getPositiveNegative();
        if (CollectionUtils.isNotEmpty(positiveNegative)) {
            getPositiveNegative(positional, gpsInfo, alarms, positiveNegative, alarmState, deviceShieldAlarmList);
        } else {
            // With no switch data, neither reversal condition can be shown, so both the
            // open-circuit (124) and simultaneous-short (12411) states are reset.
            clearReversalSensorStatus(alarmState, 1, 1);
        }
    }

    /**
     * 处理设备所有正反位接近开关的相关报警
     *
     * @param alarms           报警信息集合
     * @param baseSensors      设备所有正反位接近开关数据
     * @param alarmState       最新的关键状态
     * @param deviceShieldList 屏蔽类型列表
     */
    private void getPositiveNegative(Positional positional, LocationStromInfo info, List<Alarm> alarms,
                                     List<PositiveNegative> baseSensors, Map<Integer, ContinuousAlarmInfo> alarmState,
                                     List<Integer> deviceShieldList) {
        Alarm alarm = null;
        //遍历设备所有正反位接近开关
        for (PositiveNegative positiveNegative : baseSensors) {
            int id = positiveNegative.getId();
            // 异常
            int unusual = positiveNegative.getUnusual();
            // flag marks the simultaneous-short case and can only become true when the reading
            // reports unusual 0.
            boolean flag = false;
            if (unusual == 0) {
                Integer spinState = positiveNegative.getSpinState();
                Integer spinDirection = positiveNegative.getSpinDirection();
                // 0-正常 1-断开 2连接
                // 0-正转(缺省)1 -反转 2-失败
                if (spinState == 2 && spinDirection == 2) {
                    //正反位接近开关同时短路报警（已连接已连接） -> 逆转异常（有异常的才会发送，只需要异常）
                    flag = true;
                }
            }
            alarm = getSwitchReversalAlarm(positional, info, id, unusual, alarm, flag, alarmState, deviceShieldList);
            if (Objects.nonNull(alarm)) {
                AlarmUtil.addAlarms(info, alarms, alarm);
            }
        }
    }

    /**
     * 获取开关反转相关的报警
     */
    private Alarm getSwitchReversalAlarm(Positional positional, LocationStromInfo info, int id, int unusual, Alarm alarm,
                                         boolean flag, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldList) {
        // A result of -1 means this unusual/id pair has no reversal alarm, so nothing is returned
        // and no state is touched.
        Integer alarmType = ReversalEnum.getAlarmType(unusual, id);
        if (alarmType == -1) {
            return null;
        }
        // Only sensor id 81 reaches getReversalAlarm; for any other id the incoming alarm argument
        // is what gets returned.
        switch (id) {
            case 81:
                alarm = getReversalAlarm(positional, info, unusual, alarmType, flag, alarmState, deviceShieldList);
                break;
            default:
        }
        return alarm;
    }

    /**
     * 得到开关反转报警
     */
    private Alarm getReversalAlarm(Positional positional, LocationStromInfo info, int unusual, Integer alarmType, boolean flag, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldList) {
        // The condition is 1 when unusual is positive or flag is set. Unusual 0 with flag true
        // gives 1; unusual 0 with flag false gives 0, which the handler receives as a cleared
        // condition.
        int alarmCondition = unusual > 0 ? 1 : 0;
        Alarm alarm;
        if (flag) {
            alarmCondition = 1;
        }
        //     特殊报警，存库，状态清空
        alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldList, alarmCondition, positional);
        // Resets run after the handler call, so the handler still sees the stored state for this
        // type before the other type is reset.
        switch (alarmType) {
            case 124:
                // 反转断路
                if (flag) {
                    // flag true here resets only 12411. When flag is false, both 124 and 12411 are
                    // reset, including the entry for the type just handled.
                    clearReversalSensorStatus(alarmState, 0, 1);
                } else {
                    clearReversalSensorStatus(alarmState, 1, 1);
                }
                break;
            case 12411:
                // 正反位接近开关同时短路报警
                if (alarm != null) {
                    clearReversalSensorStatus(alarmState, 1, 0);
                }
                break;
            default:
        }
        return alarm;
    }

    /**
     * desc: 将开关反转相关的报警状态重置，参数为1时清空对应状态
     *
     * @param alarmState      设备状态
     * @param clearOpenCircuit  为1时清空反转断路报警状态
     * @param clearShortCircuit 为1时清空同时短路报警状态
     */
    private void clearReversalSensorStatus(Map<Integer, ContinuousAlarmInfo> alarmState, int clearOpenCircuit, int clearShortCircuit) {
        // Only the value 1 triggers a reset, and any other value leaves that type alone; for
        // example, (0, 1) resets 12411 only.
        if (clearOpenCircuit == 1) {
            AlarmStateUtil.saveAlarmState(alarmState, 124, 0);
        }
        if (clearShortCircuit == 1) {
            AlarmStateUtil.saveAlarmState(alarmState, 12411, 0);
        }
    }
}
