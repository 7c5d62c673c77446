package com.zw.core.schedule;

import com.zw.entity.GraphEntity;

public class Runner {
    public static void prepareRun(GraphEntity graph) {
    }
}
