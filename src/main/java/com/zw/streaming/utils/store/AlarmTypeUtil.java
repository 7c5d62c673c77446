/*
 * Turns channels, bit positions, sites and video channel offsets into numeric alarm types, and
 * turns sensor alarm types back into their channels. Every method is static, and the only shared
 * data is the tyre pressure list, built once when the class loads. The channel lookups pass the
 * temperature, humidity and oil enums to SensorChannel. getPushTypeByAlarmType reads a per-device
 * value through CacheDataUtil, and saveFailureFlag writes its result onto the forward record it is
 * given.
 */
package com.zw.streaming.utils.store;

import com.zw.entity.t809.T809AlarmForwardInfo;
import com.zw.streaming.entity.AlarmHandle;
import com.zw.streaming.utils.CacheDataUtil;
import com.zw.streaming.utils.continuealarmenum.HumidityEnum;
import com.zw.streaming.utils.continuealarmenum.OilLevelEnum;
import com.zw.streaming.utils.continuealarmenum.SensorChannel;
import com.zw.streaming.utils.continuealarmenum.TemperatureEnum;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 报警类型工具
 */
public class AlarmTypeUtil {

    /**
     * 胎压报警: "143" + tyre (0-19) + bit (0-6), and the summary 14399.
     */
    public static final List<String> TIRE_PRESSURE_ALARM;

    static {
        // Builds 20 tyres times 7 bits, 140 codes. Tyre 1, bit 2 gives "14312". Tyres 0 to 9 give
        // five characters and tyres 10 to 19 give six. Because the bit is always one digit, no two
        // pairs share a code.
        List<String> types = new ArrayList<>();
        for (int tyre = 0; tyre < 20; tyre++) {
            for (int bit = 0; bit < 7; bit++) {
                types.add("143" + tyre + bit);
            }
        }
        types.add("14399");
        // Made unmodifiable because the list is shared by every caller, so add or set throws
        // UnsupportedOperationException.
        TIRE_PRESSURE_ALARM = Collections.unmodifiableList(types);
    }

    private AlarmTypeUtil() {
    }

    public static Integer getTemperaturePeripheralId(Integer alarmType) {
        // Strips the state digit by dividing by 10: 6522 gives base 652, which is channel 34. A
        // type with no matching base gives null.
        return SensorChannel.peripheralId(TemperatureEnum.values(), alarmType);
    }

    public static Integer getHumidityPeripheralId(Integer alarmType) {
        return SensorChannel.peripheralId(HumidityEnum.values(), alarmType);
    }

    public static Integer getOilPeripheralId(Integer alarmType) {
        return SensorChannel.peripheralId(OilLevelEnum.values(), alarmType);
    }

    /**
     * @return the first oil alarm type of the channel, e.g. 6811 for channel 65
     */
    public static Integer getOilAlarmType(Integer peripheralId) {
        // State 1 is fixed, and a channel outside 65 to 68 gives -1 rather than null.
        return OilLevelEnum.getAlarmType(1, peripheralId);
    }

    /**
     * 终端检测报警: bits 1-7 give 18711-18717, bit 8 gives 18719 (18718 is terminal abnormal).
     */
    public static Integer getTerminalAlarmType(int bit) {
        // Bit 3 gives 18713. Bit 0 and bits above 8 give null.
        if (bit >= 1 && bit <= 7) {
            return 18710 + bit;
        }
        return bit == 8 ? 18719 : null;
    }

    /**
     * 冷机设备报警: site 0 gives 18811; site 1 gives 18812 or 18813 by electricity type; site 2
     * gives 18814 or 18815 by refrigeration type.
     */
    public static Integer getElectricityAlarmType(int site, Integer electricityType, Integer refrigerationType) {
        switch (site) {
            case 0:
                return 18811;
            case 1:
                // byType adds the type to the first alarm type, so electricity type 1 gives 18812
                // + 1 = 18813.
                return byType(electricityType, 18812);
            case 2:
                return byType(refrigerationType, 18814);
            default:
                return null;
        }
    }

    private static Integer byType(Integer type, int firstAlarmType) {
        // Only 0 and 1 are accepted. Null is checked first, so the comparisons never unbox null.
        if (type == null || (type != 0 && type != 1)) {
            return null;
        }
        return firstAlarmType + type;
    }

    public static Integer get1078VideoDropoutAlarm(int channel) {
        // Adds the offset to a fixed base with no range check, so offset 1 gives 12512.
        return 12511 + channel;
    }

    public static Integer get1078VideoShelterAlarm(int channel) {
        return 12611 + channel;
    }

    public static Integer get1078MemoryFaultAlarm(int channel) {
        return 12711 + channel;
    }

    public static Integer get1078VideoTiredAlarmType(int index) {
        return 13011 + index;
    }

    /**
     * @return whether the type is a 1078 audio and video alarm
     */
    public static boolean checkAudioVideoAlarmTypes(int alarmType) {
        // The ranges cover the getters above: 12511 to 12542 is offsets 0 to 31, 12611 to 12642 is
        // offsets 0 to 31, 12711 to 12726 is offsets 0 to 15, and 13011 to 13013 is indexes 0 to
        // 2.
        return (alarmType >= 12511 && alarmType <= 12542)
                || (alarmType >= 12611 && alarmType <= 12642)
                || (alarmType >= 12711 && alarmType <= 12726)
                || (alarmType >= 13011 && alarmType <= 13013)
                || alarmType == 128 || alarmType == 129 || alarmType == 131;
    }

    /**
     * @param vtime 时间(秒)
     * @return 超速时段: 1 at night (22:00 to 06:00), 0 by day
     */
    public static Integer getSpeedType(Long vtime) {
        // The hour is taken in the JVM default zone, so the same second can fall in a different
        // period on a host set to another zone. 23:30 gives 1 and 06:00 gives 0.
        int hour = Instant.ofEpochSecond(vtime).atZone(ZoneId.systemDefault()).getHour();
        return hour >= 22 || hour < 6 ? 1 : 0;
    }

    /**
     * @return the push type set for the device and alarm type, 0 when none is set
     */
    public static Integer getPushTypeByAlarmType(String deviceId, Integer alarmType) {
        // The key joins the device and the type, for example pushType_d1_150. The value is trimmed
        // before parsing, and a non-numeric value throws NumberFormatException.
        String pushType = CacheDataUtil.getDataByKey("pushType_" + deviceId + "_" + alarmType, 0);
        return StringUtils.isBlank(pushType) ? 0 : Integer.valueOf(pushType.trim());
    }

    /**
     * 保存报警失效标记: 1 when the handled alarm's type is a failure type, else 0.
     */
    public static void saveFailureFlag(AlarmHandle alarmHandle, T809AlarmForwardInfo forwardInfo,
            List<Integer> failureAlarmTypes) {
        // A null list counts as having no failure types, so the flag becomes 0.
        boolean failure = failureAlarmTypes != null && failureAlarmTypes.contains(alarmHandle.getAlarmType());
        forwardInfo.setFailureFlag(failure ? 1 : 0);
    }
}
