/*
 * Checks that getSwitchProtocolMap gives each protocol key its own map of StaticRiskEvent entries,
 * and an empty map for an unknown key.
 */
package com.zw.streaming.utils.adas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zw.streaming.entity.adas.StaticRiskEvent;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SwitchProtocolTypeUtilTest {

    @Test
    void eachCallReturnsOnlyThatProtocolsMapping() {
        assertEquals("0x0235", SwitchProtocolTypeUtil.getSwitchProtocolMap("15-1001").get("156407").getMessageId());
        // Asserting both the absence of 156407 and an exact size of nine would catch entries from
        // the 15-1001 map fetched just before.
        Map<String, StaticRiskEvent> xiZang = SwitchProtocolTypeUtil.getSwitchProtocolMap("15-2601");
        assertFalse(xiZang.containsKey("156407"));
        assertEquals(9, xiZang.size());
        assertEquals("0x0016", xiZang.get("156502").getMessageId());
        assertTrue(SwitchProtocolTypeUtil.getSwitchProtocolMap("99-0").isEmpty());
    }
}
