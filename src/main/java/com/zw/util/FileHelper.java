package com.zw.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.flink.api.java.utils.ParameterTool;

/**
 * 配置文件读取
 */
public class FileHelper {

    private FileHelper() {
    }

    /**
     * @return the default file's properties with the override file's over them, both read from the
     *     classpath
     * @throws IOException when a file is missing or unreadable
     */
    public static ParameterTool loadPropsFromFile(String defaultFile, String overrideFile) throws IOException {
        // On a duplicate key the override file's value wins; passing the same name twice reads it
        // twice.
        return loadFromClasspath(defaultFile).mergeWith(loadFromClasspath(overrideFile));
    }

    private static ParameterTool loadFromClasspath(String file) throws IOException {
        // getResourceAsStream gives null for a missing resource instead of throwing, hence the
        // check.
        try (InputStream in = FileHelper.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                throw new FileNotFoundException("配置文件不存在: " + file);
            }
            return ParameterTool.fromPropertiesFile(in);
        }
    }
}
