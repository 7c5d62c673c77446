/*
 * One entry of a location message's rfidList, holding only an id.
 */
package com.zw.streaming.entity.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * RFID数据
 */
@Data
public class Rfid implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
}
