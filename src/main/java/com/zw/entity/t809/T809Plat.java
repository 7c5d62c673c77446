/*
 * Serializable type with no fields, held in lists by T809AlarmForwardInfo.
 */
package com.zw.entity.t809;

import java.io.Serializable;

public class T809Plat implements Serializable {
    private static final long serialVersionUID = 1L;
}
