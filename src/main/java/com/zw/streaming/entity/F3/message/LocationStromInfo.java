/*
 * Holds one location message as DeviceAlarmFunction parses it from the source's JSON with
 * fastjson, which matches JSON keys to these property names. DeviceAlarm routes the message by
 * protocolType, hands it to DeviceDataHandler for the position and the alarms, and quotes gpsTime
 * in the error raised when that time cannot be parsed. Sensor data arrive as nested beans or lists
 * of them, while obd, tyreInfos and gpsAttachInfoList stay raw fastjson JSON, so their keys are
 * not fixed by this class.
 */
package com.zw.streaming.entity.F3.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.entity.F3.CirIoCheckSensor;
import com.zw.streaming.entity.F3.ElectricityCheck;
import com.zw.streaming.entity.F3.Hodometer;
import com.zw.streaming.entity.F3.IoSignalData;
import com.zw.streaming.entity.F3.LbsData;
import com.zw.streaming.entity.F3.LiquidMass;
import com.zw.streaming.entity.F3.MileageSeneor;
import com.zw.streaming.entity.F3.OilExpend;
import com.zw.streaming.entity.F3.OilMass;
import com.zw.streaming.entity.F3.PositiveNegative;
import com.zw.streaming.entity.F3.Rfid;
import com.zw.streaming.entity.F3.TemperaureSensor;
import com.zw.streaming.entity.F3.TemphumiditySensor;
import com.zw.streaming.entity.F3.Terminalcheck;
import com.zw.streaming.entity.F3.WorkHourSensor;
import com.zw.streaming.entity.store.WarningInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 位置消息: one location message of the device gateway
 */
@Data
public class LocationStromInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Compared as a string with the constants in DeviceAlarm: "5" and "9" take their own handler
     * paths, and any other value, null included, takes the T808 path.
     */
    private String protocolType;
    /**
     * Runner keys the stream by monitorInfo.monitorId and DeviceAlarmFunction reads
     * monitorInfo.deviceId for the shielded alarm list, so both read through this object.
     */
    private MonitorInfo monitorInfo;
    /**
     * Kept as a string; DeviceDataHandler parses it when building the position.
     */
    private String gpsTime;
    private String uploadtime;
    private Long alarm;
    private Long status;
    private Integer swiftNumber;
    private Double latitude;
    private Double longitude;
    private Double originalLatitude;
    private Double originalLongitude;
    private Integer direction;
    private Integer altitude;
    private Double gpsSpeed;
    private Double gpsMileage;
    private Integer locationStatus;
    private Integer locationPattern;
    private Integer reissue;
    private Integer invalid;
    private Integer signalStrength;
    private String terminalVersion;
    private Integer batteryElec;
    private Integer batteryVoltage;
    private Integer airCompStatus;
    private String globalAlarmSet;
    private String allPushAlarmSet;
    private JSONObject obd;
    private JSONObject tyreInfos;
    private JSONArray gpsAttachInfoList;
    private List<LbsData> lbsData;
    private MileageSeneor mileageSensor;
    private List<OilMass> oilMass;
    private List<OilExpend> oilExpend;
    private List<TemperaureSensor> temperatureSensor;
    private List<TemphumiditySensor> temphumiditySensor;
    private List<IoSignalData> ioSignalData;
    private List<PositiveNegative> positiveNegative;
    private List<WorkHourSensor> workHourSensor;
    private List<LiquidMass> liquidMass;
    private List<LoadInfo> loadInfos;
    private List<CirIoCheckSensor> cirIoCheckData;
    private List<Rfid> rfidList;
    private Terminalcheck terminalcheck;
    private ElectricityCheck elecData;
    private Hodometer hodometer;
    private WarningInfo driveWarning;
    private WarningInfo unusualDriveWarning;
}
