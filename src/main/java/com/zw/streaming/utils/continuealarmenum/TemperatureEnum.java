/*
 * Maps the five temperature channels to alarm types through SensorChannel: channel 34 in state 2
 * (low) gives 652 * 10 + 2 = 6522.
 */
package com.zw.streaming.utils.continuealarmenum;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 温度传感器通道: channels 33-37, type bases 651-655
 */
@Getter
@AllArgsConstructor
public enum TemperatureEnum implements SensorChannel {
    T0(33, 651), T1(34, 652), T2(35, 653), T3(36, 654), T4(37, 655);

    private final int peripheralId;
    private final int alarmTypeBase;

    /**
     * An id outside 33 to 37 or a state outside 1 to 3 gives -1.
     */
    public static Integer getAlarmType(int highLow, int id) {
        return SensorChannel.alarmType(values(), highLow, id);
    }

    public static Set<Integer> getAlarmTypesByPeripheralId() {
        return SensorChannel.peripheralIds(values());
    }
}
