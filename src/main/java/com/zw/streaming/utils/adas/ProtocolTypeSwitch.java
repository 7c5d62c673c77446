package com.zw.streaming.utils.adas;

import com.zw.streaming.entity.adas.StaticRiskEvent;

import java.util.Map;

/**
 * Adds one platform standard's alarm type mapping to the caller's map.
 */
public interface ProtocolTypeSwitch {
    /**
     * Writes into the caller's map and returns nothing, so several switches can fill one shared
     * map.
     */
    void add(Map<String, StaticRiskEvent> switchMap);
}
