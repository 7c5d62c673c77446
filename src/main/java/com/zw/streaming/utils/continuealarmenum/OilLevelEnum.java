/*
 * Maps the four oil level channels to alarm types through SensorChannel: channel 65 in state 1
 * (oil added) gives 681 * 10 + 1 = 6811, the type DeviceAlarmTest expects.
 */
package com.zw.streaming.utils.continuealarmenum;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 油位传感器通道: channels 65-68, type bases 681-684
 */
@Getter
@AllArgsConstructor
public enum OilLevelEnum implements SensorChannel {
    OIL1(65, 681), OIL2(66, 682), OIL3(67, 683), OIL4(68, 684);

    private final int peripheralId;
    private final int alarmTypeBase;

    /**
     * An unknown channel or a state outside 1 to 3 gives -1.
     */
    public static Integer getAlarmType(int highLow, int id) {
        return SensorChannel.alarmType(values(), highLow, id);
    }

    /**
     * Yields the channel ids of this enum, here 65 to 68.
     */
    public static Set<Integer> getAlarmTypesByPeripheralId() {
        return SensorChannel.peripheralIds(values());
    }
}
