/*
 * Tests FileHelper.loadPropsFromFile, which reads a default properties file together with a
 * profile file into a Flink ParameterTool.
 */
package com.zw.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;

import org.apache.flink.api.java.utils.ParameterTool;
import org.junit.jupiter.api.Test;

class FileHelperTest {

    @Test
    void profileFileOverridesTheDefaultFile() throws Exception {
        ParameterTool params = FileHelper.loadPropsFromFile("streamingload.properties", "streamingload-test.properties");
        // These expected values depend on the contents of both properties files, so editing either
        // file can break the asserts.
        assertEquals("6380", params.get("redis.port"));
        assertEquals("1", params.get("backend.type"));
        assertEquals("localhost", params.get("redis.host"));
        assertEquals("positional.json", params.get("data.flow.json.file"));
    }

    @Test
    void missingProfileFileThrows() {
        // A missing profile file must raise FileNotFoundException rather than yield the default
        // file's values alone.
        assertThrows(FileNotFoundException.class,
                () -> FileHelper.loadPropsFromFile("streamingload.properties", "streamingload-none.properties"));
    }
}
