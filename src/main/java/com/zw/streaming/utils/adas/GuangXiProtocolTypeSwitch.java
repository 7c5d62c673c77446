package com.zw.streaming.utils.adas;

/**
 * 广西标准: uses the JiangSu mapping.
 */
public class GuangXiProtocolTypeSwitch extends JiangSuProtocolTypeSwitch {
}
