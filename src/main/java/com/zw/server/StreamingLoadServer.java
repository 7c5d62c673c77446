/*
 * Starts a Flink streaming job from a JSON-defined flow graph. run reads command-line arguments,
 * and loadProperties picks a profile and loads the properties files. addZmqConfig then builds the
 * GraphEntity and, when it has ZMQ workers, adds the worker list and alarm lists to the settings.
 * Finally the environment is built with exactly-once checkpointing and a chosen state backend. The
 * static params and env fields and the graphEntity field are filled in that order. The graph is
 * then prepared and executed under its name.
 */
package com.zw.server;

import com.alibaba.fastjson.JSON;
import com.zw.conf.StreamingLoadKeys;
import com.zw.core.schedule.FlowChartManage;
import com.zw.core.schedule.Runner;
import com.zw.entity.GraphEntity;
import com.zw.util.FileHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.flink.api.java.utils.ParameterTool;
import org.apache.flink.contrib.streaming.state.RocksDBStateBackend;
import org.apache.flink.runtime.state.StateBackend;
import org.apache.flink.runtime.state.filesystem.FsStateBackend;
import org.apache.flink.runtime.state.memory.MemoryStateBackend;
import org.apache.flink.streaming.api.CheckpointingMode;
import org.apache.flink.streaming.api.environment.CheckpointConfig;
import org.apache.flink.streaming.api.environment.StreamExecutionEnvironment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamingLoadServer {

    private static final Logger log = LoggerFactory.getLogger(StreamingLoadServer.class);

    /**
     * Holds the file settings plus any graph-derived entries, but not the command-line arguments;
     * run assigns it before building the environment, which reads backend.type from it.
     */
    public static ParameterTool params;

    public static StreamExecutionEnvironment env;


    /**
     * Null until addZmqConfig runs inside loadProperties, so the requireNonNull in run depends on
     * that call coming first.
     */
    private GraphEntity graphEntity;

    public static void main(String[] args) {
        new StreamingLoadServer().run(args);
    }

    /**
     * 布式实时流式计算服务入口
     *
     * @param args 命令行参数
     */
    public  void run(String[] args) {
        log.info("Start running StreamingLoad.");
        // Any exception from loading settings, building the graph or executing the job is logged
        // and ends the JVM with status 1.
        try {
            // 获取job参数
            ParameterTool argsParams = ParameterTool.fromArgs(args);
            // 从配置文件获取job参数
            params = loadProperties(argsParams);

            // 初始化流式计算环境
            env = initStreamExecutionEnvironment(params.mergeWith(argsParams));
            // 运行StreamingLoad
            Objects.requireNonNull(graphEntity);
            // mergeWith lets command-line values override file values for the environment
            // settings. The graph is prepared only after env exists, then execute submits the job
            // named after the graph.
            Runner.prepareRun(graphEntity);
            // 启动任务
            env.execute(this.graphEntity.getName());
        } catch (Exception e) {
            log.error("Exception of running StreamingLoad.", e);
            System.exit(1);
        }
    }

    /**
     * 从配置文件获取job参数
     *
     * @return ParameterTool
     */
    private ParameterTool loadProperties(ParameterTool argsParams) throws Exception {
        String defaultFile = String.format("%s.properties", StreamingLoadKeys.STREAMING_LOAD_PROPERTIES);
        // The profile comes from the command-line argument first, then a JVM system property with
        // the same key, then the default constant.
        String profile = argsParams.get(StreamingLoadKeys.STREAMING_LOAD_PROFILE);

        if (profile == null) {
            profile = System.getProperty(StreamingLoadKeys.STREAMING_LOAD_PROFILE,
                    StreamingLoadKeys.STREAMING_LOAD_PROFILE_DEFAULT);
        }

        log.info("当前配置文件：" + profile);

        ParameterTool parameterTool;
        // default配置文件
        if (StringUtils.isBlank(profile) || StreamingLoadKeys.STREAMING_LOAD_PROFILE_DEFAULT.equalsIgnoreCase(profile)) {
            // A blank profile or one equal to the default (case-insensitive) passes the default
            // file as both the base and the override argument.
            parameterTool = FileHelper.loadPropsFromFile(defaultFile, defaultFile);
        } else {
            // 分环境配置文件
            String overrideFile = String.format("%s-%s.properties", StreamingLoadKeys.STREAMING_LOAD_PROPERTIES, profile);
            // For a base name B and profile dev, this loads B.properties with B-dev.properties as
            // the override file.
            parameterTool = FileHelper.loadPropsFromFile(defaultFile, overrideFile);
        }

        // 检查高德地址请求key，没有配置不影响任务正常运行
        String gaoDeKey = parameterTool.get(StreamingLoadKeys.GAODE_KEY);
        // A missing key only logs a message; the job still runs.
        if (StringUtils.isBlank(gaoDeKey)) {
            log.info("没有配置高德地址请求key，将会影响逆地址查询功能！");
        }
        return addZmqConfig(parameterTool);
    }

    /**
     * Reads the flow-chart JSON path, or its default, and builds the graph into the graphEntity
     * field. Only when the graph has at least one ZMQ worker are three entries added: the workers
     * and the device and platform alarm lists. Otherwise the tool is returned unchanged.
     */
    private ParameterTool addZmqConfig(ParameterTool paramTool) throws Exception {
        String jsonFile = paramTool.get(StreamingLoadKeys.STREAMING_LOAD_JSON_FILE,
                StreamingLoadKeys.STREAMING_LOAD_JSON_FILE_DEFAULT);
        graphEntity = FlowChartManage.join(jsonFile);
        String[] zmqWorkers = graphEntity.getZmqWorkers();
        if (null != zmqWorkers && zmqWorkers.length != 0) {
            // The entries are copied into a new HashMap so extra keys can be added, and fromMap
            // then builds a fresh tool from it.
            Map<String, String> paramMap = new HashMap<>(paramTool.toMap());
            // Workers ["a", "b"] become the single value "a,b".
            paramMap.put(StreamingLoadKeys.STREAMING_LOAD_ZMQ_WORKERS, String.join(",", zmqWorkers));
            paramMap.put(StreamingLoadKeys.STREAMING_LOAD_DEVICE_ALARMS,JSON.toJSONString(graphEntity.getDeviceAlarms()));
            paramMap.put(StreamingLoadKeys.STREAMING_LOAD_PLATFORM_ALARMS,JSON.toJSONString(graphEntity.getPlatformAlarms()));
            return ParameterTool.fromMap(paramMap);
        }
        return paramTool;
    }

    /**
     * Passes no arguments, so the profile falls back to the system property or the default.
     */
    public void testRun() {
        this.run(new String[0]);
    }

    /**
     * 初始化流式计算环境
     *
     * @param parameterTool ParameterTool
     * @return StreamExecutionEnvironment
     */
    private StreamExecutionEnvironment initStreamExecutionEnvironment(ParameterTool parameterTool)
            throws IOException {

        // 创建 Flink 流式计算环境
        StreamExecutionEnvironment environment = StreamExecutionEnvironment.getExecutionEnvironment();
        // 设置流控模式为exactly once，10分钟
        environment.enableCheckpointing(10 * 60 * 1000L, CheckpointingMode.EXACTLY_ONCE);
        // The checkpoint interval is 600,000 ms. The minimum pause means a new checkpoint starts
        // at least 30 s after the previous one finishes.
        CheckpointConfig checkpointConfig = environment.getCheckpointConfig();
        // 设置两次checkpoint之间的时间间隔 30S
        checkpointConfig.setMinPauseBetweenCheckpoints(30000L);
        // 设置state存储位置
        if (parameterTool.get("fs.checkpoint.dir") != null) {
            // getRequired cannot fail here because the key was just checked for null.
            String checkpointDir = parameterTool.getRequired("fs.checkpoint.dir");
            StateBackend stateBackend;
            // 使用RocksDB增量式保存状态
            if (Objects.equals(params.get("backend.type"), "1")) {
                // RocksDB with incremental checkpoints is used only when backend.type is exactly
                // "1"; any other value, or none, selects FsStateBackend.
                stateBackend = new RocksDBStateBackend(checkpointDir, true);
            } else {
                stateBackend = new FsStateBackend(checkpointDir);
            }
            environment.setStateBackend(stateBackend);
            log.info("{}:{}", "fs.checkpoint.dir", checkpointDir);
        } else {
            // Without a checkpoint directory, state is kept in memory, capped at 50 × 1024 × 1024
            // = 52,428,800 bytes.
            StateBackend ms = new MemoryStateBackend(50 * 1024 * 1024);
            environment.setStateBackend(ms);
        }
        // 设置外部 Checkpoint 的清理策略
        checkpointConfig.enableExternalizedCheckpoints(CheckpointConfig.ExternalizedCheckpointCleanup.RETAIN_ON_CANCELLATION);
        // Externalized checkpoints are kept after the job is cancelled, so they must be removed by
        // hand.
        return environment;
    }

}
