package com.zw.streaming.utils.adas;

import com.google.common.collect.Maps;
import com.zw.streaming.entity.adas.StaticRiskEvent;

import java.util.HashMap;
import java.util.Map;

public class SwitchProtocolTypeUtil {
    /**
     * One shared map for every protocol type: each call adds its entries to the same instance, so
     * entries from earlier calls stay and overlapping keys are overwritten.
     */
    private static Map<String, StaticRiskEvent> switchMap = Maps.newHashMap();
    private static Map<String, ProtocolTypeSwitch> map = new HashMap<>();

    static {
        map.put("15-1001", new JiangSuProtocolTypeSwitch());
        map.put("14-2001", new GuangXiProtocolTypeSwitch());
        map.put("12-2301", new SiChuan2013ProtocolTypeSwitch());
        map.put("29-2302",new SiChuan2019ProtocolTypeSwitch());
        map.put("15-2601", new XiZangProtocolTypeSwitch());
        // Both "15-1001" and "15-27" resolve to the same mapping.
        map.put("15-27", new JiangSuProtocolTypeSwitch());

    }

    private SwitchProtocolTypeUtil() {
        throw new RuntimeException("单例不允许创建实例");
    }

    /**
     * An unknown protocol type adds nothing and returns the shared map as it already is, possibly
     * non-empty from earlier calls.
     */
    public static Map<String, StaticRiskEvent> getSwitchProtocolMap(String protocolType) {
        ProtocolTypeSwitch ps = map.get(protocolType);
        if (ps!=null){
            ps.add(switchMap);
        }
        return switchMap;
    }

}
