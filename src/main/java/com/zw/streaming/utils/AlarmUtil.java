/*
 * Turns position reports into long-running alarm records for a vehicle: overspeed, plus
 * temperature, humidity and oil-level sensor channels. Each alarm type has a ContinuousAlarmInfo
 * entry in the caller's alarmState map. A handler reads the entry's old flag, applies shielding
 * and the 24-hour cut-off, and saves the new flag. AlarmHandlePutUtil.checkLongStatus then
 * compares old and new, and the result picks an insert record (2), an update record (1) or no
 * record. Sensor handling also resets sibling types on the same channel, and resets every channel
 * that raised nothing in this report.
 */
package com.zw.streaming.utils;

import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.BaseSensor;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.utils.alarm.AlarmHandlePutUtil;
import com.zw.streaming.utils.continuealarmenum.HumidityEnum;
import com.zw.streaming.utils.continuealarmenum.OilLevelEnum;
import com.zw.streaming.utils.continuealarmenum.TemperatureEnum;
import com.zw.streaming.utils.store.AlarmTypeUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 报警统一封装
 * </p>
 */
public class AlarmUtil {
    /**
     * 2019部标车的协议类型
     */
    public static final List<String> T808_2019_PROTOCOL = Arrays.asList("11", "20", "21", "24", "25", "26", "28", "29");
    /**
     * 协议默认支持最大IO口数量
     */
    public static final int MAX_SITE = 32;

    /**
     * 设置推送类型后加入报警集合
     */
    public static void addAlarms(LocationStromInfo gpsInfo, List<Alarm> alarms, Alarm alarm) {
        // A null alarm is dropped here, so callers can pass a handler's result straight in without
        // checking it first.
        if (Objects.nonNull(alarm)) {
            setPushType(gpsInfo, alarm);
            alarms.add(alarm);
        }
    }

    private static void setPushType(LocationStromInfo gpsInfo, Alarm alarm) {
        // The push type depends on both the device ID and the alarm type, so the same alarm type
        // can be pushed differently on different devices.
        alarm.setPushType(AlarmTypeUtil.getPushTypeByAlarmType(gpsInfo.getMonitorInfo().getDeviceId(), alarm.getAlarmType()));
    }


    /**
     * 处理传感器长报警情况
     *
     * @param alarmState         长报警集合
     * @param longType            需处理的长报警
     * @param deviceShieldAlarmList 当前车辆屏蔽的报警
     * @param longAlarmFlag           当前报警标志 0:正常,1:不正常
     * @param positional              位置
     * @return
     */
    public static Alarm handleLongSensorAlarm(Map<Integer, ContinuousAlarmInfo> alarmState, Integer longType, List<Integer> deviceShieldAlarmList, Integer longAlarmFlag, Positional positional) {
        //整理长报警状态
        ContinuousAlarmInfo continuousAlarmInfo = alarmState.getOrDefault(longType, new ContinuousAlarmInfo());
        // The old flag is read before saveAlarmState runs, because checkLongStatus needs the
        // before and after values to tell a start, a continuation or an end apart.
        Integer oldStatus = continuousAlarmInfo.getIsAlarm();
        // A shielded type is forced to 0 before anything else, so a shielded alarm never starts
        // and a running one ends as if the condition had cleared.
        longAlarmFlag = judgeAlarmIsShield(longType, deviceShieldAlarmList, longAlarmFlag);
        // 如果当前报警记录 开始时间不为空并且当前状态为报警
        if (continuousAlarmInfo.getAlarmStartTime() != null && longAlarmFlag == 1) {
            //计算两个时间的差值
            long timeDifference = positional.getVtime() * 1000L - continuousAlarmInfo.getAlarmStartTime();
            //如果当前报警时长达到24小时,则报警自动结束
            if (timeDifference >= AlarmStateUtil.HOUR_24) {
                // vtime is multiplied by 1000 before it is compared with the stored start time.
                // Once the gap reaches HOUR_24 the flag is forced to 0, so the running alarm ends
                // even though the sensor still reports it.
                longAlarmFlag = 0;
            }
        }
        // The state is saved before the record is built, so the builder below reads an entry that
        // already holds the new flag.
        AlarmStateUtil.saveAlarmState(alarmState, continuousAlarmInfo, longType, longAlarmFlag);
        // Any checkLongStatus result other than 1 or 2 yields null, and callers treat null as
        // nothing to store.
        return getLongSensorAlarm(AlarmHandlePutUtil.checkLongStatus(oldStatus, longAlarmFlag), positional, longType, CacheDataUtil.getAlarmTypeName(longType), alarmState);
    }

    /**
     * 判断当前车辆报警是否屏蔽
     *
     * @param longType               报警类型
     * @param deviceShieldAlarmList 屏蔽报警记录
     * @param longAlarmFlag            当前报警状态
     * @return 报警最终状态 0:正常,1:不正常
     */
    public static Integer judgeAlarmIsShield(Integer longType, List<Integer> deviceShieldAlarmList, Integer longAlarmFlag) {
        // A null shield list means nothing is shielded for this vehicle, and the flag passes
        // through unchanged.
        if (deviceShieldAlarmList != null && deviceShieldAlarmList.contains(longType)) {
            // 该车辆已屏蔽此报警
            longAlarmFlag = 0;
        }
        return longAlarmFlag;
    }

    private static Alarm getLongSensorAlarm(Integer flag, Positional positional, int longType, String desc, Map<Integer, ContinuousAlarmInfo> alarmState) {
        // The entry is read back from the map after saving, not taken from the caller's local
        // object, so the builders work on whatever entry saveAlarmState left for this type.
        ContinuousAlarmInfo continuousAlarmInfo = alarmState.get(longType);
        switch (flag) {
            case 1:
                return getLongUpdateSensorAlarm(positional, longType, continuousAlarmInfo);
            case 2:
                return getLongInsertSensorAlarm(positional, desc, longType, continuousAlarmInfo);
            default:
                return null;
        }
    }

    /**
     * Builds the first record of a sensor alarm run, with the current position as both its start
     * and its end.
     */
    private static Alarm getLongInsertSensorAlarm(Positional positional, String desc, int longType, ContinuousAlarmInfo continuousAlarmInfo) {
        Alarm alarm = new Alarm();
        // For a new run, start and end both take vtime. Later update records keep the start time
        // and move only the end.
        long endTime = positional.getVtime();
        // 车辆ID，报警主键(时间戳)，报警类型，报警描述，结束时间，结束地址，开始时间，开始地址，处理状态，速度（GPS)，限速，速度比
        String vehicleId = positional.getVehicleId();
        alarm.setVehicleId(vehicleId);
        alarm.setSwiftNumber(positional.getSwiftNumber());
        alarm.setPositionalId(positional.getId());
        alarm.setPlateNumber(positional.getPlateNumber());
        alarm.setAssignmentName(positional.getAssignmentName());
        alarm.setProfessionalsName(positional.getProfessionalsName());
        alarm.setAlarmType(longType);

        alarm.setDescription(desc);
        alarm.setAlarmEndTime(endTime);

        alarm.setAlarmEndLocation(positional.getLongtitude() + "," + positional.getLatitude());
        alarm.setAlarmStartTime(endTime);

        alarm.setAlarmStartLocation(positional.getLongtitude() + "," + positional.getLatitude());
        alarm.setStatus(0);
        alarm.setSpeed(positional.getSpeed());
        // Speed limit and severity come from the stored state, not from the position, so sensor
        // runs carry whatever values the entry already holds.
        alarm.setSpeedLimit(continuousAlarmInfo.getSpeedLimit());
        alarm.setSeverity(continuousAlarmInfo.getSeverity());

        //保存长报警初始数据
        AlarmStateUtil.saveLongAlarmInitialParam(positional, continuousAlarmInfo);
        return alarm;
    }

    /**
     * Builds a continuation record for a sensor alarm run that is already open. The start time
     * comes from the stored entry, and the end time and end location come from this position.
     */
    private static Alarm getLongUpdateSensorAlarm(Positional positional, int longType, ContinuousAlarmInfo continuousAlarmInfo) {
        Alarm alarm = new Alarm();
        String vehicleId = positional.getVehicleId();
        Long startTime = continuousAlarmInfo.getAlarmStartTime();
        alarm.setAlarmType(longType);
        alarm.setVehicleId(vehicleId);
        alarm.setSwiftNumber(positional.getSwiftNumber());
        alarm.setPlateNumber(positional.getPlateNumber());
        // The upsert flag marks this record as a change to the record created by the insert, not
        // as a new alarm.
        alarm.setUpsert(1);
        alarm.setAlarmEndTime(positional.getVtime());
        alarm.setAlarmEndLocation(positional.getLongtitude() + "," + positional.getLatitude());
        alarm.setSensor(1);
        alarm.setAlarmStartTime(startTime);
        alarm.setSpeedLimit(continuousAlarmInfo.getSpeedLimit());
        alarm.setSeverity(continuousAlarmInfo.getSeverity());

        // The end coordinates are kept on the state entry as doubles. A non-numeric longitude or
        // latitude string makes Double.parseDouble throw here.
        continuousAlarmInfo.setEndLongtitude(Double.parseDouble(positional.getLongtitude()));
        continuousAlarmInfo.setEndLatitude(Double.parseDouble(positional.getLatitude()));
        return alarm;
    }


    /**
     * 长报警处理
     *
     * @param alarmState         长报警集合
     * @param longType            报警类型
     * @param deviceShieldAlarmList 当前车辆屏蔽的报警
     * @param nowStatus           当前报警标志 0:正常,1:不正常
     * @param positional              位置
     * @return
     */
    public static Alarm handleLongAlarm(Map<Integer, ContinuousAlarmInfo> alarmState, Integer longType, List<Integer> deviceShieldAlarmList,
                                        Integer nowStatus, Positional positional) {
        //整理长报警状态
        ContinuousAlarmInfo continuousAlarmInfo = alarmState.getOrDefault(longType, new ContinuousAlarmInfo());
        // Same steps as handleLongSensorAlarm: capture the old flag, apply shielding, then apply
        // the 24-hour cut-off.
        Integer oldStatus = continuousAlarmInfo.getIsAlarm();
        nowStatus = judgeAlarmIsShield(longType, deviceShieldAlarmList, nowStatus);
        // 如果当前报警记录 开始时间不为空并且当前状态为报警
        if (continuousAlarmInfo.getAlarmStartTime() != null && nowStatus == 1) {
            //计算两个时间的差值
            long timeDifference = positional.getVtime() * 1000L - continuousAlarmInfo.getAlarmStartTime();
            //如果当前报警时长达到24小时,则报警自动结束
            if (timeDifference >= AlarmStateUtil.HOUR_24) {
                // Same cut-off as the sensor path: a run at least HOUR_24 long is closed even
                // while the condition persists.
                nowStatus = 0;
            }
        }
        AlarmStateUtil.saveAlarmState(alarmState, continuousAlarmInfo, longType, nowStatus);
        // Unlike the sensor path, the local entry is passed on directly, so the builders see the
        // severity and max speed that handleOverSpeedAlarm may have put on it.
        return getLongAlarm(AlarmHandlePutUtil.checkLongStatus(oldStatus, nowStatus), positional, longType, CacheDataUtil.getAlarmTypeName(longType), continuousAlarmInfo);
    }

    /**
     * Flag 1 builds an update record, flag 2 builds an insert record, and any other value gives no
     * record.
     */
    private static Alarm getLongAlarm(Integer flag, Positional positional, int longType, String desc, ContinuousAlarmInfo continuousAlarmInfo) {
        switch (flag) {
            case 1:
                return getLongUpdateAlarm(positional, longType, continuousAlarmInfo);
            case 2:
                return getLongInsertAlarm(positional, desc, longType, continuousAlarmInfo);
            default:
                return null;
        }
    }

    /**
     * 插入长报警的中初始数据
     *
     * @param positional
     * @param desc
     * @param longType
     * @param continuousAlarmInfo
     * @return
     */
    private static Alarm getLongInsertAlarm(Positional positional, String desc, int longType, ContinuousAlarmInfo continuousAlarmInfo) {
        Alarm alarm = new Alarm();
        // The insert record copies identity fields from the position, so later updates only need
        // the vehicle, swift number, type and times to match it.
        alarm.setVehicleId(positional.getVehicleId());
        alarm.setSwiftNumber(positional.getSwiftNumber());
        alarm.setPositionalId(positional.getId());
        alarm.setPlateNumber(positional.getPlateNumber());
        alarm.setAssignmentName(positional.getAssignmentName());
        alarm.setProfessionalsName(positional.getProfessionalsName());
        alarm.setAlarmType(longType);

        alarm.setDescription(desc);
        alarm.setAlarmEndTime(positional.getVtime());

        alarm.setAlarmEndLocation(positional.getLongtitude() + "," + positional.getLatitude());
        alarm.setAlarmStartTime(positional.getVtime());

        alarm.setAlarmStartLocation(positional.getLongtitude() + "," + positional.getLatitude());
        alarm.setStatus(0);
        alarm.setRoadType(positional.getRoadType());
        // A blank speed counts as 0. Example: speed "" gives maxSpeed 0.0, and speed "72" gives
        // 72.0.
        alarm.setMaxSpeed(Double.parseDouble(StringUtils.defaultIfBlank(positional.getSpeed(), "0")));
        // The road-network limit is set only when the position carries one. Otherwise the record
        // leaves that field unset.
        if (null != positional.getRoadLimitSpeed()) {
            alarm.setRoadNetSpeedLimit(positional.getRoadLimitSpeed().doubleValue());
        }

        // A blank speed is stored as "0", so a record always carries a speed string.
        if (StringUtils.isNotBlank(positional.getSpeed())) {
            alarm.setSpeed(positional.getSpeed());
        } else {
            alarm.setSpeed("0");
        }

        alarm.setSpeedLimit(continuousAlarmInfo.getSpeedLimit());
        // The speed type was stored on the entry by handleOverSpeedAlarm when the run began. For
        // other long alarms it is whatever the entry holds.
        alarm.setSpeedType(continuousAlarmInfo.getSpeedType());
        alarm.setSeverity(continuousAlarmInfo.getSeverity());
        //保存 后续计算需要的报警参数
        AlarmStateUtil.saveLongAlarmInitialParam(positional, continuousAlarmInfo);
        return alarm;
    }

    /**
     * 更新长报警中的中初始数据
     *
     * @param positional
     * @param longType
     * @param continuousAlarmInfo
     * @return
     */
    private static Alarm getLongUpdateAlarm(Positional positional, int longType, ContinuousAlarmInfo continuousAlarmInfo) {
        // Builds an update for a general long alarm. The maximum speed comes from the entry, where
        // handleOverSpeedAlarm keeps the highest speed seen in the run.
        Alarm alarm = new Alarm();
        Long startTime = continuousAlarmInfo.getAlarmStartTime();
        alarm.setAlarmType(longType);
        alarm.setVehicleId(positional.getVehicleId());
        alarm.setSwiftNumber(positional.getSwiftNumber());
        alarm.setPlateNumber(positional.getPlateNumber());
        alarm.setUpsert(1);
        alarm.setAlarmEndTime(positional.getVtime());
        alarm.setAlarmEndLocation(positional.getLongtitude() + "," + positional.getLatitude());
        alarm.setSensor(1);
        alarm.setAlarmStartTime(startTime);
        alarm.setSpeedLimit(continuousAlarmInfo.getSpeedLimit());
        alarm.setSeverity(continuousAlarmInfo.getSeverity());
        alarm.setMaxSpeed(continuousAlarmInfo.getMaxSpeed());

        continuousAlarmInfo.setEndLongtitude(Double.parseDouble(positional.getLongtitude()));
        continuousAlarmInfo.setEndLatitude(Double.parseDouble(positional.getLatitude()));
        return alarm;
    }

    /**
     * 处理长时间的超速的情况
     *
     * @param alarmState           车辆的长报警集合
     * @param longType              报警类型
     * @param deviceShieldAlarmList  当前车辆屏蔽的报警
     * @param nowStatus             当前报警状态
     * @param positional			GPS信息
     * @return
     */
    public static Alarm handleOverSpeedAlarm(Map<Integer, ContinuousAlarmInfo> alarmState, Integer longType,
                                             List<Integer> deviceShieldAlarmList, Integer nowStatus, Positional positional) {
        //道路超速报警:当位置存在:道路类型且有道路限速时,需对报警类型进行修改
        if (null != positional.getRoadLimitSpeed() && null != positional.getRoadType()) {
            // With both a road type and a road limit, the alarm is switched to type 164 and type 1
            // is reset to 0. The else branch does the reverse, so at most one of the two overspeed
            // kinds stays active.
            longType = 164;
            AlarmStateUtil.saveAlarmState(alarmState, 1, 0);
        } else{
            AlarmStateUtil.saveAlarmState(alarmState, 164, 0);
        }
        // Severity, maximum speed and speed type are only updated while the vehicle is reported
        // over speed. A 0 status goes straight to handleLongAlarm to close the run.
        if (nowStatus == 1) {
            // new BigDecimal throws on a null or non-numeric speed string, so a position flagged
            // as overspeed must carry a numeric speed.
            BigDecimal gpsSpeed = new BigDecimal(positional.getSpeed());
            BigDecimal speedLimit = null;
            ContinuousAlarmInfo continuousAlarmInfo;
            if (Objects.equals(longType, 164)) {
                continuousAlarmInfo = alarmState.getOrDefault(longType, new ContinuousAlarmInfo());
                // For type 164 the limit is the road limit on the position, converted through its
                // string form into a BigDecimal.
                speedLimit = new BigDecimal(positional.getRoadLimitSpeed().toString());
            } else {
                continuousAlarmInfo = alarmState.getOrDefault(longType, new ContinuousAlarmInfo());
                // The setting key is the vehicle ID with the type appended as text. The first
                // element of the list is taken as the speed limit and is stored on the entry.
                List<String> speedList = CacheDataUtil.getAlarmSetting(positional.getVehicleId() + longType);
                if (CollectionUtils.isNotEmpty(speedList)) {
                    String speedMax = speedList.get(0);
                    continuousAlarmInfo.setSpeedLimit(Double.parseDouble(speedMax));
                    speedLimit = new BigDecimal(speedMax);
                }
            }
            // Without a limit (an empty setting list) severity is left unchanged. A limit of zero
            // would make the divide throw ArithmeticException.
            if (speedLimit != null) {
                // Severity is the share over the limit, three decimals, rounded half up.
                // Example: speed 90 and limit 60 give (90-60)/60 = 0.500.
                Double severity = gpsSpeed.subtract(speedLimit).divide(speedLimit, 3, RoundingMode.HALF_UP).doubleValue();
                //超速比例为空或者新超速比例大于当前,则进行赋值
                if (continuousAlarmInfo.getSeverity() == null || severity > continuousAlarmInfo.getSeverity()) {
                    continuousAlarmInfo.setSeverity(severity);
                }
            }
			/*
			  最高车速
			 */
			Double speedDouble = Double.parseDouble(positional.getSpeed());
			// 如果 最高车速为空 或者 最新车速大于最高车速,则进行赋值
			if (continuousAlarmInfo.getMaxSpeed() == null || speedDouble > continuousAlarmInfo.getMaxSpeed()){
				// Keeps the highest speed seen in the run. Example: speeds 80, 95 and 90 leave
				// maxSpeed at 95.0.
				continuousAlarmInfo.setMaxSpeed(speedDouble);
			}
            // The entry is put into the map so that a newly created entry carrying this severity
            // and max speed is the one handleLongAlarm finds with getOrDefault.
            alarmState.put(longType, continuousAlarmInfo);
            // 第一次进入,保存时段
            if (Objects.equals(continuousAlarmInfo.getIsAlarm(), 0)) {
                continuousAlarmInfo.setSpeedType(AlarmTypeUtil.getSpeedType(positional.getVtime()));
            }
        }
        // Shielding, the 24-hour cut-off and the insert or update decision are all left to
        // handleLongAlarm, using the possibly replaced type.
        return handleLongAlarm(alarmState, longType, deviceShieldAlarmList, nowStatus, positional);
    }

    /**
     * For one sensor family, selected by key (0 temperature, 1 humidity, 3 oil level), turns each
     * sensor reading into an alarm record where its state changes, then resets the channels that
     * raised nothing. Any other key produces no alarms and resets nothing.
     */
    public static void getCommonAlarm(Positional positional, LocationStromInfo locationStromInfo, List<Alarm> alarms, List<? extends BaseSensor> base, int key, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        // Collects the peripheral IDs of channels that are alarming in this report. The clear step
        // after the loop resets every channel not in this set.
        Set<Integer> peripheralIdList = new HashSet<>();
        Alarm sensorAlarm = null;
        for (int i = 0; i < base.size(); i++) {
            BaseSensor baseSensor = base.get(i);
            int id = baseSensor.getId();
            // A sensor marked unusual is treated as highLow 3, which takes priority over any
            // reported high or low level. A null high/low with no unusual mark stays 0, meaning
            // normal.
            int unusual = baseSensor.getUnusual();
            int highLow = 0;
            //传感器异常时按异常状态处理
            if (unusual == 1) {
                highLow = 3;
            } else if (Objects.nonNull(baseSensor.getHighLow())) {
                highLow = baseSensor.getHighLow();
            }
            //处理温度、湿度、油位 在长报警中开始或结束的情况
            switch (key) {
                case 0:
                    sensorAlarm = getSwitchTemperatureAlarm(positional, locationStromInfo, id, highLow, sensorAlarm, peripheralIdList, alarmState, deviceShieldAlarmList);
                    break;
                case 1:
                    sensorAlarm = getSwitchHumidityAlarm(positional, locationStromInfo, id, highLow, sensorAlarm, peripheralIdList, alarmState, deviceShieldAlarmList);
                    break;
                case 3:
                    sensorAlarm = getSwitchOilLevelAlarm(positional, locationStromInfo, id, highLow, sensorAlarm, peripheralIdList, alarmState, deviceShieldAlarmList);
                    break;
                default:

                    break;
            }
            // Only a reading that produced an insert or update record gets its value logged and
            // its alarm added.
            if (Objects.nonNull(sensorAlarm)) {
                switch (key) {
                    case 0:
                        // The sensor's temperature value is appended to the position's list of
                        // alarm temperatures, so the position keeps the readings that raised
                        // alarms.
                        positional.getAlarmTempList().add(baseSensor.getTemperature());
                        break;
                    case 1:
                        // For humidity sensors the value is read through getTemperature as well,
                        // and is appended to the position's wetness list.
                        positional.getAlarmWetnessList().add(baseSensor.getTemperature());
                        break;
                    default:
                        break;
                }
                addAlarms(locationStromInfo, alarms, sensorAlarm);
            }
        }

        // Runs once after all sensors are handled, so the channel set is complete before any
        // channel is reset.
        switch (key) {
            case 0:
                clearTemperatureAlarmStatus(peripheralIdList, locationStromInfo, alarmState);
                break;
            case 1:
                clearHumidityAlarmStatus(peripheralIdList, locationStromInfo, alarmState);
                break;
            case 3:
                clearOilLevelAlarmStatus(peripheralIdList, locationStromInfo, alarmState);
                break;
            default:
                break;
        }
    }

    /**
     * 处理温度开关 开始结束逻辑
     *
     * @param positional
     * @param locationStromInfo
     * @param id
     * @param highLow
     * @param sensorAlarm
     * @param peripheralIdSet
     * @param alarmState
     * @param deviceShieldAlarmList
     * @return
     */
    private static Alarm getSwitchTemperatureAlarm(Positional positional, LocationStromInfo locationStromInfo, int id, int highLow, Alarm sensorAlarm, Set<Integer> peripheralIdSet, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        // The enum maps a level and sensor ID to an alarm type. -1 means no match, and then no
        // state changes and no record is made.
        Integer alarmType = TemperatureEnum.getAlarmType(highLow, id);
        if (alarmType == -1) {
            return null;
        }
        return getTemperatureAlarm(positional, locationStromInfo, highLow, alarmType, peripheralIdSet, alarmState, deviceShieldAlarmList);
    }

    /**
     * 获取温度报警 开始结束逻辑
     */
    private static Alarm getTemperatureAlarm(Positional positional, LocationStromInfo locationStromInfo, int highLow, Integer alarmType, Set<Integer> peripheralIdSet, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        int nowStatus = 0;
        // Any positive level counts as alarming: 1 or 2 for a high or low level, and 3 for an
        // unusual sensor.
        if (highLow > 0) {
            nowStatus = 1;
        }
        Alarm alarm = handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, nowStatus, positional);
        //未产生插入或更新记录时,不处理同通道的其他状态
        if (alarm == null) {
            // When no record was produced, nowStatus is forced to 0. Siblings on the channel are
            // then left alone, and the channel is not recorded, so the later clear step can reset
            // it.
            nowStatus = 0;
        }
        //高温异常
        switch (alarmType) {
            // Types ending in 1 are the high alarms. Once one is active, the low (2) and abnormal
            // (3) types on the same channel are reset, so a channel holds at most one active kind.
            case 6511:
            case 6521:
            case 6531:
            case 6541:
            case 6551:
                if (nowStatus == 1) {
                    // Recording the channel keeps clearTemperatureAlarmStatus from resetting the
                    // alarm that has just been raised.
                    peripheralIdSet.add(AlarmTypeUtil.getTemperaturePeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 0, 1, 1, alarmType);
                }
                break;
            //低温异常
            case 6512:
            case 6522:
            case 6532:
            case 6542:
            case 6552:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getTemperaturePeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 1, 0, 1, alarmType);
                }
                break;
            //传感器异常
            case 6513:
            case 6523:
            case 6533:
            case 6543:
            case 6553:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getTemperaturePeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 1, 1, 0, alarmType);
                }
                break;
            default:
                break;
        }
        return alarm;
    }

    /**
     * 处理湿度开关 开始结束逻辑
     *
     * @param positional
     * @param info
     * @param id
     * @param highLow
     * @param sensorAlarm
     * @param peripheralIdSet
     * @param alarmState
     * @param deviceShieldAlarmList
     * @return
     */
    private static Alarm getSwitchHumidityAlarm(Positional positional, LocationStromInfo info, int id, int highLow, Alarm sensorAlarm, Set<Integer> peripheralIdSet, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        // Same flow as temperature, using the humidity enum and the 66xx types.
        Integer alarmType = HumidityEnum.getAlarmType(highLow, id);
        if (alarmType == -1) {
            return null;
        }
        return getHumidityAlarm(positional, info, highLow, alarmType, peripheralIdSet, alarmState, deviceShieldAlarmList);
    }

    /**
     * 获取湿度报警 开始结束逻辑
     */
    private static Alarm getHumidityAlarm(Positional positional, LocationStromInfo info, int highLow, Integer alarmType, Set<Integer> peripheralIdSet, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        int nowStatus = 0;
        if (highLow > 0) {
            nowStatus = 1;
        }
        Alarm alarm = handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, nowStatus, positional);
        //未产生插入或更新记录时,不处理同通道的其他状态
        if (alarm == null) {
            // With no record, siblings are not reset and the channel is not recorded, just as on
            // the temperature path.
            nowStatus = 0;
        }
        //高湿度异常
        switch (alarmType) {
            // Types ending in 1 are high humidity. The low and abnormal types of the same channel
            // are reset once one is active.
            case 6611:
            case 6621:
            case 6631:
            case 6641:
            case 6651:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getHumidityPeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 0, 1, 1, alarmType);
                }
                break;
            //低湿度异常
            case 6612:
            case 6622:
            case 6632:
            case 6642:
            case 6652:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getHumidityPeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 1, 0, 1, alarmType);
                }
                break;
            //传感器异常
            case 6613:
            case 6623:
            case 6633:
            case 6643:
            case 6653:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getHumidityPeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 1, 1, 0, alarmType);
                }
                break;
            default:
                break;
        }
        return alarm;
    }

    /**
     * 处理油位开关 开始结束逻辑
     *
     * @param positional
     * @param info
     * @param id
     * @param highLow
     * @param sensorAlarm
     * @param peripheralIdSet
     * @param alarmState
     * @param deviceShieldAlarmList
     * @return
     */
    private static Alarm getSwitchOilLevelAlarm(Positional positional, LocationStromInfo info, int id, int highLow, Alarm sensorAlarm, Set<Integer> peripheralIdSet, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        // Oil level uses its own enum. An unmatched reading resets all three oil types of its
        // channel instead of leaving them as they were.
        Integer alarmType = OilLevelEnum.getAlarmType(highLow, id);
        if (alarmType == -1) {
            //未匹配到报警类型时,将该通道的油位报警状态全部置为0
            switch (id) {
                // Sensor IDs 65 to 68 map to the 681x to 684x type families. Any other ID changes
                // nothing.
                case 65:
                    AlarmStateUtil.saveAlarmState(alarmState, 6811, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, 6812, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, 6813, 0);
                    break;
                case 66:
                    AlarmStateUtil.saveAlarmState(alarmState, 6821, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, 6822, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, 6823, 0);
                    break;
                case 67:
                    AlarmStateUtil.saveAlarmState(alarmState, 6831, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, 6832, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, 6833, 0);
                    break;
                case 68:
                    AlarmStateUtil.saveAlarmState(alarmState, 6841, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, 6842, 0);
                    AlarmStateUtil.saveAlarmState(alarmState, 6843, 0);
                    break;
                default:
                    break;
            }
            return null;
        }
        return getOilLevelAlarm(positional, info, highLow, alarmType, peripheralIdSet, alarmState, deviceShieldAlarmList);
    }

    /**
     * 获取油位 开始结束逻辑
     */
    private static Alarm getOilLevelAlarm(Positional positional, LocationStromInfo info, int highLow, Integer alarmType, Set<Integer> peripheralIdSet, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        // Unlike temperature and humidity, oil level does no sibling reset. The channel is
        // recorded whenever the level is positive, even if no record is produced.
        int nowStatus = 0;
        if (highLow > 0) {
            nowStatus = 1;
        }
        if (nowStatus == 1) {
            //记录此次报警的通道
            peripheralIdSet.add(AlarmTypeUtil.getOilPeripheralId(alarmType));
        }
        return handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList, nowStatus, positional);
    }

    /**
     * 将同通道的指定状态置为结束
     *
     * @param alarmState  alarm的状态集合
     * @param high        是否结束高报警
     * @param low         是否结束低报警
     * @param abnormality 是否结束异常报警
     * @param alarmType   报警类型
     */
    private static void setAllTempHumidityStatus(Map<Integer, ContinuousAlarmInfo> alarmState, int high, int low, int abnormality, Integer alarmType) {
        // Drops the last digit of the type and appends 1, 2 or 3 to reach each sibling. Example:
        // 6522 becomes "652", and with high=1 and abnormality=1 it resets 6521 and 6523.
        String alarmStr = alarmType.toString();
        alarmStr = alarmStr.substring(0, alarmStr.length() - 1);
        if (high == 1) {
            AlarmStateUtil.saveAlarmState(alarmState, Integer.parseInt(alarmStr + "1"), 0);
        }
        if (low == 1) {
            AlarmStateUtil.saveAlarmState(alarmState, Integer.parseInt(alarmStr + "2"), 0);
        }
        if (abnormality == 1) {
            AlarmStateUtil.saveAlarmState(alarmState, Integer.parseInt(alarmStr + "3"), 0);

        }
    }

    /**
     * 若通道点不在此次即需要清空当前温度即可
     *
     * @param peripheralIds   当前通道集合
     * @param locationStromInfo
     * @param alarmState
     */
    public static void clearTemperatureAlarmStatus(Set<Integer> peripheralIds, LocationStromInfo locationStromInfo, Map<Integer, ContinuousAlarmInfo> alarmState) {
        //全部温度集合中排除此次温度编码,即为需要置为0
        Set<Integer> allPeripheralIds = TemperatureEnum.getAlarmTypesByPeripheralId();
        // An empty or null set removes nothing, so every channel of the family is reset.
        if (CollectionUtils.isNotEmpty(peripheralIds)) {
            allPeripheralIds.removeAll(peripheralIds);
        }
        // Resets every channel that is still in the set after the alarming channels have been
        // removed.
        setTemperatureStatus(alarmState, allPeripheralIds);
    }

    public static void setTemperatureStatus(Map<Integer, ContinuousAlarmInfo> alarmState, Set<Integer> allPeripheralIds) {
        // Peripheral IDs 33 to 37 map to the 6511 to 6551 families. Every type of a listed channel
        // is reset to 0.
        for (Integer allPeripheralId : allPeripheralIds) {
            switch (allPeripheralId) {
                case 33:
                    //T0
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6511);
                    break;
                case 34:
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6521);
                    //T1
                    break;
                case 35:
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6531);
                    //T2
                    break;
                case 36:
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6541);
                    //T3
                    break;
                case 37:
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6551);
                    //T4
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 若通道点不在此次即需要清空当前湿度即可
     *
     * @param peripheralIds   当前通道集合
     * @param locationStromInfo
     * @param alarmState
     */
    public static void clearHumidityAlarmStatus(Set<Integer> peripheralIds, LocationStromInfo locationStromInfo, Map<Integer, ContinuousAlarmInfo> alarmState) {
        //全部湿度集合中排除此次湿度编码,即为需要置为0
        Set<Integer> allPeripheralIds = HumidityEnum.getAlarmTypesByPeripheralId();
        // As with temperature, an empty set means no humidity channel alarmed, so every channel is
        // reset.
        if (CollectionUtils.isNotEmpty(peripheralIds)) {
            allPeripheralIds.removeAll(peripheralIds);
        }
        setHumidityStatus(alarmState, allPeripheralIds);
    }

    public static void setHumidityStatus(Map<Integer, ContinuousAlarmInfo> alarmState, Set<Integer> allPeripheralIds) {
        // Peripheral IDs 38 to 42 map to the 6611 to 6651 families. All three types of each listed
        // channel are reset.
        for (Integer allPeripheralId : allPeripheralIds) {
            switch (allPeripheralId) {
                case 38:
                    //S0
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6611);
                    break;
                case 39:
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6621);
                    //S1
                    break;
                case 40:
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6631);
                    //S2
                    break;
                case 41:
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6641);
                    //S3
                    break;
                case 42:
                    setAllTempHumidityStatus(alarmState, 1, 1, 1, 6651);
                    //S4
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 若通道点不在此次即需要清空当前油位即可
     *
     * @param peripheralIdSet 当前通道集合
     * @param locationStromInfo
     * @param alarmState
     */
    public static void clearOilLevelAlarmStatus(Set<Integer> peripheralIdSet, LocationStromInfo locationStromInfo, Map<Integer, ContinuousAlarmInfo> alarmState) {
        //全部油位集合中排除此次油位编码,即为需要置为0
        Set<Integer> allPeripheralIds = OilLevelEnum.getAlarmTypesByPeripheralId();
        // Oil channels outside the alarming set are reset. With an empty set, all of them are.
        if (CollectionUtils.isNotEmpty(peripheralIdSet)) {
            allPeripheralIds.removeAll(peripheralIdSet);
        }
        for (Integer allPeripheralId : allPeripheralIds) {
            // Each remaining peripheral ID is turned into its oil alarm type by AlarmTypeUtil, and
            // that type is reset to 0. This resets one type per channel, not all three.
            AlarmStateUtil.saveAlarmState(alarmState, AlarmTypeUtil.getOilAlarmType(allPeripheralId), 0);
        }
    }

    /**
     * 获取报警原状态
     */
    public static Integer getTemperatureAlarmOldStatus(Integer alarmType, Set<Integer> peripheralIdSet, Map<Integer, ContinuousAlarmInfo> alarmState, int nowStatus) {
        //整理长报警状态
        ContinuousAlarmInfo continuousAlarmInfo = alarmState.getOrDefault(alarmType, new ContinuousAlarmInfo());
        // The old flag is captured before the save, so callers can compare it with nowStatus.
        Integer oldStatus = continuousAlarmInfo.getIsAlarm();
        // nowStatus is saved as given, with no shielding, no 24-hour cut-off and no record built.
        // Only the sibling reset and channel recording of getTemperatureAlarm are repeated.
        AlarmStateUtil.saveAlarmState(alarmState, alarmType, nowStatus);
        switch (alarmType) {
            //高温异常
            case 6511:
            case 6521:
            case 6531:
            case 6541:
            case 6551:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getTemperaturePeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 0, 1, 1, alarmType);
                }
                break;
            //低温异常
            case 6512:
            case 6522:
            case 6532:
            case 6542:
            case 6552:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getTemperaturePeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 1, 0, 1, alarmType);
                }
                break;
            //传感器异常
            case 6513:
            case 6523:
            case 6533:
            case 6543:
            case 6553:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getTemperaturePeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 1, 1, 0, alarmType);
                }
                break;
            default:
                break;
        }
        return oldStatus;
    }

    /**
     * 获取报警原状态
     */
    public static Integer getHumidityAlarmOldStatus(Integer alarmType, Set<Integer> peripheralIdSet, Map<Integer, ContinuousAlarmInfo> alarmState, int nowStatus) {
        //整理长报警状态
        ContinuousAlarmInfo continuousAlarmInfo = alarmState.getOrDefault(alarmType, new ContinuousAlarmInfo());
        // Same as the temperature variant: the prior flag is returned, and nowStatus is saved
        // directly before siblings are handled.
        Integer oldStatus = continuousAlarmInfo.getIsAlarm();
        AlarmStateUtil.saveAlarmState(alarmState, alarmType, nowStatus);
        switch (alarmType) {
            //高湿度异常
            case 6611:
            case 6621:
            case 6631:
            case 6641:
            case 6651:
                // Only an active status resets siblings and records the channel. A 0 status just
                // stores 0 for this type.
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getHumidityPeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 0, 1, 1, alarmType);
                }
                break;
            //低湿度异常
            case 6612:
            case 6622:
            case 6632:
            case 6642:
            case 6652:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getHumidityPeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 1, 0, 1, alarmType);
                }
                break;
            //传感器异常
            case 6613:
            case 6623:
            case 6633:
            case 6643:
            case 6653:
                if (nowStatus == 1) {
                    peripheralIdSet.add(AlarmTypeUtil.getHumidityPeripheralId(alarmType));
                    setAllTempHumidityStatus(alarmState, 1, 1, 0, alarmType);
                }
                break;
            default:
                break;
        }
        return oldStatus;
    }
}
