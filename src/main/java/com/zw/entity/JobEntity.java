/*
 * Plain bean that fastjson fills through its setters from one job of the graph JSON; Runner reads
 * it once per job while building the pipeline, and nothing here checks the values.
 */
package com.zw.entity;

/**
 * 流加载图中的任务配置
 */
public class JobEntity {

    /**
     * The alarm operator's name.
     */
    private String jobName;
    /**
     * The source's name.
     */
    private String jobSource;
    /**
     * The alarm operator's parallelism.
     */
    private int jobWorkers;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobSource() {
        return jobSource;
    }

    public void setJobSource(String jobSource) {
        this.jobSource = jobSource;
    }

    /**
     * A primitive int, so a job that omits it in the JSON reads as 0 rather than null.
     */
    public int getJobWorkers() {
        return jobWorkers;
    }

    public void setJobWorkers(int jobWorkers) {
        this.jobWorkers = jobWorkers;
    }
}
