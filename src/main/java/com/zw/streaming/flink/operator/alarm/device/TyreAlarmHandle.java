/*
 * Turns the tyre section of a location report into tyre alarms and keeps each tyre's entries in
 * the shared alarmState map up to date. alarmHanding reads the tyre info and the tyre count cached
 * for the monitor. getTirePressureAlarm then decides, for each tyre and each status bit, whether
 * to raise an alarm through getAlarm or to close it through endTirePressureAlarm. A per-tyre alarm
 * type is the digits "143", then the tyre number, then a bit index from 0 to 6, so tyre 2 bit 5
 * gives 14325. Alarm type 14399 carries the report-level state taken from the unusual count.
 */
package com.zw.streaming.flink.operator.alarm.device;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmStateUtil;
import com.zw.streaming.utils.AlarmUtil;
import com.zw.streaming.utils.CacheDataUtil;
import com.zw.streaming.utils.store.ConverUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * <p>
 * 轮胎报警
 * </p>
 */
public class TyreAlarmHandle implements MainAlarmHandle, Serializable {

    private static final long serialVersionUID = 4304584423735608771L;

    /**
     * With no tyre info at all, status 0 is saved for 14399 and for bits 0 to 6 of tyres 0 to 19;
     * tyre numbers of 20 or more are outside this loop.
     */
    @Override
    public void alarmHanding(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo, Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList, JSONObject attrs) {
        JSONObject tyreInfos = gpsInfo.getTyreInfos();
        if (tyreInfos != null) {
             String monitorId = positional.getVehicleId();
             // The cached count may be null, in which case every listed tyre has its alarms ended
             // below and none are raised.
             Integer tyreNumber = CacheDataUtil.getMonitorBandTyreNumber(monitorId);
             getTirePressureAlarm(positional, gpsInfo, alarms, tyreInfos, alarmState, tyreNumber, deviceShieldAlarmList);
        } else {
            //无轮胎信息，结束所有报警
            AlarmStateUtil.saveAlarmState(alarmState,14399,0);
            for (int i = 0; i < 20; i++) {
               endAllTirePressureAlarm(alarmState, i);
            }
        }
    }

    /**
     * 轮胎 压力 温度 气压异常报警
     *
     * @param positional     位置信息
     * @param info           报警来源信息
     * @param alarms         报警集合
     * @param tyreInfos      轮胎信息
     * @param alarmState     报警持续状态
     * @param tyreNumber     轮胎数(定制)
     */
    private void getTirePressureAlarm(Positional positional, LocationStromInfo info, List<Alarm> alarms, JSONObject tyreInfos, Map<Integer, ContinuousAlarmInfo> alarmState, Integer tyreNumber,List<Integer> deviceShieldAlarmList) {
        //报警数
        Integer unusual = tyreInfos.getInteger("unusual");
        //报警信息列表
        JSONArray tyreAlarmInfos = tyreInfos.getJSONArray("list");
        //无报警数
        if (unusual == 0) {
            // A zero unusual count saves 14399 as 0 before each listed tyre is examined on its
            // own.
            AlarmStateUtil.saveAlarmState(alarmState,14399,0);
            //如果有轮胎信息正常
            if (CollectionUtils.isNotEmpty(tyreAlarmInfos)) {
                int len = tyreAlarmInfos.size();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObj = tyreAlarmInfos.getJSONObject(i);
                    Integer number = jsonObj.getInteger("number");
                    if (tyreNumber != null) {
                        // Tyre numbers are treated as indexes below the configured count, so with
                        // a count of 4 only tyres 0 to 3 can raise alarms and the others are
                        // closed.
                        if (number < tyreNumber) {
                            // alarm is the tyre's status bitmask; bit 3 is handled apart from bits
                            // 0 to 2 and 4 to 6.
                            Integer alarm = jsonObj.getInteger("alarm");
                            //处理主报警标志位
                            Integer bit3 = ConverUtil.binaryIntegerWithOne(alarm, 3);
                            //主报警标志位无报警
                            if (bit3 == 0) {
                                //按0-6号非主报警标志位处理报警，并结束3号主报警
                                for (int j = 0; j < 7; j++) {
                                    // Each bit other than 3 goes through getAlarm with its own
                                    // value as the current status, so a set bit can raise or
                                    // continue its alarm and a clear bit can end it; for example,
                                    // number 1 with j 2 gives type 14312.
                                    if (j != 3) {
                                        Integer bit = ConverUtil.binaryIntegerWithOne(alarm, j);
                                        getAlarm(positional, info, alarms, alarmState,
                                                Integer.valueOf("143" + number + j),
                                                bit, deviceShieldAlarmList);
                                    }
                                }
                                // Bit 3 is clear here, so its state is saved as 0 directly and no
                                // Alarm object is created for it.
                                endTirePressureAlarm(alarmState,number,"3");
                            } else {
                                //主报警标志位有报警，3号报警持续
                                getAlarm(positional, info, alarms, alarmState,
                                        Integer.valueOf("143" + number + "3"),
                                        1, deviceShieldAlarmList);
                                //0-6的非3号报警结束
                                for (int j = 0; j < 7; j++) {
                                    if (j != 3) {
                                        // While bit 3 is set it overrides the other bits, and
                                        // their states are closed even if those bits are set.
                                        endTirePressureAlarm(alarmState,number,String.valueOf(j));
                                    }
                                }
                            }
                        } else {
                            //大于轮胎数的轮胎全部结束报警
                            for (int j = 0; j < 7; j++) {
                                // A tyre at or beyond the configured count has all seven codes
                                // closed, whatever its bits say.
                                endTirePressureAlarm(alarmState,number,String.valueOf(j));
                            }
                        }
                    } else {
                        //没有轮胎配置，结束该轮胎的报警
                        for (int j = 0; j < 7; j++) {
                            endTirePressureAlarm(alarmState,number,String.valueOf(j));
                        }
                    }
                }
            } else {
                //没有报警信息列表，无报警，当做无轮胎情况处理结束所有报警
                AlarmStateUtil.saveAlarmState(alarmState,14399,0);
                // An empty or missing list is handled like missing tyre info, with the same
                // clearing of 14399 and tyres 0 to 19.
                for (int i = 0; i < 20; i++) {
                    endAllTirePressureAlarm(alarmState, i);
                }
            }
        } else {
            //有报警，结束所有之前的报警
            for (int i = 0; i < 20; i++) {
                // A nonzero unusual count first closes every per-tyre state for tyres 0 to 19 and
                // then reports only the combined 14399 alarm with status 1; the list is not read
                // on this path.
                endAllTirePressureAlarm(alarmState, i);
            }
            //处理主报警状态
            getAlarm(positional, info, alarms, alarmState, 14399, 1, deviceShieldAlarmList);
        }
    }

    /**
     * 获取报警
     *
     * @param positional     位置信息
     * @param info           报警来源信息
     * @param alarms         报警集合
     * @param alarmState     报警状态
     * @param alarmType      报警类型
     * @param nowStatus      当前报警状态
     */
    private void getAlarm(Positional positional, LocationStromInfo info, List<Alarm> alarms, Map<Integer, ContinuousAlarmInfo> alarmState,
                          Integer alarmType, Integer nowStatus,List<Integer> deviceShieldAlarmList) {
        // Hands the state transition to AlarmUtil.handleLongSensorAlarm together with the device
        // shield list; only a non-null result is added to alarms, through AlarmUtil.addAlarms with
        // the report info.
        Alarm alarm = AlarmUtil.handleLongSensorAlarm(alarmState, alarmType, deviceShieldAlarmList,nowStatus, positional);
        if (alarm != null) {
            AlarmUtil.addAlarms(info, alarms, alarm);
        }
    }

    /**
     * 结束该轮胎下所有它的报警
     * @param alarmState 报警状态
     * @param tyreNumber 轮胎num
     */
    private void endAllTirePressureAlarm(Map<Integer, ContinuousAlarmInfo> alarmState,Integer tyreNumber){
        // Closes codes 0 to 6 in turn, the same seven codes that the per-bit loops use.
        endTirePressureAlarm(alarmState,tyreNumber,"0");
        endTirePressureAlarm(alarmState,tyreNumber,"1");
        endTirePressureAlarm(alarmState,tyreNumber,"2");
        endTirePressureAlarm(alarmState,tyreNumber,"3");
        endTirePressureAlarm(alarmState,tyreNumber,"4");
        endTirePressureAlarm(alarmState,tyreNumber,"5");
        endTirePressureAlarm(alarmState,tyreNumber,"6");
    }

    /**
     * 结束该轮胎的某一项报警
     * @param alarmState 报警状态
     * @param tyreNumber 轮胎num
     * @param tirePressureAlarmCode 轮胎报警code
     */
    private void endTirePressureAlarm(Map<Integer, ContinuousAlarmInfo> alarmState, Integer tyreNumber,String tirePressureAlarmCode){
        // The type is built by string concatenation and then parsed, so tyre 12 with code "3"
        // gives 143123, one digit longer than the type of a single-digit tyre.
        String tirePressureAlarmAlarmType = "143";
        AlarmStateUtil.saveAlarmState(alarmState,
                Integer.parseInt(tirePressureAlarmAlarmType+ tyreNumber + tirePressureAlarmCode),0);
    }

}
