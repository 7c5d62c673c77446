package com.zw.streaming.utils.adas;

/**
 * 四川2013标准: uses the JiangSu mapping.
 */
public class SiChuan2013ProtocolTypeSwitch extends JiangSuProtocolTypeSwitch {
}
