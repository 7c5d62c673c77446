/*
 * Keeps the per-monitor alarm state map, keyed by alarm type, that holds one ContinuousAlarmInfo
 * for each active alarm type, and builds the records queued for forwarding. The saveAlarmState
 * overloads add, update or drop an entry depending on whether isAlarm is nonzero.
 * saveAlarmForwardInfo turns an Alarm (source 0) or an AlarmHandle (source 1) into a
 * T809AlarmForwardInfo. It copies handling details from that alarm type's state entry when there
 * is one, appends the record to the list held under key -1, and records the start time per alarm
 * type in forwardInfoMap. saveLongAlarmInitialParam seeds a state entry's start time and start and
 * end positions from a single position report.
 */
package com.zw.streaming.utils;

import com.zw.entity.t809.T809AlarmForwardInfo;
import com.zw.entity.t809.T809Plat;
import com.zw.streaming.entity.AlarmHandle;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.MonitorInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.utils.store.AlarmTypeUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 附加报警工具类.
 */
public class AlarmStateUtil {

    /**
     * 60*60*1000*24 = 86,400,000 milliseconds, which still fits in int arithmetic before widening
     * to long.
     */
    public static final long HOUR_24 = 60 * 60 * 1000 * 24;

    /**
     * A nonzero isAlarm updates the existing entry or creates one, and zero removes the entry.
     * Zero with no entry changes nothing. For example, on an empty map, type 5 with isAlarm 1 adds
     * an entry, and a later call with isAlarm 0 removes it.
     */
    public static void saveAlarmState(Map<Integer, ContinuousAlarmInfo> alarmState, int alarmType, int isAlarm) {
        ContinuousAlarmInfo continuousAlarmInfo = alarmState.get(alarmType);
        if (continuousAlarmInfo != null) {
            if (isAlarm != 0) {
                continuousAlarmInfo.setIsAlarm(isAlarm);
            } else {
                alarmState.remove(alarmType);
            }
        } else if (isAlarm != 0) {
            continuousAlarmInfo = new ContinuousAlarmInfo();
            continuousAlarmInfo.setIsAlarm(isAlarm);
            alarmState.put(alarmType, continuousAlarmInfo);
        }
    }

    /**
     * Unlike the other overload, this stores the caller's object and replaces whatever was under
     * alarmType. On zero it removes the key and leaves the passed object untouched.
     */
    public static void saveAlarmState(
        Map<Integer, ContinuousAlarmInfo> alarmState,
        ContinuousAlarmInfo continuousAlarmInfo,
        int alarmType, int isAlarm) {
        if (isAlarm != 0) {
            continuousAlarmInfo.setIsAlarm(isAlarm);
            alarmState.put(alarmType, continuousAlarmInfo);
        } else {
            alarmState.remove(alarmType);
        }
    }

    /**
     * 保存周期内的附加报警信息.
     *
     * @param alarmInfo       报警信息
     * @param type            报警来源
     * @param monitorInfo     监控对象参数
     * @param forwardInfoMap  报警类型数据
     * @param t809PlatList    转发链路
     * @param failureAlarmType 失效的报警
     */
    public static void saveAlarmForwardInfo(Map<Integer, ContinuousAlarmInfo> alarmState,
                                            Object alarmInfo, int type,
                                            MonitorInfo monitorInfo,
                                            Map<Integer, Long> forwardInfoMap,
                                            List<T809Plat> t809PlatList,
                                            List<Integer> failureAlarmType) {
        // Any source other than 0 or 1 returns before either map is touched.
        if (type != 0 && type != 1) {
            return;
        }
        // A fresh holder is created when key -1 is absent. It only enters the map at the final
        // put, so the record list is kept even on the first call.
        ContinuousAlarmInfo forwardAlarmInfo = alarmState.getOrDefault(-1, new ContinuousAlarmInfo());
        T809AlarmForwardInfo forwardInfo = new T809AlarmForwardInfo();
        forwardInfo.setMonitorId(monitorInfo.getMonitorId());
        forwardInfo.setMonitorName(monitorInfo.getMonitorName());
        // A blank plate color becomes null. A non-blank value must parse as an integer, or
        // NumberFormatException escapes before either map is changed.
        forwardInfo.setPlateColor(StringUtils.isBlank(monitorInfo.getPlateColor())
            ? null : Integer.parseInt(monitorInfo.getPlateColor()));
        forwardInfo.setGroupId(monitorInfo.getGroupId());
        forwardInfo.setGroupName(monitorInfo.getGroupName());
        forwardInfo.setSim(monitorInfo.getSimcardNumber());
        forwardInfo.setT809PlatList(t809PlatList);

        ContinuousAlarmInfo continuousAlarmInfo;
        if (type == 0) {
            Alarm alarm = (Alarm) alarmInfo;
            // This state entry for the same alarm type later supplies the status and handling
            // fields. A wrong object for the source value fails at the cast above with
            // ClassCastException.
            continuousAlarmInfo = alarmState.get(alarm.getAlarmType());
            forwardInfo.setAlarmType(alarm.getAlarmType());
            forwardInfo.setStartTime(alarm.getAlarmStartTime());
            forwardInfo.setTime(alarm.getAlarmEndTime());
            forwardInfo.setFenceId(alarm.getFenceId());
            forwardInfo.setFenceName(alarm.getFenceName());
            forwardInfo.setFenceType(alarm.getFenceType());
            forwardInfo.setAlarmSource(0);
            forwardInfo.setDriverName(alarm.getDriverName());
            forwardInfo.setDriverIdentity(alarm.getDriverIdentity());
            forwardInfo.setCertificationID(alarm.getCertificationID());
            forwardInfo.setDeviceType(alarm.getProtocolType());
            if (alarm.getAlarmType() == 1) {
                // The speed limit comes from the first cached setting, and only when the list is
                // non-empty and that element is numeric. Otherwise it stays unset.
                List<String> list = CacheDataUtil.getAlarmSetting(forwardInfo.getMonitorId() + forwardInfo.getAlarmType());
                if (CollectionUtils.isNotEmpty(list) && NumberUtils.isNumber(list.get(0))) {
                    forwardInfo.setSpeedLimit(Double.parseDouble(list.get(0)));
                }
            }
        } else {
            AlarmHandle alarmHandle = (AlarmHandle) alarmInfo;
            continuousAlarmInfo = alarmState.get(alarmHandle.getAlarmType());
            forwardInfo.setAlarmType(alarmHandle.getAlarmType());
            forwardInfo.setStartTime(alarmHandle.getAlarmStartTime());
            forwardInfo.setTime(alarmHandle.getAlarmEndTime());
            forwardInfo.setFenceId(alarmHandle.getFenceId());
            forwardInfo.setFenceName(alarmHandle.getFenceName());
            forwardInfo.setFenceConfigId(alarmHandle.getFenceConfigId());
            forwardInfo.setFenceType(alarmHandle.getFenceType());
            forwardInfo.setAlarmSource(1);
            forwardInfo.setDriverName(alarmHandle.getDriverName());
            forwardInfo.setDriverIdentity(alarmHandle.getDriverIdentity());
            forwardInfo.setCertificationID(alarmHandle.getCertificationID());
            forwardInfo.setDeviceType(alarmHandle.getProtocolType());
            // For handled alarms the speed limit is copied from the handle itself, not from cached
            // settings, and only for alarm type 76.
            if (alarmHandle.getAlarmType() == 76) {
                forwardInfo.setSpeedLimit(alarmHandle.getSpeedLimit());
            }
            // 保存报警失效的标记
            AlarmTypeUtil.saveFailureFlag(alarmHandle, forwardInfo, failureAlarmType);
        }

        // With no state entry for this alarm type, status and all handling fields stay unset on
        // the record.
        if (continuousAlarmInfo != null) {
            // 保存状态
            forwardInfo.setStatus(continuousAlarmInfo.getStatus());
            // 保存处置方式
            forwardInfo.setHandleType(continuousAlarmInfo.getHandleType());
            // 保存处理结果
            forwardInfo.setHandleResult(continuousAlarmInfo.getHandleResult());
            // 保存处理人姓名
            forwardInfo.setPersonName(continuousAlarmInfo.getPersonName());
            // 保存处理人部门
            forwardInfo.setPersonGroupName(continuousAlarmInfo.getPersonGroupName());
        }
        forwardAlarmInfo.getForwardInfoList().add(forwardInfo);
        // Keyed by alarm type, so a later record of the same type overwrites the start time here,
        // while the list under -1 keeps every record.
        forwardInfoMap.put(forwardInfo.getAlarmType(), forwardInfo.getStartTime());
        // Needed when the holder came from the default above. Otherwise the appended record would
        // be lost.
        alarmState.put(-1, forwardAlarmInfo);
    }

    /**
     * 保存长报警打标的首个信息.
     *
     * @param positional          位置信息
     * @param continuousAlarmInfo 报警信息
     */
    public static void saveLongAlarmInitialParam(Positional positional, ContinuousAlarmInfo continuousAlarmInfo) {
        // Seconds become milliseconds, e.g. 1,600,000,000 becomes 1,600,000,000,000. The long
        // literal keeps the product in long arithmetic.
        continuousAlarmInfo.setAlarmStartTime(positional.getVtime() * 1000L);
        // parseDouble throws on a null or non-numeric coordinate, leaving the start time already
        // written.
        continuousAlarmInfo.setStartLongtitude(Double.parseDouble(positional.getLongtitude()));
        continuousAlarmInfo.setStartLatitude(Double.parseDouble(positional.getLatitude()));
        continuousAlarmInfo.setStartOriginalLongitude(Double.parseDouble(positional.getOriginalLongitude()));
        continuousAlarmInfo.setStartOriginalLatitude(Double.parseDouble(positional.getOriginalLatitude()));
        // The end point starts equal to the start point and the interval at zero, so the alarm
        // begins as a single point.
        continuousAlarmInfo.setEndLongtitude(Double.parseDouble(positional.getLongtitude()));
        continuousAlarmInfo.setEndLatitude(Double.parseDouble(positional.getLatitude()));
        continuousAlarmInfo.setAlarmTimeInterval(0L);
    }

}
