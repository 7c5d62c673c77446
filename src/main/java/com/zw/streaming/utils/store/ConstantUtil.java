/*
 * Holds one shared FastDateFormat for timestamps to the second, using the JVM default time zone
 * and locale.
 */
package com.zw.streaming.utils.store;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 常量
 */
public class ConstantUtil {

    public static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

    private ConstantUtil() {
    }
}
