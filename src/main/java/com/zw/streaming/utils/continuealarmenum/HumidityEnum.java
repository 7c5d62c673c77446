/*
 * Maps the five humidity channels to alarm types through SensorChannel: the channel's base times
 * ten plus the state, so channel 40 in state 1 gives 663 * 10 + 1 = 6631.
 */
package com.zw.streaming.utils.continuealarmenum;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 湿度传感器通道: channels 38-42, type bases 661-665
 */
@Getter
@AllArgsConstructor
public enum HumidityEnum implements SensorChannel {
    S0(38, 661), S1(39, 662), S2(40, 663), S3(41, 664), S4(42, 665);

    private final int peripheralId;
    private final int alarmTypeBase;

    /**
     * A state outside 1 to 3 or an id outside 38 to 42 gives -1 instead of a type.
     */
    public static Integer getAlarmType(int highLow, int id) {
        return SensorChannel.alarmType(values(), highLow, id);
    }

    public static Set<Integer> getAlarmTypesByPeripheralId() {
        return SensorChannel.peripheralIds(values());
    }
}
