/*
 * One entry of a location message's ioSignalData list: the unusual field and four signal values,
 * each a nullable Integer.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * IO信号数据
 */
@Data
public class IoSignalData implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer unusual;
    private Integer signal0;
    private Integer signal1;
    private Integer signal2;
    private Integer signal3;
}
