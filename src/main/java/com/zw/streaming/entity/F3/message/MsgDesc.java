/*
 * Serializable type with no fields, so it carries nothing beyond its class.
 */
package com.zw.streaming.entity.F3.message;

import java.io.Serializable;

public class MsgDesc implements Serializable {
    private static final long serialVersionUID = 1L;
}
