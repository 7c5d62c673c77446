/*
 * Saves two forward records into the shared state map, one for a device alarm with source 0 and
 * one for a handled alarm with source 1. It then checks the speed limit, plate colour and failure
 * flag each record carries, and the start times collected per type.
 */
package com.zw.streaming.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zw.entity.t809.T809AlarmForwardInfo;
import com.zw.streaming.entity.AlarmHandle;
import com.zw.streaming.entity.F3.message.MonitorInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.flink.operator.alarm.AlarmTestSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AlarmStateUtilTest extends AlarmTestSupport {

    @Test
    void forwardInfoOfADeviceAlarmAndOfAHandledAlarm() {
        // The monitor is m1, so the device alarm of type 1 takes its limit from alarmSetting_m11,
        // which is 60. The handled alarm keeps its own 80.
        cache(0, "alarmSetting_m11", "[\"60\"]");
        MonitorInfo monitor = new MonitorInfo();
        monitor.setMonitorId("m1");
        monitor.setPlateColor("2");
        Map<Integer, Long> forwardInfoMap = new HashMap<>();

        Alarm alarm = new Alarm();
        alarm.setAlarmType(1);
        alarm.setAlarmStartTime(100L);
        // 76 is the only failure type. The device alarm's record leaves the flag null, while the
        // handled alarm of type 76 gets 1.
        AlarmStateUtil.saveAlarmForwardInfo(state, alarm, 0, monitor, forwardInfoMap, List.of(), List.of(76));

        AlarmHandle handled = new AlarmHandle();
        handled.setAlarmType(76);
        handled.setAlarmStartTime(200L);
        handled.setSpeedLimit(80.0);
        AlarmStateUtil.saveAlarmForwardInfo(state, handled, 1, monitor, forwardInfoMap, List.of(), List.of(76));

        // Both records collect in call order under key -1 of the state map.
        List<T809AlarmForwardInfo> forwarded = state.get(-1).getForwardInfoList();
        assertEquals(2, forwarded.size());
        assertEquals(0, forwarded.get(0).getAlarmSource());
        assertEquals(60.0, forwarded.get(0).getSpeedLimit());
        assertEquals(2, forwarded.get(0).getPlateColor());
        assertNull(forwarded.get(0).getFailureFlag());
        assertEquals(1, forwarded.get(1).getAlarmSource());
        assertEquals(80.0, forwarded.get(1).getSpeedLimit());
        assertEquals(1, forwarded.get(1).getFailureFlag());
        // Each alarm type maps to the start time of its record.
        assertEquals(Map.of(1, 100L, 76, 200L), forwardInfoMap);
    }
}
