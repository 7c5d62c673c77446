package com.zw.streaming.api;

import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.flink.api.java.utils.ParameterTool;

/**
 * Contract for an alarm computation on an input record against a list of thresholds;
 * implementations must be serializable.
 */
public interface  Alarm<INPUT, OUT, T>  extends Serializable {

    /**
     * 获取算法配置
     * @param parameterTool 配置参数
     * @param handles 报警处理器
     */
    public void open(ParameterTool parameterTool, Map<String, MainAlarmHandle> handles);

    /**
     * @param input 数据
     * @param alarmThreshold 报警配置
     * @return OUT 计算数据
     */
    public OUT excute(INPUT input, List<T> alarmThreshold) ;
    /**
     * 关闭资源
     */
    public void close();
}
