/*
 * Declares eight named platform protocol codes as strings; as interface fields they are implicitly
 * public static final.
 */
package com.zw.streaming.entity.adas;

/**
 * SI_CHUAN_809_PROTOCOL = "2301";
 *     SHANG_HAI_809_PROTOCOL = "1091";
 *     HE_NAN_809_PROTOCOL = "16";
 *     JIANG_SU_809_PROTOCOL = "1001";
 *     JI_809_PROTOCOL = "3";
 *     GUANG_XI_809_PROTOCOL = "2001";
 *     JI_LIN_809_PROTOCOL = "7";
 *     XI_ZANG_809_PROTOCOL = "2601";
 *
 * 不同平台报警类型映射
 */
public interface ProtocolType8092013 {

        String SI_CHUAN_809_PROTOCOL = "2301";
        String SHANG_HAI_809_PROTOCOL = "1091";
        /**
         * The codes vary from one to four digits and are strings, so they match only on exact
         * text.
         */
        String HE_NAN_809_PROTOCOL = "16";
        String JIANG_SU_809_PROTOCOL = "1001";
        String JI_809_PROTOCOL = "3";
        String GUANG_XI_809_PROTOCOL = "2001";
        String JI_LIN_809_PROTOCOL = "7";
        String XI_ZANG_809_PROTOCOL = "2601";
}
