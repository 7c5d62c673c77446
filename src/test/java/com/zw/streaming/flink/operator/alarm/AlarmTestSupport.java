/*
 * Each test gets a fresh DeviceAlarm, opened before the test from the joined graph's handlers and
 * the properties file. run passes one message, the shared state map and the shield list to excute,
 * so successive run calls within a test see the same vehicle state. cache writes straight to the
 * Redis on localhost port 6379 and records each key, so that the key is deleted after the test.
 * message builds the input JSON that every test starts from.
 */
package com.zw.streaming.flink.operator.alarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.core.schedule.FlowChartManage;
import com.zw.entity.GraphEntity;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.util.FileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.flink.api.java.tuple.Tuple2;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import redis.clients.jedis.Jedis;

/**
 * The device alarm as the program joins it (the handlers of positional.json, the cache on the local
 * Redis), one vehicle's state across messages, and the cache keys a test sets.
 */
public abstract class AlarmTestSupport {

    /**
     * Each entry is a database index and a key, removed after every test so cached values do not
     * carry into the next one.
     */
    private final List<Object[]> cachedKeys = new ArrayList<>();

    protected DeviceAlarm deviceAlarm;

    /**
     * Keyed by alarm type. JUnit creates a new instance for each test method, so every test starts
     * with an empty map.
     */
    protected final Map<Integer, ContinuousAlarmInfo> state = new HashMap<>();

    /**
     * Stays null unless a test sets it, and is passed to excute as it is.
     */
    protected List<Integer> shieldAlarms;

    @BeforeEach
    void openDeviceAlarm() throws Exception {
        GraphEntity graph = FlowChartManage.join("positional.json");
        deviceAlarm = new DeviceAlarm();
        // Both names are the same file, so the defaults are loaded unchanged.
        deviceAlarm.open(FileHelper.loadPropsFromFile("streamingload.properties", "streamingload.properties"),
                DeviceAlarmFunction.createHandles(JSON.toJSONString(graph.getDeviceAlarms())));
    }

    @AfterEach
    void clearCache() {
        try (Jedis jedis = new Jedis("localhost", 6379)) {
            for (Object[] key : cachedKeys) {
                // Selects each key's own database before deleting it, because tests use more than
                // one database, such as 0 and 12.
                jedis.select((Integer) key[0]);
                jedis.del((String) key[1]);
            }
        }
    }

    protected void cache(int db, String key, String value) {
        try (Jedis jedis = new Jedis("localhost", 6379)) {
            jedis.select(db);
            jedis.set(key, value);
        }
        // The key is recorded only after the write succeeds, so a failed write leaves nothing
        // behind to delete.
        cachedKeys.add(new Object[] {db, key});
    }

    /**
     * A T808 message of vehicle v1 (device d1) at 2026-12-12 08:00:00, speed 50, no alarm, with the
     * given fields over it; a String value that starts with { or [ is JSON.
     */
    public static JSONObject message(Object... fields) {
        // gpsTime is in a two-digit-year, second-precision form. Tests move time forward by
        // overriding it: ending in 0030 instead of 0000 is 30 seconds later.
        JSONObject message = JSON.parseObject("{\"protocolType\":\"1\",\"monitorInfo\":{\"monitorId\":\"v1\","
                + "\"monitorName\":\"A12345\",\"deviceId\":\"d1\"},\"gpsTime\":\"261212080000\","
                + "\"uploadtime\":\"261212080001\",\"alarm\":0,\"status\":0,\"swiftNumber\":1,\"latitude\":32.05,"
                + "\"longitude\":118.78,\"originalLatitude\":32.05,\"originalLongitude\":118.78,\"direction\":90,"
                + "\"altitude\":20,\"gpsSpeed\":50.0}");
        // Fields come as name and value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            // A string starting with { or [ is parsed, so "[2]" becomes a JSON array, while "150"
            // stays a string.
            if (value instanceof String && ((String) value).matches("^[\\[{].*")) {
                value = JSON.parse((String) value);
            }
            message.put((String) fields[i], value);
        }
        return message;
    }

    /**
     * Runs the message through the device alarm with the vehicle's state.
     */
    protected List<Alarm> run(JSONObject message) {
        // The message is converted to LocationStromInfo and paired with the shared state map, so
        // whatever excute changes in the map carries over to the next run.
        return deviceAlarm.excute(Tuple2.of(message.toJavaObject(LocationStromInfo.class), state), shieldAlarms);
    }

    protected static List<Integer> types(List<Alarm> alarms) {
        // Types are sorted so tests can compare against a fixed list whatever order the alarms
        // came out in.
        return alarms.stream().map(Alarm::getAlarmType).sorted().collect(Collectors.toList());
    }

    protected static Alarm only(List<Alarm> alarms, int alarmType) {
        // Fails unless exactly one alarm of the type is present, so a duplicate is caught as well
        // as a missing alarm.
        List<Alarm> found = alarms.stream().filter(a -> a.getAlarmType() == alarmType).collect(Collectors.toList());
        if (found.size() != 1) {
            throw new AssertionError("expected one alarm " + alarmType + " in " + types(alarms));
        }
        return found.get(0);
    }
}
