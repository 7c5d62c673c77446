/*
 * Declares four named protocol codes as implicitly constant strings.
 */
package com.zw.streaming.entity.adas;

/**
 * SHEN_ZHEN_809_PROTOCOL = "27";
 *     SI_CHUAN_809_PROTOCOL = "2302";
 *     ZHONG_WEI_809_PROTOCOL = "1011";
 *     HEI_809_PROTOCOL = "1013";
 *
 * 不同平台报警类型映射
 */
public interface ProtocolType8092019 {

        String ZHONG_WEI_809_PROTOCOL = "1011";
        String HEI_809_PROTOCOL = "1013";
        /**
         * "2302" differs from the "2301" used for the same name in ProtocolType8092013.
         */
        String SI_CHUAN_809_PROTOCOL = "2302";
        String SHEN_ZHEN_809_PROTOCOL = "27";
}
