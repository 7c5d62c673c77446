/*
 * Starts StreamingLoadServer's main in a child JVM with the checkpoint profile. It then checks
 * that the checkpoint directory named in that profile's properties file is created within a
 * minute, which shows the job really took its settings from the profile.
 */
package com.zw.server;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program started by its main, as the README starts it, in a JVM of its own.
 */
class StreamingLoadServerTest {

    @Test
    void checkpointDirOfTheProfileKeepsTheJobsCheckpoints(@TempDir Path dir) throws Exception {
        Path checkpoints = dir.resolve("checkpoints");
        // The temp directory comes first on the child's classpath below, so this file is found
        // there. toUri writes the path as a file URI.
        Files.writeString(dir.resolve("streamingload-checkpoint.properties"),
                "fs.checkpoint.dir=" + checkpoints.toUri() + "\n");
        Path log = dir.resolve("run.log");
        // The --add-opens flags allow reflective access into java.util and java.lang. Output and
        // errors go to one log file, which the failure message prints.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens=java.base/java.util=ALL-UNNAMED", "--add-opens=java.base/java.lang=ALL-UNNAMED",
                "-cp", dir + File.pathSeparator + System.getProperty("java.class.path"),
                StreamingLoadServer.class.getName(), "--profiles.active", "checkpoint")
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        try {
            long deadline = System.currentTimeMillis() + 60_000;
            // Stops waiting early if the child exits, so a crash fails the test at once instead of
            // after the full minute.
            while (!Files.isDirectory(checkpoints) && server.isAlive() && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
            }
            assertTrue(Files.isDirectory(checkpoints), Files.readString(log));
        } finally {
            // The child is killed and awaited whether or not the directory appeared, so no server
            // is left running.
            server.destroyForcibly().waitFor();
        }
    }
}
