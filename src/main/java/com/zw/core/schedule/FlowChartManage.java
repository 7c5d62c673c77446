package com.zw.core.schedule;

import com.alibaba.fastjson.JSON;
import com.zw.entity.GraphEntity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 流加载图读取
 */
public class FlowChartManage {

    private FlowChartManage() {
    }

    /**
     * @return the classpath JSON file bound to a GraphEntity
     * @throws IOException when the file is missing or unreadable
     */
    public static GraphEntity join(String jsonFile) throws IOException {
        // Resolved by the class loader, so the path counts from the classpath root. The stream is
        // closed even when parsing throws.
        try (InputStream in = FlowChartManage.class.getClassLoader().getResourceAsStream(jsonFile)) {
            // getResourceAsStream returns null for an absent file, so the miss is turned into an
            // IOException here.
            if (in == null) {
                throw new FileNotFoundException("流加载图不存在: " + jsonFile);
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), GraphEntity.class);
        }
    }
}
