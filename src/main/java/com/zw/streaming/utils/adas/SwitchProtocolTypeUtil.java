/*
 * Maps a protocol type string to the class that knows its key table. getSwitchProtocolMap builds a
 * new map for each request by letting the registered class fill it.
 */
package com.zw.streaming.utils.adas;

import com.google.common.collect.Maps;
import com.zw.streaming.entity.adas.StaticRiskEvent;

import java.util.HashMap;
import java.util.Map;

public class SwitchProtocolTypeUtil {
    /**
     * Filled once in the static initializer and only read afterwards.
     */
    private static Map<String, ProtocolTypeSwitch> map = new HashMap<>();

    static {
        map.put("15-1001", new JiangSuProtocolTypeSwitch());
        map.put("14-2001", new GuangXiProtocolTypeSwitch());
        map.put("12-2301", new SiChuan2013ProtocolTypeSwitch());
        map.put("29-2302",new SiChuan2019ProtocolTypeSwitch());
        map.put("15-2601", new XiZangProtocolTypeSwitch());
        // A second key backed by another instance of the same class, so "15-27" and "15-1001"
        // yield identical maps.
        map.put("15-27", new JiangSuProtocolTypeSwitch());

    }

    /**
     * Throwing here blocks instantiation even through reflection, leaving only the static method
     * as the entry point.
     */
    private SwitchProtocolTypeUtil() {
        throw new RuntimeException("单例不允许创建实例");
    }

    /**
     * Each call returns a new map; an unknown protocol type gives an empty one.
     */
    public static Map<String, StaticRiskEvent> getSwitchProtocolMap(String protocolType) {
        Map<String, StaticRiskEvent> switchMap = Maps.newHashMap();
        ProtocolTypeSwitch ps = map.get(protocolType);
        if (ps!=null){
            // The chosen class writes its entries straight into the fresh map. No shared state
            // from earlier calls is carried over.
            ps.add(switchMap);
        }
        return switchMap;
    }

}
