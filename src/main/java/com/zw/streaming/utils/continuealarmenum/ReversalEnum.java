package com.zw.streaming.utils.continuealarmenum;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 正反位接近开关
 */
@Getter
@AllArgsConstructor
public enum ReversalEnum {
    REVERSAL(81);

    private final int peripheralId;

    /**
     * @return 12411 (both switches connected) for a normal sensor, 124 (reversal open circuit) for an
     *     abnormal one, -1 for another channel
     */
    public static Integer getAlarmType(int unusual, int id) {
        // Another channel or a negative unusual value gives -1.
        if (id != REVERSAL.peripheralId || unusual < 0) {
            return -1;
        }
        // Any positive unusual value counts as abnormal, not just 1.
        return unusual == 0 ? 12411 : 124;
    }
}
