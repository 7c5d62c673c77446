/*
 * Turns the 1078 video alarm fields of a report's attrs into alarms and keeps per-type state in
 * alarmState. alarmHanding walks bits 0 to 6 of videoAlarm and hands each bit index to
 * getT1078Alarm. That method returns a possibly empty list of new alarms, which alarmHanding adds
 * to the output. Bits 3, 4 and 6 map to one alarm type each and use the bit itself. Bits 0, 1, 2
 * and 5 instead read their own bitmask field from attrs and give one alarm type per sub-bit.
 * Dropout and shelter sub-bits are evaluated only for channels bound to the monitor in the cache.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.provinceStandard.Passengercar;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmUtil;
import com.zw.streaming.utils.CacheDataUtil;
import com.zw.streaming.utils.store.AlarmTypeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * <p>
 * 视频报警
 * </p>
 */
public class VideoAlarmHandle implements MainAlarmHandle, Serializable {

    private static final long serialVersionUID = -5912562956549659846L;

    /**
     * Empty attrs passed to getT1078Alarm when videoAlarm is absent, so every getLong lookup
     * returns null and each bitmask case takes its clearing branch.
     */
    private static final JSONObject NULL_OBJECTS = new JSONObject();

    /**
     * The bound logical channel list is read from the cache once per report and shared by all
     * seven bits.
     */
    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList, JSONObject attrs) {
        Long videoAlarm = attrs.getLong("videoAlarm");
        String monitorId = positional.getVehicleId();
        List<Integer> monitorBandLogicChannels = CacheDataUtil.getMonitorBandLogicChannels(monitorId);
        // A null or negative videoAlarm is treated as no video data.
        if (videoAlarm != null && videoAlarm > -1) {
            //按位处理视频报警，超载报警需要从缓存中获取车辆额定载客量
            for (int i = 0; i < 7; i++) {
                //按位与
                int status = (int) (videoAlarm & (long) Math.pow(2, i));
                List<Alarm> videoAlarms = getT1078Alarm(i, status == 0 ? 0 : 1, gpsInfo, positional, attrs, alarmState, monitorBandLogicChannels, deviceShieldAlarmList);
                if (videoAlarms.size() > 0) {
                    for (Alarm tempAlarm : videoAlarms) {
                        AlarmUtil.addAlarms(gpsInfo, alarms, tempAlarm);
                    }
                }
            }
        } else {
            // This pass only updates alarmState: bits 3, 4 and 6 get status 0 with a null shield
            // list, the bitmask cases clear their entries, and the returned lists are not
            // collected.
            for (int i = 0; i < 7; i++) {
                getT1078Alarm(i, 0, gpsInfo, positional, NULL_OBJECTS, alarmState, null, null);
            }
        }
    }

    /**
     * 处理1078视频报警的某一位
     *
     * @param i                      报警位
     * @param device                 报警来源信息
     * @param status                 报警状态
     * @param positional             位置信息
     * @param alarmState             报警持续时间状态
     * @param monitorBandVideoNumber 该终端下绑定的逻辑通道号
     * @param deviceShieldAlarmList  设备屏蔽报警列表
     * @param attrs                  报警来源信息
     * @return 产生的报警
     */
    private List<Alarm> getT1078Alarm(int i, int status, LocationStromInfo device, Positional positional, JSONObject attrs, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> monitorBandVideoNumber, List<Integer> deviceShieldAlarmList) {
        // A fresh list on each call; alarmHanding adds its contents to the report's alarms.
        List<Alarm> videoAlarms = new ArrayList<>();
        switch (i) {
            case 0:
                Long videoDropoutAlarm = attrs.getLong("videoDropoutAlarm");
                // Dropout needs both the field and a non-empty list of bound channels; otherwise
                // all 32 channel entries are removed from alarmState.
                if (videoDropoutAlarm != null && CollectionUtils.isNotEmpty(monitorBandVideoNumber)) {
                    //有视频
                    for (int j = 0; j < 32; j++) {
                        // Bit j of the mask stands for logical channel j+1, because bound channel
                        // numbers start at 1; for example, mask 0b10 with channel 2 bound gives
                        // status 1 at j 1.
                        Integer alarmType = AlarmTypeUtil.get1078VideoDropoutAlarm(j);
                        //因为已经有了绑定的视频信息，那么这个视频丢失信息就是代表哪一个摄像头丢失，如果缓存中该车辆中没有该摄像头（移除），那么这个摄像头丢失就应该去除
                        if (!monitorBandVideoNumber.contains(j + 1)) {
                            // The state entry of an unbound channel is removed outright, so no
                            // dropout alarm is kept for it.
                            alarmState.remove(alarmType);
                        } else {
                            int channelStatus = (int) ((videoDropoutAlarm >> j) & 1);
                            Alarm alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, channelStatus, positional);
                            if (alarm != null) {
                                videoAlarms.add(alarm);
                            }
                        }
                    }
                } else {
                    //无视频结束所有报警
                    for (int j = 0; j < 32; j++) {
                        alarmState.remove(AlarmTypeUtil.get1078VideoDropoutAlarm(j));
                    }
                }
                break;
            case 1:
                Long videoShelterAlarm = attrs.getLong("videoShelterAlarm");
                if (videoShelterAlarm != null && CollectionUtils.isNotEmpty(monitorBandVideoNumber)) {
                    for (int j = 0; j < 32; j++) {
                        Integer alarmType = AlarmTypeUtil.get1078VideoShelterAlarm(j);
                        // Unlike dropout, the shelter entry of an unbound channel stays in the map
                        // with isAlarm 0 instead of being removed; the getOrDefault object is
                        // stored only on that path.
                        ContinuousAlarmInfo continuousAlarmInfo = alarmState.getOrDefault(alarmType, new ContinuousAlarmInfo());
                        //因为已经有了绑定的视频信息，那么这个视频遮挡信息就是代表哪一个摄像头遮挡，如果缓存中该车辆中没有该摄像头（移除），那么这个摄像头遮挡就应该去除
                        if (!monitorBandVideoNumber.contains(j + 1)) {
                            continuousAlarmInfo.setIsAlarm(0);
                            alarmState.put(alarmType, continuousAlarmInfo);
                        } else {
                            int channelStatus = (int) ((videoShelterAlarm >> j) & 1);
                            Alarm alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, channelStatus, positional);
                            if (alarm != null) {
                                videoAlarms.add(alarm);
                            }
                        }
                    }
                } else {
                    //无视频结束所有报警
                    for (int j = 0; j < 32; j++) {
                        alarmState.remove(AlarmTypeUtil.get1078VideoShelterAlarm(j));
                    }
                }
                break;
            case 2:
                Long memoryFaultAlarm = attrs.getLong("memoryFaultAlarm");
                if (memoryFaultAlarm != null) {
                    // Memory faults cover 16 bits and are not filtered by bound channels.
                    for (int j = 0; j < 16; j++) {
                        Integer alarmType = AlarmTypeUtil.get1078MemoryFaultAlarm(j);
                        int channelStatus = (int) ((memoryFaultAlarm >> j) & 1);
                        Alarm alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, channelStatus, positional);
                        if (alarm != null) {
                            videoAlarms.add(alarm);
                        }
                    }
                } else {
                    //无存储器故障信息，结束所有报警
                    for (int j = 0; j < 16; j++) {
                        alarmState.remove(AlarmTypeUtil.get1078MemoryFaultAlarm(j));
                    }
                }
                break;
            case 3:
                // alarm is declared in case 3 and reused by cases 4, 5 and 6, because all switch
                // cases share one scope; each case assigns it before reading it.
                Alarm alarm = AlarmUtil.handleLongSensorAlarm(alarmState, 128, deviceShieldAlarmList, status, positional);
                if (alarm != null) {
                    videoAlarms.add(alarm);
                }
                break;
            case 4:
                //超载报警，额定载客量默认20，有客车信息时取其设置
                alarm = AlarmUtil.handleLongSensorAlarm(alarmState, 129, deviceShieldAlarmList, status, positional);
                if (alarm != null) {
                    videoAlarms.add(alarm);
                    // The passenger limit defaults to "20" and is replaced by the cached
                    // passenger-car setting looked up by device id; Integer.valueOf needs that
                    // setting to be a decimal string.
                    String allowNumber = "20";
                    Passengercar passengercar = CacheDataUtil.getPassengercar(device.getMonitorInfo().getDeviceId());
                    if (passengercar != null) {
                        allowNumber = passengercar.getPassengercarover();
                    }
                    // The limit is written onto the state entry for type 129 only when an alarm
                    // was produced, which expects handleLongSensorAlarm to have left an entry for
                    // 129 in alarmState.
                    alarmState.get(129).setAllowNumber(Integer.valueOf(allowNumber));
                }
                break;
            case 5:
                Long videoTiredAlarmType = attrs.getLong("videoTiredAlarmType");
                if (videoTiredAlarmType != null) {
                    // Each of the three sub-bits of videoTiredAlarmType becomes its own alarm type
                    // from AlarmTypeUtil.get1078VideoTiredAlarmType.
                    for (int j = 0; j < 3; j++) {
                        Integer alarmType = AlarmTypeUtil.get1078VideoTiredAlarmType(j);
                        int channelStatus = (int) ((videoTiredAlarmType >> j) & 1);
                        alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, channelStatus, positional);
                        if (alarm != null) {
                            // Only type 13011 gets a description, which carries the
                            // videoTiredAlarmLevel value from attrs.
                            if (alarm.getAlarmType() == 13011) {
                                alarm.setDescription("异常驾驶行为(疲劳"+attrs.getLong("videoTiredAlarmLevel")+")");
                            }
                        }
                        if (alarm != null) {
                            videoAlarms.add(alarm);
                            // abnormalType runs opposite to the bit index: j 0 stores 3, j 1
                            // stores 2 and j 2 stores 1.
                            if (j == 0) {
                                alarmState.get(alarmType).setAbnormalType(3);
                            } else if (j == 1) {
                                alarmState.get(alarmType).setAbnormalType(2);
                            } else {
                                alarmState.get(alarmType).setAbnormalType(1);
                            }
                        }
                    }
                } else {
                    //无异常驾驶信息，结束所有报警
                    for (int j = 0; j < 3; j++) {
                        alarmState.remove(AlarmTypeUtil.get1078VideoTiredAlarmType(j));
                    }
                }
                break;
            case 6:
                alarm = AlarmUtil.handleLongSensorAlarm(alarmState, 131, deviceShieldAlarmList, status, positional);
                if (alarm != null) {
                    videoAlarms.add(alarm);
                }
                break;
            // Indexes outside 0 to 6 return an empty list.
            default:
                break;
        }
        return videoAlarms;
    }
}
