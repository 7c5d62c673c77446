/*
 * Maps each of the 32 bits of the position's T808 alarm word onto an alarm type and passes it to
 * AlarmUtil, which works with the shared alarmState map and returns an Alarm or null. Most bits
 * use their own index as the type. Some are renumbered by protocol version and monitor info, and
 * bits 20 to 22 are split into sub-types by the direction or timeOutRe attribute. Speed, area,
 * line and segment alarms get fence name and type from CacheDataUtil under
 * "fenceSend_<vehicleId>_<lineID>". alarmHanding drives the bit loop, and getT808Alarm holds the
 * per-bit rules.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmUtil;
import com.zw.streaming.utils.CacheDataUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：处理T808协议解析后的报警
 *
 */
public class T808AlarmHandle implements MainAlarmHandle, Serializable {
    private static final long serialVersionUID = 5604927161114477235L;

    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                             // 最新的关键状态
                             Map<Integer, ContinuousAlarmInfo> alarmState,
                             // 屏蔽内容
                             List<Integer> deviceShieldAlarmList,
                             JSONObject attrs) {

        // The alarm field is a decimal string; bit i set means alarm i is reported.
        long alarmStatus = Long.parseLong(positional.getAlarm());
        for (int i = 0; i < 32; i++) {
            // Bit 31 gives 2^31, which turns negative after the int cast, but the zero test still
            // reads it as set. Example: alarm word 3 sets bits 0 and 1, so i=0 and i=1 get status
            // 1 and every other bit gets 0.
            int status = (int) (alarmStatus & (long) Math.pow(2, i));
            // Every bit is passed, set or not, so handlers also receive condition 0 for alarms not
            // reported this time.
            Alarm alarm = getT808Alarm(i, status == 0 ? 0 : 1, gpsInfo, positional, attrs, alarmState, deviceShieldAlarmList);
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm);
        }
    }


    /**
     * 根据T808类型获取告警类型
     *
     * @param i 先进行T808解析得到的报警标识号
     */
    private Alarm getT808Alarm(int i, int deviceStatus, LocationStromInfo device, Positional positional, JSONObject attrs, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        switch (i) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 18:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 30:
                // These bits use the bit index itself as the alarm type; for example, bit 7
                // becomes type 7.
                return AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
            case 1: // 超速
                // Overspeed goes to its own handler, still under type 1.
                return AlarmUtil.handleOverSpeedAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
            case 3:
                int alarmType3 = i;
                // With monitor info present on a 2019-protocol device, bit 3 is reported as type
                // 157 instead of 3.
                if (Objects.nonNull(device.getMonitorInfo()) && AlarmUtil.T808_2019_PROTOCOL.contains(device.getProtocolType())) {
                    alarmType3 = 157;
                }
                return AlarmUtil.handleLongAlarm(alarmState, alarmType3, deviceShieldAlarmList, deviceStatus, positional);
            case 15:
            case 16:
            case 17:
                // Bits 15 to 17 are evaluated only for 2019-protocol devices; other protocols get
                // null and no handler call.
                if (!AlarmUtil.T808_2019_PROTOCOL.contains(device.getProtocolType())) return null;
                return AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
            case 19://区域超速标识、线路超速标识

                Alarm alarm = AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
                // 获取线段名字和线段类型
                if (alarm != null && attrs.containsKey("speedLineID")) {
                    String lineID = attrs.getString("speedLineID");
                    String fenceStr = CacheDataUtil.getDataByKey("fenceSend_" + positional.getVehicleId() + "_" + lineID, 12);
                    if (fenceStr != null && !"".equals(fenceStr)) {
                        JSONObject json = JSONObject.parseObject(fenceStr);
                        alarm.setFenceName(json.getString("name"));
                        alarm.setFenceType(json.getString("type"));
                    }
                }

                return alarm;
            case 20://进出区域标识

                if (attrs.containsKey("direction")) {
                    String lineID = attrs.getString("lineID");
                    Alarm areaAlarm;
                    // direction 0 selects type 2011, 1 selects 2012, and any other value falls
                    // back to type 20, as does a missing direction attribute.
                    if (attrs.getInteger("direction") == 0) {//进区域
                        areaAlarm = AlarmUtil.handleLongAlarm(alarmState, 2011, deviceShieldAlarmList, deviceStatus, positional);
                    } else if (attrs.getInteger("direction") == 1) {//出区域
                        areaAlarm = AlarmUtil.handleLongAlarm(alarmState, 2012, deviceShieldAlarmList, deviceStatus, positional);
                    } else {
                        areaAlarm = AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
                    }
                    // The cache lookup runs even when no alarm resulted, but fence fields are set
                    // only on a non-null alarm with non-blank cached JSON.
                    String fenceStr = CacheDataUtil.getDataByKey("fenceSend_" + positional.getVehicleId() + "_" + lineID, 12);
                    if (areaAlarm != null && StringUtils.isNotBlank(fenceStr)) {
                        JSONObject json = JSONObject.parseObject(fenceStr);
                        areaAlarm.setFenceName(json.getString("name"));
                        areaAlarm.setFenceType(json.getString("type"));
                    }
                    return areaAlarm;
                } else {
                    return AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
                }
            case 21://进出路线标识

                if (attrs.containsKey("direction")) {
                    String lineID = attrs.getString("lineID");
                    Alarm lineAlarm;
                    // Same split as bit 20: direction 0 gives 2111, 1 gives 2112, and anything
                    // else gives 21.
                    if (attrs.getInteger("direction") == 0) {
                        lineAlarm = AlarmUtil.handleLongAlarm(alarmState, 2111, deviceShieldAlarmList, deviceStatus, positional);
                    } else if (attrs.getInteger("direction") == 1) {
                        lineAlarm = AlarmUtil.handleLongAlarm(alarmState, 2112, deviceShieldAlarmList, deviceStatus, positional);
                    } else {
                        lineAlarm = AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
                    }
                    String fenceStr = CacheDataUtil.getDataByKey("fenceSend_" + positional.getVehicleId() + "_" + lineID, 12);
                    if (lineAlarm != null && StringUtils.isNotBlank(fenceStr)) {
                        JSONObject json = JSONObject.parseObject(fenceStr);
                        lineAlarm.setFenceName(json.getString("name"));
                        lineAlarm.setFenceType(json.getString("type"));
                        // Unlike the area and segment cases, line alarms also carry fence_id from
                        // the cached JSON.
                        lineAlarm.setFenceId(json.getString("fence_id"));
                    }
                    return lineAlarm;
                } else {
                    return AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
                }
            case 22://路段行驶时间不足/过长

                // Segment alarms take their line id from timeOutReLineID rather than lineID.
                String lineID = attrs.getString("timeOutReLineID");
                if (attrs.containsKey("timeOutRe")) {
                    Alarm partAlarm;
                    // timeOutRe 0 selects 2211, 1 selects 2212, and any other value keeps type 22.
                    if (attrs.getInteger("timeOutRe") == 0) {
                        partAlarm = AlarmUtil.handleLongAlarm(alarmState, 2211, deviceShieldAlarmList, deviceStatus, positional);
                    } else if (attrs.getInteger("timeOutRe") == 1) {
                        partAlarm = AlarmUtil.handleLongAlarm(alarmState, 2212, deviceShieldAlarmList, deviceStatus, positional);
                    } else {
                        partAlarm = AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
                    }
                    String fenceStr = CacheDataUtil.getDataByKey("fenceSend_" + positional.getVehicleId() + "_" + lineID, 12);
                    if (partAlarm != null && StringUtils.isNotBlank(fenceStr)) {
                        JSONObject json = JSONObject.parseObject(fenceStr);
                        partAlarm.setFenceName(json.getString("name"));
                        partAlarm.setFenceType(json.getString("type"));
                    }
                    return partAlarm;
                } else {
                    return AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
                }
            case 29:
                int alarmType29 = i;
                // Same renumbering rule as bit 3, giving type 158.
                if (Objects.nonNull(device.getMonitorInfo()) && AlarmUtil.T808_2019_PROTOCOL.contains(device.getProtocolType())) {
                    alarmType29 = 158;
                }
                return AlarmUtil.handleLongAlarm(alarmState, alarmType29, deviceShieldAlarmList, deviceStatus, positional);
            case 31:
                // Bit 31 is the reverse of bits 15 to 17: it is skipped for 2019-protocol devices
                // and handled for all others.
                if (AlarmUtil.T808_2019_PROTOCOL.contains(device.getProtocolType())) return null;
                return AlarmUtil.handleLongAlarm(alarmState, i, deviceShieldAlarmList, deviceStatus, positional);
            default:
                return null;
        }
    }

}
