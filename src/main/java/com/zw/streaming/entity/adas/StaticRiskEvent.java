package com.zw.streaming.entity.adas;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 平台报警类型映射: the event id and the 809 message id of an alarm
 */
@Data
@AllArgsConstructor
public class StaticRiskEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The all-args constructor takes eventId, then messageId, in field order.
     */
    private Integer eventId;
    private String messageId;
}
