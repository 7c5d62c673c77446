/*
 * Stand-in for the device gateway (the server that talks to the vehicles' devices), which is not
 * part of this project. It binds a ZeroMQ PUSH socket and sends each line of a JSON-lines file as
 * one location message, the way the gateway hands messages to StreamingLoad.
 *
 * Run with Java's single-file launch, jeromq on the class path:
 *   java -cp <jeromq jar> stubs/LocationGateway.java stubs/locations.jsonl [tcp://*:5555]
 */

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public class LocationGateway {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: LocationGateway <messages.jsonl> [bind endpoint, tcp://*:5555]");
            System.exit(2);
        }
        List<String> lines = Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8);
        String endpoint = args.length > 1 ? args[1] : "tcp://*:5555";
        try (ZContext context = new ZContext()) {
            // Messages not yet taken by the job are still delivered before the socket closes.
            context.setLinger(10_000);
            ZMQ.Socket socket = context.createSocket(SocketType.PUSH);
            socket.bind(endpoint);
            System.out.println("bound " + endpoint + ", waiting for the job to connect");
            int sent = 0;
            for (String line : lines) {
                if (!line.isBlank()) {
                    // Blocks until a PULL peer is connected.
                    socket.send(line.trim());
                    sent++;
                }
            }
            System.out.println("sent " + sent + " messages");
        }
    }
}
