/*
 * Runs the positional.json flow as a real Flink job. The job is fed from a local ZeroMQ PUSH
 * socket, which receives two alarm messages from one vehicle 30 seconds apart. The sink's lines
 * are then read from standard output. The first line must be the long alarm's insert and the
 * second its update, so the job has to keep state between the two messages.
 */
package com.zw.core.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.entity.GraphEntity;
import com.zw.server.StreamingLoadServer;
import com.zw.streaming.flink.operator.alarm.AlarmTestSupport;
import com.zw.util.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.flink.api.java.utils.ParameterTool;
import org.apache.flink.core.execution.JobClient;
import org.apache.flink.streaming.api.environment.StreamExecutionEnvironment;
import org.junit.jupiter.api.Test;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

class RunnerTest {

    @Test
    void messagePushedOnTheZmqEndpointComesOutAsAlarmLines() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        JobClient job = null;
        try (ZContext context = new ZContext()) {
            ZMQ.Socket gateway = context.createSocket(SocketType.PUSH);
            // Binding to a random loopback port avoids clashes with other processes. The job is
            // pointed at this port through zmqWorkers below.
            int port = gateway.bindToRandomPort("tcp://127.0.0.1");

            GraphEntity graph = FlowChartManage.join("positional.json");
            // Both names are the same file, so the merge adds nothing. The result is copied into a
            // HashMap so that the two entries below can be added.
            Map<String, String> params = new HashMap<>(
                    FileHelper.loadPropsFromFile("streamingload.properties", "streamingload.properties").toMap());
            params.put("zmqWorkers", "tcp://127.0.0.1:" + port);
            params.put("deviceAlarms", JSON.toJSONString(graph.getDeviceAlarms()));
            // The static params and environment are set before prepareRun, so the job is built on
            // them.
            StreamingLoadServer.params = ParameterTool.fromMap(params);
            StreamingLoadServer.env = StreamExecutionEnvironment.getExecutionEnvironment();
            Runner.prepareRun(graph);

            // Output is captured only from here, just before the job starts, so anything printed
            // while preparing is not counted as a line.
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            job = StreamingLoadServer.env.executeAsync(graph.getName());
            // alarm 1 sets bit 0, which is alarm type 0. The second message differs only in being
            // 30 seconds later, so it continues the same alarm.
            gateway.send(AlarmTestSupport.message("alarm", 1).toJSONString());
            gateway.send(AlarmTestSupport.message("alarm", 1, "gpsTime", "261212080030").toJSONString());

            // Polls every 200 ms until two lines appear or a minute passes. On timeout the loop
            // falls through, and the assertion message shows whatever was captured.
            long deadline = System.currentTimeMillis() + 60_000;
            while (printed.toString(StandardCharsets.UTF_8).split("\n").length < 2
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
            }
        } finally {
            // Standard output is restored and the job is cancelled even when the test fails. get
            // blocks until the cancel completes.
            System.setOut(stdout);
            if (job != null) {
                job.cancel().get();
            }
        }
        String[] lines = printed.toString(StandardCharsets.UTF_8).trim().split("\n");
        assertEquals(2, lines.length, String.join("\n", lines));
        JSONObject insert = JSON.parseObject(lines[0]);
        JSONObject update = JSON.parseObject(lines[1]);
        assertEquals(0, insert.getIntValue("alarmType"));
        assertEquals("v1", insert.getString("vehicleId"));
        assertEquals(0, update.getIntValue("alarmType"));
        // upsert 1 marks the second line as an update of the first record, not a new one.
        assertEquals(1, update.getIntValue("upsert"));
    }
}
