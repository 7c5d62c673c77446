package com.zw.core.schedule;

import com.alibaba.fastjson.JSON;
import com.zw.conf.StreamingLoadKeys;
import com.zw.entity.GraphEntity;
import com.zw.entity.JobEntity;
import com.zw.server.StreamingLoadServer;
import com.zw.streaming.flink.operator.alarm.DeviceAlarmFunction;
import com.zw.streaming.flink.source.ZmqSource;

import org.apache.flink.api.common.typeinfo.Types;
import org.apache.flink.api.java.utils.ParameterTool;
import org.apache.flink.streaming.api.environment.StreamExecutionEnvironment;

/**
 * 流加载图运行: builds each job of the graph on the server's environment.
 */
public class Runner {

    private Runner() {
    }

    /**
     * Per job: the ZeroMQ source on the params' zmqWorkers, keyed by the monitor id, the device
     * alarm operator, and each alarm printed as one JSON line on stdout.
     */
    public static void prepareRun(GraphEntity graph) {
        // This only builds the graph on the shared environment; execute is not called here.
        StreamExecutionEnvironment env = StreamingLoadServer.env;
        ParameterTool params = StreamingLoadServer.params;
        // Global job parameters are how DeviceAlarmFunction.open reads params through its runtime
        // context.
        env.getConfig().setGlobalJobParameters(params);
        String[] zmqWorkers = params.get(StreamingLoadKeys.STREAMING_LOAD_ZMQ_WORKERS).split(",");
        for (JobEntity job : graph.getJobs()) {
            // Every job gets its own source over the same endpoints. Keying by monitorId sends all
            // messages of one vehicle to one subtask, so its alarm state stays together. A message
            // without monitorInfo fails in the key selector.
            env.addSource(new ZmqSource(zmqWorkers), job.getJobSource())
                    .keyBy(message -> JSON.parseObject(message).getJSONObject("monitorInfo").getString("monitorId"),
                            Types.STRING)
                    .process(new DeviceAlarmFunction())
                    .name(job.getJobName())
                    .setParallelism(job.getJobWorkers())
                    // One sink instance prints plain lines, without a subtask prefix.
                    .print()
                    .setParallelism(1);
        }
    }
}
