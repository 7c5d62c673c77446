package com.zw.streaming.utils.adas;

/**
 * 四川2019标准: uses the JiangSu mapping.
 */
public class SiChuan2019ProtocolTypeSwitch extends JiangSuProtocolTypeSwitch {
}
