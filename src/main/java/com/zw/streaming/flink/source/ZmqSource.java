package com.zw.streaming.flink.source;

import org.apache.flink.streaming.api.functions.source.SourceFunction;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * 设备网关位置消息源: a ZeroMQ PULL socket connected to every endpoint; each frame received is one
 * location message as JSON.
 */
public class ZmqSource implements SourceFunction<String> {

    private static final long serialVersionUID = 1L;

    /**
     * Bounds how long a cancel waits: about 500 ms at most before the loop checks running again.
     */
    private static final int RECEIVE_TIMEOUT_MILLIS = 500;

    private final String[] endpoints;

    /**
     * Volatile because cancel runs on a different thread than run.
     */
    private volatile boolean running = true;

    public ZmqSource(String[] endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public void run(SourceContext<String> ctx) {
        // Closing the context also closes its socket, so nothing is left open after cancel.
        try (ZContext context = new ZContext()) {
            ZMQ.Socket socket = context.createSocket(SocketType.PULL);
            // The timeout lets the loop see a cancel while no message arrives.
            socket.setReceiveTimeOut(RECEIVE_TIMEOUT_MILLIS);
            for (String endpoint : endpoints) {
                // Trimmed, so "a, b" in the config gives clean endpoints. PULL fair-queues across
                // all of them.
                socket.connect(endpoint.trim());
            }
            while (running) {
                String message = socket.recvStr();
                // recvStr returns null on timeout; such rounds emit nothing.
                if (message != null) {
                    // Emitting under the checkpoint lock keeps a checkpoint from falling in the
                    // middle of a collect.
                    synchronized (ctx.getCheckpointLock()) {
                        ctx.collect(message);
                    }
                }
            }
        }
    }

    @Override
    public void cancel() {
        running = false;
    }
}
