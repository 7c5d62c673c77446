package com.zw.streaming.utils.continuealarmenum;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A sensor channel with three continuous alarm states: the alarm type is the channel's type base
 * with the state appended (1 high or add, 2 low or spill, 3 abnormal).
 */
public interface SensorChannel {

    int getPeripheralId();

    int getAlarmTypeBase();

    static Integer alarmType(SensorChannel[] channels, int state, int peripheralId) {
        // States outside 1-3 give -1, the same as an unknown channel, so callers cannot tell the
        // two apart.
        if (state < 1 || state > 3) {
            return -1;
        }
        // Base 651 with state 2 gives 6512; the first channel with a matching id wins.
        return Arrays.stream(channels).filter(c -> c.getPeripheralId() == peripheralId)
                .map(c -> c.getAlarmTypeBase() * 10 + state).findFirst().orElse(-1);
    }

    static Set<Integer> peripheralIds(SensorChannel[] channels) {
        return Arrays.stream(channels).map(SensorChannel::getPeripheralId)
                .collect(Collectors.toCollection(HashSet::new));
    }

    /**
     * @return the channel whose type base the alarm type starts with, null when none
     */
    static Integer peripheralId(SensorChannel[] channels, int alarmType) {
        // Integer division drops the last digit: 6522 / 10 = 652 finds channel 34. Any last digit
        // matches, not only 1-3.
        return Arrays.stream(channels).filter(c -> c.getAlarmTypeBase() == alarmType / 10)
                .map(SensorChannel::getPeripheralId).findFirst().orElse(null);
    }
}
