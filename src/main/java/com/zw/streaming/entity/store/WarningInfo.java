/*
 * Driving behavior warning bound from the driveWarning and unusualDriveWarning objects of a
 * location message; mediaInfo and roadMarkingsData stay plain strings.
 */
package com.zw.streaming.entity.store;

import java.io.Serializable;

import lombok.Data;

/**
 * 驾驶行为报警信息
 */
@Data
public class WarningInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer unusual;
    private Integer status;
    private Integer level;
    private Integer type;
    private Integer fatigueLevel;
    private String mediaInfo;
    private Integer mediaTotal;
    private String reserveValue;
    private Integer roadMarkings;
    private String roadMarkingsData;
}
