/*
 * Holds a streaming-load graph configuration as a plain bean with no logic of its own. Each field
 * has a getter and a setter. Each setter stores the given array or map reference as is, and each
 * getter returns that same reference, so callers share one mutable object.
 */
package com.zw.entity;

import java.util.Map;

/**
 * 流加载图配置实体类
 *
 */
public class GraphEntity {

    private String name;
    private String version;
    /**
     * The arrays and maps start as null until their setters are called, and Boolean map values are
     * boxed, so an entry may be null as well as true or false.
     */
    private JobEntity[] jobs;
    private String[] zmqWorkers;
    private Map<String, Boolean> deviceAlarms;
    private Map<String, Boolean> platformAlarms;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public JobEntity[] getJobs() {
        return jobs;
    }

    public void setJobs(JobEntity[] jobs) {
        this.jobs = jobs;
    }

    public String[] getZmqWorkers() {
        return zmqWorkers;
    }

    public void setZmqWorkers(String[] zmqWorkers) {
        this.zmqWorkers = zmqWorkers;
    }

    public Map<String, Boolean> getDeviceAlarms() {
        return deviceAlarms;
    }

    public void setDeviceAlarms(Map<String, Boolean> deviceAlarms) {
        this.deviceAlarms = deviceAlarms;
    }

    public Map<String, Boolean> getPlatformAlarms() {
        return platformAlarms;
    }

    public void setPlatformAlarms(Map<String, Boolean> platformAlarms) {
        this.platformAlarms = platformAlarms;
    }
}
