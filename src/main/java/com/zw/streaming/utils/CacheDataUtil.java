package com.zw.streaming.utils;

import com.alibaba.fastjson.JSON;
import com.zw.streaming.entity.provinceStandard.Passengercar;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.flink.api.java.utils.ParameterTool;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * 平台设置缓存(Redis)
 */
public class CacheDataUtil {

    /**
     * Shared by every function in the JVM. Created once by init; the getters fail until init has
     * run.
     */
    private static JedisPool pool;

    private CacheDataUtil() {
    }

    /**
     * Connects to redis.host and redis.port of the properties (localhost and 6379 by default).
     */
    public static synchronized void init(ParameterTool params) {
        // Only the first call's host and port take effect; later calls keep the existing pool.
        if (pool == null) {
            pool = new JedisPool(params.get("redis.host", "localhost"), params.getInt("redis.port", 6379));
        }
    }

    /**
     * @return the value of key in database db, null when absent
     */
    public static String getDataByKey(String key, int db) {
        // The connection returns to the pool when closed. select changes that connection's
        // database, so every read selects its db first.
        try (Jedis jedis = pool.getResource()) {
            jedis.select(db);
            return jedis.get(key);
        }
    }

    public static String getAlarmTypeName(Integer alarmType) {
        return getDataByKey("alarmTypeName_" + alarmType, 0);
    }

    /**
     * @return the alarm setting of the key (monitor id and alarm type), the speed limit first
     */
    public static List<String> getAlarmSetting(String key) {
        // Returns null when the key is absent.
        return JSON.parseArray(getDataByKey("alarmSetting_" + key, 0), String.class);
    }

    public static Integer getMonitorBandTyreNumber(String monitorId) {
        String tyreNumber = getDataByKey("tyreNumber_" + monitorId, 0);
        // Blank or absent gives null; a non-numeric value throws NumberFormatException.
        return StringUtils.isBlank(tyreNumber) ? null : Integer.valueOf(tyreNumber.trim());
    }

    public static List<Integer> getMonitorBandLogicChannels(String monitorId) {
        return JSON.parseArray(getDataByKey("logicChannels_" + monitorId, 0), Integer.class);
    }

    public static Passengercar getPassengercar(String deviceId) {
        return JSON.parseObject(getDataByKey("passengercar_" + deviceId, 0), Passengercar.class);
    }
}
