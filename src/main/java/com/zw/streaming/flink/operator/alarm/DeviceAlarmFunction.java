/*
 * Flink keyed operator for device alarms: each input is a location message as JSON, keyed upstream
 * by monitorId, and each output is one alarm record as JSON. open registers the per-key state,
 * reads the job parameters Runner set, builds the handlers and opens DeviceAlarm. For each
 * message, processElement loads the key's state map, fetches the shielded types from Redis, runs
 * DeviceAlarm, emits the alarms and stores the map again.
 */
package com.zw.streaming.flink.operator.alarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zw.conf.StreamingLoadKeys;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.utils.CacheDataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.flink.api.common.functions.OpenContext;
import org.apache.flink.api.common.state.ValueState;
import org.apache.flink.api.common.state.ValueStateDescriptor;
import org.apache.flink.api.common.typeinfo.TypeHint;
import org.apache.flink.api.common.typeinfo.TypeInformation;
import org.apache.flink.api.java.tuple.Tuple2;
import org.apache.flink.api.java.utils.ParameterTool;
import org.apache.flink.streaming.api.functions.KeyedProcessFunction;
import org.apache.flink.util.Collector;

/**
 * 设备报警算子: keeps each vehicle's alarm state in keyed state and emits each alarm of a message as
 * one JSON line.
 */
public class DeviceAlarmFunction extends KeyedProcessFunction<String, String, String> {

    private static final long serialVersionUID = 1L;

    private final DeviceAlarm deviceAlarm = new DeviceAlarm();

    /**
     * Transient because Flink hands out state in open on each task; it is not shipped with the
     * function.
     */
    private transient ValueState<Map<Integer, ContinuousAlarmInfo>> alarmState;

    @Override
    public void open(OpenContext openContext) throws Exception {
        alarmState = getRuntimeContext().getState(new ValueStateDescriptor<>("alarmState",
                TypeInformation.of(new TypeHint<Map<Integer, ContinuousAlarmInfo>>() { })));
        // Runner set the ParameterTool as global job parameters, so deviceAlarms and the redis
        // settings are read back here.
        ParameterTool params = ParameterTool.fromMap(getRuntimeContext().getGlobalJobParameters());
        deviceAlarm.open(params, createHandles(params.get(StreamingLoadKeys.STREAMING_LOAD_DEVICE_ALARMS)));
    }

    /**
     * @param deviceAlarms the graph's deviceAlarms as JSON
     * @return by name, a handler for each name set true: the class of that name in the device package
     */
    public static Map<String, MainAlarmHandle> createHandles(String deviceAlarms) throws ReflectiveOperationException {
        // Example: {"A":true,"B":false} yields only a handler for A, the class A in the device
        // subpackage; a class that is missing or lacks an accessible no-argument constructor
        // throws and fails open.
        Map<String, Boolean> enabled = JSON.parseObject(deviceAlarms, new TypeReference<Map<String, Boolean>>() { });
        Map<String, MainAlarmHandle> handles = new HashMap<>();
        for (Map.Entry<String, Boolean> entry : enabled.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                String className = MainAlarmHandle.class.getPackage().getName() + ".device." + entry.getKey();
                handles.put(entry.getKey(),
                        (MainAlarmHandle) Class.forName(className).getDeclaredConstructor().newInstance());
            }
        }
        return handles;
    }

    @Override
    public void processElement(String value, Context ctx, Collector<String> out) throws Exception {
        LocationStromInfo gpsInfo = JSON.parseObject(value, LocationStromInfo.class);
        // A key seen for the first time has no stored value, so it starts with an empty map.
        Map<Integer, ContinuousAlarmInfo> state = alarmState.value();
        if (state == null) {
            state = new HashMap<>();
        }
        // Read from Redis database 0 under shieldAlarms_ plus the device id, for example
        // shieldAlarms_D1 for deviceId D1, on every message without local caching.
        List<Integer> shieldAlarms = JSON.parseArray(
                CacheDataUtil.getDataByKey("shieldAlarms_" + gpsInfo.getMonitorInfo().getDeviceId(), 0), Integer.class);
        for (Alarm alarm : deviceAlarm.excute(Tuple2.of(gpsInfo, state), shieldAlarms)) {
            out.collect(JSON.toJSONString(alarm));
        }
        // Written back after every message, also when no alarm fired, since the handlers may have
        // changed the map in place.
        alarmState.update(state);
    }

    @Override
    public void close() {
        deviceAlarm.close();
    }
}
