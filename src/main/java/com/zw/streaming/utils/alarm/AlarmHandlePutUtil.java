package com.zw.streaming.utils.alarm;

import java.util.Objects;

/**
 * 长报警状态判断
 */
public class AlarmHandlePutUtil {

    private AlarmHandlePutUtil() {
    }

    /**
     * Compares a long alarm's old and new flag.
     *
     * @return 2 for a new alarm (insert a record), 1 for a running one (update it), 0 for no record
     */
    public static Integer checkLongStatus(Integer oldStatus, Integer nowStatus) {
        // Only a new flag of exactly 1 records anything; null or any other value gives 0, whatever
        // the old flag.
        if (!Objects.equals(nowStatus, 1)) {
            return 0;
        }
        return Objects.equals(oldStatus, 1) ? 1 : 2;
    }
}
