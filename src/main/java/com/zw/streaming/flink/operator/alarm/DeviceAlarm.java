/*
 * Implements the Alarm contract for device alarms: open keeps the handler map and creates the
 * Redis pool, then excute runs once per message. excute builds the position with DeviceDataHandler
 * and routes by protocol type to the KKS, ASO or T808 handlers, which fill one shared list and
 * update the state map in place.
 */
package com.zw.streaming.flink.operator.alarm;

import com.zw.streaming.api.Alarm;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.utils.CacheDataUtil;
import com.zw.streaming.utils.store.DeviceDataHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.flink.api.java.tuple.Tuple2;
import org.apache.flink.api.java.utils.ParameterTool;

/**
 * 设备报警: runs one location message, with the vehicle's alarm state, through the device alarm
 * handlers by its protocol type.
 */
public class DeviceAlarm implements Alarm<Tuple2<LocationStromInfo, Map<Integer, ContinuousAlarmInfo>>,
        List<com.zw.streaming.entity.store.Alarm>, Integer> {

    private static final long serialVersionUID = 1L;

    /**
     * KKS协议类型
     */
    public static final String KKS_PROTOCOL = "5";
    /**
     * ASO协议类型
     */
    public static final String ASO_PROTOCOL = "9";

    /**
     * Null until open runs; the T808 branch of excute passes it to getT808Alarms.
     */
    private Map<String, MainAlarmHandle> handles;

    @Override
    public void open(ParameterTool parameterTool, Map<String, MainAlarmHandle> handles) {
        this.handles = handles;
        // Creates the static Redis pool on the first call only; DeviceAlarmFunction's shield
        // lookup needs it, so open must run before any message.
        CacheDataUtil.init(parameterTool);
    }

    /**
     * @param input          the message and the vehicle's alarm state, which is updated in place
     * @param alarmThreshold the alarm types shielded for the device
     * @return the alarm records of the message
     */
    @Override
    public List<com.zw.streaming.entity.store.Alarm> excute(
            Tuple2<LocationStromInfo, Map<Integer, ContinuousAlarmInfo>> input, List<Integer> alarmThreshold) {
        LocationStromInfo gpsInfo = input.f0;
        Map<Integer, ContinuousAlarmInfo> alarmState = input.f1;
        DeviceDataHandler handler = DeviceDataHandler.getInstance();
        Positional positional;
        try {
            // A ParseException is rethrown unchecked with gpsTime in its message, so a bad time
            // fails the processing call instead of yielding no alarms.
            positional = handler.getT808Positional(gpsInfo, null);
        } catch (ParseException e) {
            throw new IllegalArgumentException("位置时间格式错误: " + gpsInfo.getGpsTime(), e);
        }
        List<com.zw.streaming.entity.store.Alarm> alarms = new ArrayList<>();
        // Constant-first equals sends a null protocolType to the T808 branch: "5" goes to KKS, "9"
        // to ASO, and "1" or null to T808.
        if (KKS_PROTOCOL.equals(gpsInfo.getProtocolType())) {
            handler.getKKSAlarms(alarms, positional, gpsInfo, alarmState, alarmThreshold);
            handler.getSetAlarms(alarms, positional, gpsInfo);
        } else if (ASO_PROTOCOL.equals(gpsInfo.getProtocolType())) {
            handler.getASOAlarms(alarms, positional, gpsInfo, alarmState, alarmThreshold);
            handler.getSetAlarms(alarms, positional, gpsInfo);
        } else {
            handler.getT808Alarms(alarms, positional, gpsInfo, alarmState, alarmThreshold, handles);
            handler.getF3LongStandingAlarms(alarms, positional, gpsInfo, alarmState, alarmThreshold);
            // getT808SetAlarms is told which types the two earlier calls already produced, so the
            // types are gathered after those calls and its returned list is then appended.
            List<Integer> storedAlarmTypes = alarms.stream()
                    .map(com.zw.streaming.entity.store.Alarm::getAlarmType).collect(Collectors.toList());
            alarms.addAll(handler.getT808SetAlarms(positional, null, gpsInfo, storedAlarmTypes));
        }
        return alarms;
    }

    @Override
    public void close() {
    }
}
