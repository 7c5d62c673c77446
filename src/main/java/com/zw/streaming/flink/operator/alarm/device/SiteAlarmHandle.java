/*
 * Derives battery alarms from the position's status bit field, but only for protocols in
 * AlarmUtil.T808_2019_PROTOCOL. The status string is parsed as a long, and each of its low 32 bits
 * becomes a 0/1 condition. getStatusSiteAlarm maps bit 6 to type 148 and bit 7 to type 149; every
 * other bit yields null.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 描述：处理状态相关的报警
 * 包含大电池电量不足报警、小电池欠压报警
 *
 */
public class SiteAlarmHandle implements MainAlarmHandle, Serializable {

    private static final long serialVersionUID = -3414313677619715256L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                             // 最新的关键状态
                             Map<Integer, ContinuousAlarmInfo> alarmState,
                             // 屏蔽内容
                             List<Integer> deviceShieldAlarmList,
                             JSONObject attrs) {

        if (AlarmUtil.T808_2019_PROTOCOL.contains(gpsInfo.getProtocolType())) {
            long statusSite = Long.parseLong(positional.getStatus()); // 状态
            for (int i = 0; i < 32; i++) { // 2^i
                // Masking isolates bit i, and only zero versus nonzero matters. Example: status
                // 192 has bits 6 and 7 set, giving 64 at i=6 and 128 at i=7, so both battery
                // conditions are 1.
                int status = (int) (statusSite & (long) Math.pow(2, i));
                Alarm alarm = getStatusSiteAlarm(i, status == 0 ? 0 : 1, gpsInfo, positional, alarmState, deviceShieldAlarmList);
                // addAlarms is called for all 32 bits, including those whose result is null.
                AlarmUtil.addAlarms(gpsInfo, alarms, alarm);
            }
        }
    }


    /**
     * 获取状态相关的报警属性
     *
     * @param index 报警索引
     */
    private Alarm getStatusSiteAlarm(int index, int site, LocationStromInfo gpsInfo, Positional positional, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldList) {
        switch (index) {
            case 6: // 大电池电量不足
                // The handler is called whether the bit is set or clear, so site 0 also reaches it
                // for the stored state of 148 or 149.
                return AlarmUtil.handleLongAlarm(alarmState, 148, deviceShieldList, site, positional);
            case 7: // 小电池欠压
                return AlarmUtil.handleLongAlarm(alarmState, 149, deviceShieldList, site, positional);
            default:
                return null;
        }
    }

}
