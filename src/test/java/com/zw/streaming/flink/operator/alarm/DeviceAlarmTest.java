/*
 * Each test builds one message from AlarmTestSupport's default with a few fields changed, runs it
 * through the device alarm, and checks either the sorted alarm types or the fields of a single
 * alarm. Values a handler looks up, such as speed limits, fences, bound channels, tyre counts and
 * push types, are written to Redis before the run.
 */
package com.zw.streaming.flink.operator.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zw.streaming.entity.store.Alarm;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * One message through the device alarm for each handler and protocol.
 */
class DeviceAlarmTest extends AlarmTestSupport {

    @Test
    void t808OverspeedTakesSeverityAndMaxSpeedFromTheSpeedLimitSetting() {
        // The key is alarmSetting_ followed by vehicle v1 and alarm type 1. alarm 2 sets bit 1,
        // which is type 1. The expected severity 0.5 matches (90 - 60) / 60.
        cache(0, "alarmSetting_v11", "[\"60\"]");
        Alarm alarm = only(run(message("alarm", 2, "gpsSpeed", 90.0)), 1);
        assertEquals(60.0, alarm.getSpeedLimit());
        assertEquals(0.5, alarm.getSeverity());
        assertEquals(90.0, alarm.getMaxSpeed());
    }

    @Test
    void t808OverspeedWithRoadTypeAndRoadLimitIsType164() {
        // Attach info 51 carries the road type and road limit. With them the overspeed is reported
        // as 164 instead of 1, and the severity 1.0 matches (80 - 40) / 40.
        List<Alarm> alarms = run(message("alarm", 2, "gpsSpeed", 80.0,
                "gpsAttachInfoList", "[{\"gpsAttachInfoID\":51,\"roadType\":1,\"roadLimitSpeed\":40}]"));
        assertEquals(List.of(164), types(alarms));
        assertEquals(40.0, alarms.get(0).getRoadNetSpeedLimit());
        assertEquals(1.0, alarms.get(0).getSeverity());
    }

    @Test
    void t808AreaAlarmTakesItsFenceNameFromTheCache() {
        // The key in database 12 joins vehicle v1 and lineID 5 from attach info 18. 1 << 20 sets
        // alarm bit 20, which is reported as type 2012.
        cache(12, "fenceSend_v1_5", "{\"name\":\"depot\",\"type\":\"zw_m_polygon\",\"fence_id\":\"f5\"}");
        Alarm alarm = only(run(message("alarm", 1 << 20,
                "gpsAttachInfoList", "[{\"gpsAttachInfoID\":18,\"lineOutAlarm\":{\"direction\":1,\"lineID\":5}}]")), 2012);
        assertEquals("depot", alarm.getFenceName());
        assertEquals("zw_m_polygon", alarm.getFenceType());
    }

    @Test
    void videoDropoutAlarmsOnlyTheBoundChannels() {
        cache(0, "logicChannels_v1", "[2]");
        // Channels 2 and 3 lost their video; only channel 2 is bound to the vehicle.
        List<Alarm> alarms = run(message("gpsAttachInfoList",
                "[{\"gpsAttachInfoID\":20,\"videoAlarm\":1},{\"gpsAttachInfoID\":21,\"videoDropoutAlarm\":6}]"));
        // 6 is bits 1 and 2. Bit 1 maps to 12511 + 1 = 12512 for the bound channel 2, and bit 2's
        // channel is dropped because it is not bound.
        assertEquals(List.of(12512), types(alarms));
    }

    @Test
    void siteBatteryAlarmsOn2019Protocol() {
        // status 192 sets bits 6 and 7, which give 148 and 149 under protocolType 11.
        assertEquals(List.of(148, 149), types(run(message("protocolType", "11", "status", 192))));
    }

    @Test
    void workHourSensorAbnormal() {
        // Sensor id 128 with unusual 1 gives the abnormal type 13213.
        assertEquals(List.of(13213), types(run(message("workHourSensor", "[{\"id\":128,\"unusual\":1}]"))));
    }

    @Test
    void airCompressorAlarm() {
        assertEquals(List.of(110), types(run(message("airCompStatus", 1))));
    }

    @Test
    void temperatureLowOnChannel34() {
        // Channel 34 is T1, base 652, and highLow 2 adds the low state to give 6522.
        assertEquals(List.of(6522), types(run(message("temperatureSensor",
                "[{\"id\":34,\"unusual\":0,\"highLow\":2,\"temperature\":-30,\"outTime\":0}]"))));
    }

    @Test
    void humidityHighOnChannel40() {
        // Channel 40 is S2, base 663, and highLow 1 adds the high state to give 6631.
        assertEquals(List.of(6631), types(run(message("temphumiditySensor",
                "[{\"id\":40,\"unusual\":0,\"highLow\":1,\"temperature\":95,\"outTime\":0}]"))));
    }

    @Test
    void positiveNegativeBothSwitchesConnected() {
        // Channel 81 with unusual 0 gives ReversalEnum's 12411.
        assertEquals(List.of(12411), types(run(message("positiveNegative",
                "[{\"id\":81,\"unusual\":0,\"spinState\":2,\"spinDirection\":2}]"))));
    }

    @Test
    void mileageSensorAbnormal() {
        assertEquals(List.of(14411), types(run(message("mileageSensor", "{\"unusual\":1}"))));
    }

    @Test
    void oilMassAddedIsTheHighState() {
        // add above zero is state 1, so 681 * 10 + 1 = 6811. The amounts are sent as strings here.
        assertEquals(List.of(6811), types(run(message("oilMass",
                "[{\"id\":65,\"unusual\":0,\"add\":\"12.5\",\"del\":\"0\"}]"))));
    }

    @Test
    void liquidMassSpilledOnSensor2() {
        // A spill, del 5, on channel 72 gives 18434.
        assertEquals(List.of(18434), types(run(message("liquidMass",
                "[{\"id\":72,\"unusual\":0,\"add\":0,\"del\":5}]"))));
    }

    @Test
    void loadStatusThreeIsTheLoadAlarm() {
        // status 3 on channel 112 gives 7012.
        assertEquals(List.of(7012), types(run(message("loadInfos", "[{\"id\":112,\"unusual\":0,\"status\":3}]"))));
    }

    @Test
    void tyreAlarmBitsOfTheBoundTyresOnly() {
        // tyreNumber_v1 sets four bound tyres. alarm 4 is bit 2, so tyre 1 gives "143" + 1 + 2 =
        // 14312.
        cache(0, "tyreNumber_v1", "4");
        // Tyre 1 reports bit 2, tyre 5 (beyond the four bound tyres) bit 0.
        assertEquals(List.of(14312), types(run(message("tyreInfos",
                "{\"unusual\":0,\"list\":[{\"number\":1,\"alarm\":4},{\"number\":5,\"alarm\":1}]}"))));
    }

    @Test
    void terminalSignBitsAndTerminalAbnormal() {
        // alarmSign 6 sets bits 1 and 2, which getTerminalAlarmType turns into 18711 and 18712.
        // unusual 1 adds the terminal abnormal type 18718.
        assertEquals(List.of(18711, 18712, 18718), types(run(message("terminalcheck",
                "{\"alarmSign\":6,\"unusual\":1}"))));
    }

    @Test
    void electricitySitesByElectricityType() {
        // alarmSign 3 sets sites 0 and 1. Site 0 gives 18811, and site 1 with electricity type 1
        // gives 18812 + 1 = 18813.
        assertEquals(List.of(18811, 18813), types(run(message("elecData",
                "{\"alarmSign\":3,\"type\":1,\"refrigeration\":0}"))));
    }

    @Test
    void kksAlarmAndAllPushSet() {
        // This is the key getPushTypeByAlarmType builds for device d1 and type 150, so the alarm
        // of type 150 must carry push type 3.
        cache(0, "pushType_d1_150", "3");
        List<Alarm> alarms = run(message("protocolType", DeviceAlarm.KKS_PROTOCOL, "alarm", 0x2c,
                "allPushAlarmSet", "150"));
        assertEquals(List.of(150, 19711), types(alarms));
        assertEquals(3, only(alarms, 150).getPushType());
    }

    @Test
    void asoAlarmBit26IsDroppedWhileBit16IsSet() {
        long bits = (1L << 15) | (1L << 16) | (1L << 26);
        // Under ASO, bits 15, 16 and 26 together give 123 and 1111. Bit 26 alone gives 1112, so
        // bit 26's type appears only when bit 16 is clear.
        assertEquals(List.of(123, 1111), types(run(message("protocolType", DeviceAlarm.ASO_PROTOCOL, "alarm", bits))));
        assertEquals(List.of(1112), types(run(message("protocolType", DeviceAlarm.ASO_PROTOCOL, "alarm", 1L << 26))));
    }

    @Test
    void f3LbsStatusBits() {
        // status 66 sets bits 1 and 6, which give 104 and 105.
        assertEquals(List.of(104, 105), types(run(message("lbsData", "[{\"status\":66}]"))));
    }

    @Test
    void setAlarmsSkipRaisedAndAudioVideoTypes() {
        // Type 0 is already raised by alarm bit 0, so the global set does not add it again, and
        // its upsert stays null. 128 is an audio and video type and is skipped. 150 comes from the
        // global set with push type 2, and 151 from the all-push set with push type 1.
        List<Alarm> alarms = run(message("alarm", 1, "globalAlarmSet", "0,128,150", "allPushAlarmSet", "151"));
        assertEquals(List.of(0, 150, 151), types(alarms));
        assertNull(only(alarms, 0).getUpsert());
        assertEquals(2, only(alarms, 150).getPushType());
        assertEquals(1, only(alarms, 151).getPushType());
        assertTrue(alarms.stream().allMatch(a -> "v1".equals(a.getVehicleId())));
    }
}
