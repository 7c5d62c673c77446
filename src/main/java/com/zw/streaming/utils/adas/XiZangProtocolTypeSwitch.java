/*
 * Fills a caller's map with this protocol's key table, in the same form as the other switch
 * classes.
 */
package com.zw.streaming.utils.adas;

import com.zw.streaming.entity.adas.StaticRiskEvent;

import java.util.Map;

public class XiZangProtocolTypeSwitch implements ProtocolTypeSwitch {

    /**
     * Several keys match JiangSuProtocolTypeSwitch but carry other strings, e.g. "156502" gives
     * "0x0016" here and "0x0216" there. Here 1564021 and 1564022 map to the same pair.
     */
    @Override
    public void add(Map<String, StaticRiskEvent> switchMap) {
        //主动安全报警信息 0x0015
        switchMap.put("156513", new StaticRiskEvent(19211, "0x0015"));
        //特征参数报警信息 0x0016
        switchMap.put("156502", new StaticRiskEvent(19915, "0x0016"));
        //车载终端胎压报警信息 0x0017
        switchMap.put("156503", new StaticRiskEvent(19914, "0x0017"));
        //盲区监测信息 0x0018
        switchMap.put("156506", new StaticRiskEvent(19913, "0x0018"));
        //ADAS定时上报报警信息
        switchMap.put("156517", new StaticRiskEvent(19916, "0x0019"));
        //疲劳报警标识 疲劳驾驶报警
        switchMap.put("156401", new StaticRiskEvent(19811, "0x0020"));
        //电池报警信息 CAN1(爆胎检测ID)
        switchMap.put("1564021", new StaticRiskEvent(19812, "0x0021"));
        //电池报警信息 CAN2(爆胎检测ID)
        switchMap.put("1564022", new StaticRiskEvent(19812, "0x0021"));
        //车身电子稳定系统 电子稳定控制系统报警
        switchMap.put("156403", new StaticRiskEvent(19814, "0x0022"));
    }
}
