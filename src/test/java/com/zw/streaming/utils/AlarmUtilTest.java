/*
 * Feeds one vehicle's state through successive messages 30 seconds to a day apart. The tests check
 * when a long alarm is inserted, updated or ended, when it never starts because it is shielded,
 * and that a sensor alarm ends once the sensor drops out of a message. JUnit's per-test instance
 * means each test starts with an empty state map.
 */
package com.zw.streaming.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.AlarmTestSupport;
import com.zw.streaming.utils.store.DeviceDataHandler;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The long alarm rules across successive messages of one vehicle.
 */
class AlarmUtilTest extends AlarmTestSupport {

    @Test
    void longAlarmIsInsertedThenUpdatedThenEnded() {
        // The first message with bit 0 set inserts type 0, and an insert carries no upsert flag.
        Alarm insert = only(run(message("alarm", 1)), 0);
        assertNull(insert.getUpsert());

        Alarm update = only(run(message("alarm", 1, "gpsTime", "261212080030", "longitude", 118.79)), 0);
        assertEquals(1, update.getUpsert());
        // The end time is 30 seconds after the start, matching the 0030 gpsTime. The end location
        // is longitude, then latitude.
        assertEquals(insert.getAlarmStartTime() + 30, update.getAlarmEndTime());
        assertEquals("118.79,32.05", update.getAlarmEndLocation());

        // Clearing the bit ends the alarm: nothing is emitted, and the state entry for type 0 is
        // removed.
        assertEquals(List.of(), run(message("alarm", 0, "gpsTime", "261212080100")));
        assertFalse(state.containsKey(0));
    }

    @Test
    void longAlarmStartingOnAPositionWithoutSpeedRecordsSpeedZero() throws Exception {
        Positional positional = DeviceDataHandler.getInstance()
                .getT808Positional(message().toJavaObject(LocationStromInfo.class), null);
        // handleLongAlarm is called directly on a position whose speed is blank, and the inserted
        // record must fall back to speed "0" and max speed 0.0.
        positional.setSpeed("");
        Alarm insert = AlarmUtil.handleLongAlarm(state, 0, null, 1, positional);
        assertEquals("0", insert.getSpeed());
        assertEquals(0.0, insert.getMaxSpeed());
    }

    @Test
    void longAlarmEndsAfter24HoursAndStartsAgain() {
        run(message("alarm", 1));
        // A message a full day after the start ends the alarm instead of updating it. The next
        // message, 30 seconds later, inserts a new alarm.
        assertEquals(List.of(), run(message("alarm", 1, "gpsTime", "261213080000")));
        assertFalse(state.containsKey(0));
        assertNull(only(run(message("alarm", 1, "gpsTime", "261213080030")), 0).getUpsert());
    }

    @Test
    void shieldedAlarmNeverStarts() {
        // Type 0 is shielded, so neither message starts the alarm or leaves a state entry.
        shieldAlarms = List.of(0);
        assertEquals(List.of(), run(message("alarm", 1)));
        assertEquals(List.of(), run(message("alarm", 1, "gpsTime", "261212080030")));
        assertFalse(state.containsKey(0));
    }

    @Test
    void temperatureAlarmEndsWhenTheNextMessageHasNoTemperatureSensor() {
        String hot = "[{\"id\":33,\"unusual\":0,\"highLow\":1,\"temperature\":85,\"outTime\":0}]";
        assertEquals(List.of(6511), types(run(message("temperatureSensor", hot))));
        assertTrue(state.containsKey(6511));

        // A message without a temperature sensor ends alarm 6511 and removes its state, so the
        // same reading later is inserted again rather than updated.
        assertEquals(List.of(), run(message("gpsTime", "261212080030")));
        assertFalse(state.containsKey(6511));

        assertNull(only(run(message("temperatureSensor", hot, "gpsTime", "261212080100")), 6511).getUpsert());
    }

    @Test
    void humidityAlarmEndsWhenTheNextMessageHasNoHumiditySensor() {
        // Channel 38 in the low state gives 661 * 10 + 2 = 6612.
        run(message("temphumiditySensor", "[{\"id\":38,\"unusual\":0,\"highLow\":2,\"temperature\":5,\"outTime\":0}]"));
        assertTrue(state.containsKey(6612));
        run(message("gpsTime", "261212080030"));
        assertFalse(state.containsKey(6612));
    }
}
