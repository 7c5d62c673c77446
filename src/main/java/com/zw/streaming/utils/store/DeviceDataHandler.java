/*
 * Turns a decoded location report into a flat Positional record, and derives alarm records from
 * the same report. getT808Positional first copies monitor identity and the core GPS fields. It
 * then passes each sensor list to a private setter, which usually skips entries flagged unusual ==
 * 1 and routes the rest by sensor id into numbered slots on the Positional. The alarm methods work
 * in three ways: comma-separated alarm id sets become short alarms; configured MainAlarmHandle
 * instances run in a fixed order over a shared attribute JSON; and bits pulled from status words
 * go to AlarmUtil.handleLongAlarm with the caller's alarmState map. getWorkHours separately
 * expands shake data into WorkHour rows.
 */
package com.zw.streaming.utils.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.streaming.conf.AlarmConfKeys;
import com.zw.streaming.entity.ContinuousAlarmInfo;
import com.zw.streaming.entity.F3.CirIoCheckSensor;
import com.zw.streaming.entity.F3.ElectricityCheck;
import com.zw.streaming.entity.F3.Hodometer;
import com.zw.streaming.entity.F3.IoSignalData;
import com.zw.streaming.entity.F3.MileageSeneor;
import com.zw.streaming.entity.F3.OilExpend;
import com.zw.streaming.entity.F3.OilMass;
import com.zw.streaming.entity.F3.PositiveNegative;
import com.zw.streaming.entity.F3.Rfid;
import com.zw.streaming.entity.F3.TemperaureSensor;
import com.zw.streaming.entity.F3.TemphumiditySensor;
import com.zw.streaming.entity.F3.Terminalcheck;
import com.zw.streaming.entity.F3.WorkHourSensor;
import com.zw.streaming.entity.F3.message.LoadInfo;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.F3.message.MonitorInfo;
import com.zw.streaming.entity.F3.message.MsgDesc;
import com.zw.streaming.entity.ObdStatusInfo;
import com.zw.streaming.entity.VehicleDeviceRunningData;
import com.zw.streaming.entity.store.Alarm;
import com.zw.streaming.entity.store.Device;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.entity.store.T808GpsInfo;
import com.zw.streaming.entity.store.WarningInfo;
import com.zw.streaming.flink.operator.alarm.MainAlarmHandle;
import com.zw.streaming.utils.AlarmUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance fields, only static constants and the logger, so the one shared instance
 * carries no per-device state between calls; all such state comes in through the arguments.
 */
public class DeviceDataHandler implements Serializable {
    private static final Logger logger = LoggerFactory.getLogger(DeviceDataHandler.class);

    /**
     * Lazily created singleton; being static, it is not part of the serialized form of the class.
     */
    private static DeviceDataHandler instance;

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * their own instance.
     */
    public static synchronized DeviceDataHandler getInstance() {
        if (instance == null) {
            instance = new DeviceDataHandler();
        }
        return instance;
    }

    /**
     * Extra alarm types that isContinueAlarm treats as continuous, alongside the lists passed to
     * it.
     */
    private final static List<Integer> ALARM_TYPE = Arrays.asList(67, 124, 12411, 7021, 14311, 14411);
    /**
     * Fourteen-digit timestamp pattern; report times carry a two-digit year, so callers prepend
     * "20" before parsing, turning a 12-character yyMMddHHmmss string into 14 characters.
     */
    private static final String DATE_FORMAT_ALL = "yyyyMMddHHmmss";

    /**
     * 获取t808位置信息
     *
     * @param gpsInfo 位置信息
     * @param device  设备信息
     * @return
     * @throws ParseException
     */
    public Positional getT808Positional(LocationStromInfo gpsInfo, MsgDesc device) throws ParseException {
        // getPositionByDevice reads gpsInfo.getMonitorInfo() without a null check, so every report
        // must carry monitor info.
        Positional positional = getPositionByDevice(gpsInfo);
        positional.setLatitude(String.valueOf(gpsInfo.getLatitude()));
        positional.setLongtitude(String.valueOf(gpsInfo.getLongitude()));
        MileageSeneor mileageSensor = gpsInfo.getMileageSensor();
        // Mileage-sensor speed and total are copied only when the sensor reports unusual == 0;
        // otherwise those fields stay unset on the new Positional.
        if (mileageSensor != null && mileageSensor.getUnusual() == 0) {
            positional.setMileageSpeed(mileageSensor.getSpeed());
            positional.setMileageTotal(mileageSensor.getMileage());
        }
        // Direction, alarm word, altitude, GPS speed and status have toString called on them
        // directly, so the report must supply all of them.
        positional.setAngle(gpsInfo.getDirection().toString());
        // vtime is epoch seconds: the parsed Date's milliseconds divided by 1000. It is set here,
        // before the attach-info pass below, because handleRunningData copies
        // positional.getVtime() into the running data.
        positional.setVtime(DateUtils.parseDate("20" + gpsInfo.getGpsTime(), DATE_FORMAT_ALL).getTime() / 1000);
        positional.setAlarm(gpsInfo.getAlarm().toString());
        positional.setHeight(gpsInfo.getAltitude().toString());
        // Speeds below 1 are stored as "0", so a reported 0.5 becomes "0", while a speed of 1 or
        // more keeps its own string form.
        positional.setSpeed(gpsInfo.getGpsSpeed() < 1 ? "0" : gpsInfo.getGpsSpeed().toString());
        positional.setStatus(gpsInfo.getStatus().toString());
        positional.setAirCompStatus(gpsInfo.getAirCompStatus());
        positional.setSwiftNumber(String.valueOf(gpsInfo.getSwiftNumber()));
        positional.setObdObj(gpsInfo.getObd() != null ? JSON.toJSONString(gpsInfo.getObd()) : null);
        positional.setTyreInfos(gpsInfo.getTyreInfos() != null ? gpsInfo.getTyreInfos().toString() : null);
        positional.setLocationStatus(gpsInfo.getLocationStatus());
        positional.setReissue(gpsInfo.getReissue());
        Double gpsMileage = gpsInfo.getGpsMileage();
        // A missing GPS mileage is stored as "0.0". gpsMile is therefore never blank here, so the
        // 0x01 branch in setT808Attrs, which fills gpsMile only when it is blank, leaves this
        // value in place.
        String gpsMile = String.valueOf(gpsMileage != null ? gpsMileage : 0.0);
        positional.setGpsMile(gpsMile);
        JSONArray gpsAttachInfoList = gpsInfo.getGpsAttachInfoList();
        // Attach items are applied first and then stored whole as JSON, so the raw list stays
        // available next to the fields pulled out of it.
        if (CollectionUtils.isNotEmpty(gpsAttachInfoList)) {
            setT808Attrs(gpsAttachInfoList, positional, gpsInfo.getMonitorInfo());
            positional.setGpsAttachInfoList(gpsAttachInfoList.toJSONString());
        }
        if (gpsInfo.getLbsData() != null) {
            positional.setStationInfo(JSONObject.toJSONString(gpsInfo.getLbsData()));
        }
        List<OilMass> oilMass = gpsInfo.getOilMass();
        // Oil mass is only null-checked; an empty list just makes setT808OilMass loop zero times.
        if (oilMass != null) {
            setT808OilMass(oilMass, positional);
        }
        List<OilExpend> oilExpend = gpsInfo.getOilExpend();
        if (oilExpend != null && !oilExpend.isEmpty()) {
            setT808OilExpend(oilExpend, positional);
        }
        List<TemperaureSensor> temperatureSensor = gpsInfo.getTemperatureSensor();
        if (temperatureSensor != null && !temperatureSensor.isEmpty()) {
            setT808TemperatureSensor(temperatureSensor, positional);
        }
        List<TemphumiditySensor> temphumiditySensor = gpsInfo.getTemphumiditySensor();
        if (temphumiditySensor != null && !temphumiditySensor.isEmpty()) {
            setT808TemphumiditySensor(temphumiditySensor, positional);
        }
        List<IoSignalData> ioSignalSensor = gpsInfo.getIoSignalData();
        if (ioSignalSensor != null && !ioSignalSensor.isEmpty()) {
            setT808IoSignalSensor(ioSignalSensor, positional);
        }
        List<PositiveNegative> positiveNegative = gpsInfo.getPositiveNegative();
        if (positiveNegative != null && !positiveNegative.isEmpty()) {
            setT808PositiveNegativeSensor(positiveNegative, positional);
        }
        List<WorkHourSensor> workHourSensor = gpsInfo.getWorkHourSensor();
        if (workHourSensor != null && !workHourSensor.isEmpty()) {
            setF3WorkExpend(workHourSensor, positional);
        }
        Terminalcheck terminalcheck = gpsInfo.getTerminalcheck();
        if (terminalcheck != null) {
            setTerminalCheckData(terminalcheck, positional);
        }
        ElectricityCheck electricityCheck = gpsInfo.getElecData();
        if (electricityCheck != null) {
            setElectricityCheckData(electricityCheck, positional);
        }
        if (gpsInfo.getDriveWarning() != null) {
            WarningInfo wi = gpsInfo.getDriveWarning();
            Integer unusual = wi.getUnusual();
            // Driving-warning fields are copied only when the unusual flag is present and is not
            // 1; a null flag is treated like an unusual one and nothing is copied.
            if (Objects.nonNull(unusual) && unusual != 1) {
                positional.setDriverStatus(wi.getStatus());
                positional.setDriverLevel(wi.getLevel());
                positional.setDriverMediaInfo(wi.getMediaInfo());
                positional.setDriverMediaTotal(wi.getMediaTotal());
                positional.setDriverReserveValue(wi.getReserveValue());
                positional.setDriverType(wi.getType());
                positional.setRoadMarkings(wi.getRoadMarkings());
                positional.setRoadMarkingsData(wi.getRoadMarkingsData());
            }
        }
        if (gpsInfo.getUnusualDriveWarning() != null) {
            WarningInfo wi = gpsInfo.getUnusualDriveWarning();
            Integer unusual = wi.getUnusual();
            // Same gate as the driving warning: abnormal-driving fields need a non-null unusual
            // flag other than 1.
            if (Objects.nonNull(unusual) && unusual != 1) {
                positional.setAbnormityStatus(wi.getStatus());
                positional.setAbnormityLevel(wi.getLevel());
                positional.setAbnormityFatigueTime(wi.getFatigueLevel());
                positional.setAbnormityMediaInfo(wi.getMediaInfo());
                positional.setAbnormityMediaTotal(wi.getMediaTotal());
                positional.setAbnormityType(wi.getType());
            }
        }
        List<CirIoCheckSensor> cirIoCheckData = gpsInfo.getCirIoCheckData();
        if (CollectionUtils.isNotEmpty(cirIoCheckData)) {
            setT808IO(cirIoCheckData, positional);
        }
        List<LoadInfo> loadInfos = gpsInfo.getLoadInfos();
        if (CollectionUtils.isNotEmpty(loadInfos)) {
            setLoadInfo(loadInfos, positional);
        }
        Hodometer hodometer = gpsInfo.getHodometer();
        if (hodometer != null) {
            Integer hodometerphase = hodometer.getHodometerphase();
            // The trip record is serialized only when it carries a phase value; a hodometer
            // without one is dropped.
            if (hodometerphase != null) {
                positional.setObdTripData(JSON.toJSONString(hodometer));
            }
        }
        List<Rfid> rfidList = gpsInfo.getRfidList();
        if (CollectionUtils.isNotEmpty(rfidList)) {
            setRfidData(rfidList, positional);
        }
        // Upload time uses the same "20" prefix and seconds conversion as vtime.
        long uploadTime = DateUtils.parseDate("20" + gpsInfo.getUploadtime(), DATE_FORMAT_ALL).getTime() / 1000;
        positional.setUploadtime(uploadTime);
        positional.setBatteryElectricity(gpsInfo.getBatteryElec());
        // A missing battery voltage becomes 0, whereas missing original coordinates below stay
        // null.
        positional.setBatteryVoltage(gpsInfo.getBatteryVoltage()==null?0:gpsInfo.getBatteryVoltage());
        positional.setSignalStrength(gpsInfo.getSignalStrength());
        positional.setTerminalVersion(gpsInfo.getTerminalVersion());
        positional.setLocationType(gpsInfo.getLocationPattern());
        positional.setOriginalLatitude(gpsInfo.getOriginalLatitude() == null ? null : gpsInfo.getOriginalLatitude().toString());
        positional.setOriginalLongitude(gpsInfo.getOriginalLongitude() == null ? null : gpsInfo.getOriginalLongitude().toString());
        positional.setInvalid(gpsInfo.getInvalid());
        return positional;
    }

    /**
     * Stores at most two load sensors, as JSON strings in two slots.
     */
    private void setLoadInfo(List<LoadInfo> loadInfos, Positional positional) {
        // Keeps only entries whose unusual flag is exactly 0, which is stricter than the "skip
        // when 1" rule used by the other sensor setters.
        List<LoadInfo> loadObj = loadInfos.stream().filter(load -> load.getUnusual() == 0).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(loadObj)) {
            for (LoadInfo loadInfo : loadObj) {
                // Ids other than 0x70 and 0x71 are ignored; if a report repeats an id, the later
                // entry overwrites the earlier one.
                switch (loadInfo.getId()) {
                    case 0x70:
                        positional.setLoadObjOne(JSON.toJSONString(loadInfo));
                        break;
                    case 0x71:
                        positional.setLoadObjTwo(JSON.toJSONString(loadInfo));
                        break;
                }
            }
        }
    }

    /**
     * Places RFID entries into three slots by id 0x1d, 0x1e and 0x1f, as JSON strings. There is no
     * unusual filter, other ids are dropped, and the last entry for an id wins.
     */
    private void setRfidData(List<Rfid> rfidList, Positional positional) {
        for (Rfid rfid : rfidList) {
            switch (rfid.getId()) {
                case 0x1d:
                    positional.setRfid1D(JSONObject.toJSONString(rfid));
                    break;
                case 0x1e:
                    positional.setRfid1E(JSONObject.toJSONString(rfid));
                    break;
                case 0x1f:
                    positional.setRfid1F(JSONObject.toJSONString(rfid));
                    break;
            }
        }
    }

    /**
     * 设置设备属性
     *
     * @param gpsInfo
     * @return
     */
    private Positional getPositionByDevice(LocationStromInfo gpsInfo) {
        // Builds a fresh Positional holding only the monitor's identity and grouping fields;
        // getT808Positional adds all measurement fields afterwards.
        Positional positional = new Positional();
        MonitorInfo monitorInfo = gpsInfo.getMonitorInfo();
        positional.setVehicleId(monitorInfo.getMonitorId());
        positional.setVehicleType(monitorInfo.getVehicleType());
        //设置设备号
        positional.setDeviceNumber(monitorInfo.getDeviceNumber());
        positional.setPlateNumber(monitorInfo.getMonitorName());
        positional.setAssignmentName(monitorInfo.getAssignmentName());
        //设置sim卡号
        positional.setSimCard(monitorInfo.getSimcardNumber());
        positional.setMonitorType(monitorInfo.getMonitorType());
        //设置组织id
        positional.setGroupId(monitorInfo.getGroupId());
        //设置组织名称
        positional.setGroupName(monitorInfo.getGroupName());
        positional.setProfessionalsName(monitorInfo.getProfessionalsName());
        positional.setPlateColor(monitorInfo.getPlateColor());
        return positional;
    }

    /**
     * 设置808附加信息属性
     *
     * @param gpsAttachInfoList
     * @param positional
     * @param monitorInfo
     */
    private void setT808Attrs(JSONArray gpsAttachInfoList, Positional positional, MonitorInfo monitorInfo) {
        // Walks the attach items in order. Items with no id, or with unusual equal to 1, are
        // skipped; an item with no unusual key counts as usable, because Objects.equals(null, 1)
        // is false.
        int n = gpsAttachInfoList.size();
        for (int i = 0; i < n; i++) {
            JSONObject gpsAttr = gpsAttachInfoList.getJSONObject(i);
            Integer attrId = gpsAttr.getInteger("gpsAttachInfoID");
            if (attrId != null && !Objects.equals(gpsAttr.getInteger("unusual"), 1)) {
                switch (attrId) {
                    case 0x01:
                        // Fills gpsMile only if it is still blank and the item's mileage string is
                        // numeric, so an earlier value is never replaced.
                        if (StringUtils.isBlank(positional.getGpsMile()) && NumberUtils.isNumber(gpsAttr.getString("mileage"))) {
                            positional.setGpsMile(gpsAttr.getString("mileage"));
                        }
                        break;
                    case 0x03:
                        // Only the first recorder speed in a report is kept, because later items
                        // find the field already filled.
                        if (StringUtils.isBlank(positional.getRecorderSpeed())) {
                            positional.setRecorderSpeed(gpsAttr.getString("speed"));
                        }
                        break;
                    case 0x12:
                        // Line-out data is read only when the nested object is present; the line
                        // id is kept as a string here.
                        if (gpsAttr.getJSONObject("lineOutAlarm") != null) {
                            positional.setDeviceFenceDirection(gpsAttr.getJSONObject("lineOutAlarm").getInteger("direction"));
                            positional.setDeviceLineId(gpsAttr.getJSONObject("lineOutAlarm").getString("lineID"));
                        }
                        break;
                    case 0x25:
                        // signalState is stored whole, and its flag at position 9, taken through
                        // ConverUtil.binaryWithOne, is stored separately as a string in
                        // airConditionStatus.
                        if (gpsAttr.getLong("signalState") != null) {
                            Long state = gpsAttr.getLong("signalState");
                            positional.setAirConditionStatus(ConverUtil.binaryWithOne(state, 9) + "");
                            positional.setSignalState(state);
                        }
                        break;
                    case 0x30:
                        positional.setSignalStrength(gpsAttr.getInteger("signalIntensity"));
                        break;
                    case 0x31:
                        if (gpsAttr.getInteger("GNSSNumber") != null) {
                            positional.setSatelliteNumber(gpsAttr.getInteger("GNSSNumber") + "");
                        }
                        break;
                    case 0x33:
                        positional.setRoadType(gpsAttr.getInteger("roadType"));
                        positional.setRoadLimitSpeed(gpsAttr.getInteger("roadLimitSpeed"));
                        break;
                    case 0x42:
                        // Ids 0x42 and 0x43 both write into the same running-data object, with
                        // type 0 choosing the vehicle fields and 1 the device fields, so one
                        // report can fill both halves.
                        handleRunningData(positional, gpsAttr.getString("info"), monitorInfo, 0);
                        break;
                    case 0x43:
                        handleRunningData(positional, gpsAttr.getString("info"), monitorInfo, 1);
                        break;
                    case 0xE5:
                        JSONObject obdData = gpsAttr.getJSONObject("obdData");
                        if (obdData != null) {
                            positional.setObdOriginalVehicleData(obdData.toJSONString());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Does nothing for a blank info string. Otherwise it makes sure the shared running-data object
     * has its identity fields, parses the info JSON into a temporary VehicleDeviceRunningData, and
     * copies the fields chosen by type.
     */
    private void handleRunningData(Positional positional, String infoStr, MonitorInfo monitorInfo, int type) {
        if (StringUtils.isNotBlank(infoStr)) {
            // positional.getRunningData() is used without a null check, so the Positional must
            // already hold a running-data object.
            VehicleDeviceRunningData runningData = positional.getRunningData();
            handleRunningBasicData(runningData, positional.getVtime(), monitorInfo);
            VehicleDeviceRunningData info = JSONObject.parseObject(infoStr, VehicleDeviceRunningData.class);
            if (type == 0) {
                handleVehicleRunningData(runningData, info);
            } else {
                handleDeviceRunningData(runningData, info);
            }
        }
    }

    /**
     * A null time marks running data that has not been filled yet, so the identity fields are set
     * only once per object even when both 0x42 and 0x43 arrive. dataSource is fixed at 0.
     */
    public static void handleRunningBasicData(VehicleDeviceRunningData runningData, Long vtime, MonitorInfo monitorInfo) {
        if (runningData.getTime() == null) {
            runningData.setGroupId(monitorInfo.getGroupId());
            runningData.setTime(vtime);
            runningData.setDataSource(0);
            runningData.setMonitorId(monitorInfo.getMonitorId());
            runningData.setMonitorName(monitorInfo.getMonitorName());
            runningData.setAssignmentName(monitorInfo.getAssignmentName());
            runningData.setGroupName(monitorInfo.getGroupName());
            // Plate color is stored as an int only when the string is numeric, for example "2"
            // becomes 2; a null or non-numeric color leaves the field unset.
            if (NumberUtils.isNumber(monitorInfo.getPlateColor())) {
                runningData.setPlateColor(Integer.parseInt(monitorInfo.getPlateColor()));
            }
            runningData.setVehicleType(monitorInfo.getVehicleType());
        }
    }

    /**
     * Copies the position, motion, axis and lamp fields from the parsed vehicle running data, then
     * the OBD status block if there is one.
     */
    private void handleVehicleRunningData(VehicleDeviceRunningData runningData, VehicleDeviceRunningData info) {
        runningData.setOriginalLongitude(info.getOriginalLongitude());
        runningData.setOriginalLatitude(info.getOriginalLatitude());
        runningData.setAltitude(info.getAltitude());
        runningData.setSpeed(info.getSpeed());
        runningData.setDirection(info.getDirection());
        runningData.setVehicleSpeed(info.getVehicleSpeed());
        runningData.setAxisAccelerationX(info.getAxisAccelerationX());
        runningData.setAxisAccelerationY(info.getAxisAccelerationY());
        runningData.setAxisAccelerationZ(info.getAxisAccelerationZ());
        runningData.setAxisAngularX(info.getAxisAngularX());
        runningData.setAxisAngularY(info.getAxisAngularY());
        runningData.setAxisAngularZ(info.getAxisAngularZ());
        runningData.setBrakingStatus(info.getBrakingStatus());
        runningData.setTurnSignalStatus(info.getTurnSignalStatus());
        runningData.setHighBeamStatus(info.getHighBeamStatus());
        runningData.setLowBeamStatus(info.getLowBeamStatus());
        setObdStatusData(runningData, info);
    }

    /**
     * Public and static so other code can reuse it. When the parsed data has no OBD status, the
     * existing OBD fields are left as they were rather than cleared.
     */
    public static void setObdStatusData(VehicleDeviceRunningData runningData, VehicleDeviceRunningData info) {
        if (info.getObdStatus() != null) {
            ObdStatusInfo statusInfo = info.getObdStatus();
            runningData.setObdSpeed(statusInfo.getObdSpeed());
            runningData.setGearStatus(statusInfo.getGearStatus());
            runningData.setAcceleratorPedalValue(statusInfo.getAcceleratorPedalValue());
            runningData.setBrakePedalValue(statusInfo.getBrakePedalValue());
            runningData.setEngineSpeed(statusInfo.getEngineSpeed());
            runningData.setSteeringWheelAngle(statusInfo.getSteeringWheelAngle());
            runningData.setAirStatus(statusInfo.getAirStatus());
            runningData.setHeaterStatus(statusInfo.getHeaterStatus());
            runningData.setClutchStatus(statusInfo.getClutchStatus());
            runningData.setAbsStatus(statusInfo.getAbsStatus());
            runningData.setClearanceLampStatus(statusInfo.getClearanceLampStatus());
        }
    }

    /**
     * Copies only the device health fields (power, spare battery, GPS, TTS, memory), leaving the
     * vehicle half as it was.
     */
    private void handleDeviceRunningData(VehicleDeviceRunningData runningData, VehicleDeviceRunningData info) {
        runningData.setPowerStatus(info.getPowerStatus());
        runningData.setSpareBatteryStatus(info.getSpareBatteryStatus());
        runningData.setGpsStatus(info.getGpsStatus());
        runningData.setTtsStatus(info.getTtsStatus());
        runningData.setMemoryStatus(info.getMemoryStatus());
        runningData.setSpareMemoryStatus(info.getSpareMemoryStatus());
    }


    /**
     * 设置 IO 信号数据
     *
     * @param ioSignalSensors
     * @param positional
     */
    private void setT808IoSignalSensor(List<IoSignalData> ioSignalSensors,
                                       Positional positional) {

        // The last entry in the list decides the four IO values. An unusual entry writes -1 into
        // all four slots, so -1 means "reported but unusable", as distinct from unset.
        for (IoSignalData ioSignalData : ioSignalSensors) {
            if (1 == ioSignalData.getUnusual()) {
                positional.setIoOne(-1);
                positional.setIoTwo(-1);
                positional.setIoThree(-1);
                positional.setIoFour(-1);
                continue;
            }
            positional.setIoOne(ioSignalData.getSignal0());
            positional.setIoTwo(ioSignalData.getSignal1());
            positional.setIoThree(ioSignalData.getSignal2());
            positional.setIoFour(ioSignalData.getSignal3());
        }
    }

    /**
     * 设置 IO 检测数据
     *
     * @param cirIoCheckData
     * @param positional
     */
    private void setT808IO(List<CirIoCheckSensor> cirIoCheckData,
                           Positional positional) {
        // Serializes IO-check sensors with id 0x91 or 0x92 into two slots; null or other ids are
        // skipped, and no unusual filter is applied.
        for (CirIoCheckSensor cirIoCheckSensor : cirIoCheckData) {
            Integer id = cirIoCheckSensor.getId();
            if (id != null) {
                // The continue stops a 0x91 entry from also being tested against 0x92; since the
                // ids differ, the result is the same without it.
                if (id == 0x91) {
                    positional.setIoObjOne(JSON.toJSONString(cirIoCheckSensor));
                    continue;
                }
                if (id == 0x92) {
                    positional.setIoObjTwo(JSON.toJSONString(cirIoCheckSensor));
                }
            }
        }
    }

    /**
     * 设置 正反转传感器数据
     *
     * @param positiveNegativeSensors
     * @param positional
     */
    private void setT808PositiveNegativeSensor(List<PositiveNegative> positiveNegativeSensors,
                                               Positional positional) {

        // Skips unusual entries; if several usable entries are present, the last one overwrites
        // the winch fields.
        for (PositiveNegative positiveNegative : positiveNegativeSensors) {
            if (1 == positiveNegative.getUnusual()) {
                continue;
            }
            positional.setWinchStatus(positiveNegative.getSpinState());
            positional.setWinchOrientation(positiveNegative.getSpinDirection());
            positional.setWinchSpeed(positiveNegative.getSpinSpeed());
            positional.setWinchTime(positiveNegative.getWinchTime());
            positional.setWinchCounter(positiveNegative.getWinchCounter());
            positional.setWinchRotateTime(positiveNegative.getWinchRotateTime());
        }
    }


    /**
     * 获取 温湿度传感器
     *
     * @param temphumiditySensors
     * @param positional
     */
    private void setT808TemphumiditySensor(List<TemphumiditySensor> temphumiditySensors,
                                           Positional positional) {
        // Routes usable temperature-humidity sensors with ids 38 to 41 into wetness slots one to
        // four; other ids are ignored. The id, value, out-time and high/low getters are unboxed
        // into ints.
        for (TemphumiditySensor temphumiditySensor : temphumiditySensors) {
            if (1 == temphumiditySensor.getUnusual()) {
                continue;
            }
            // These values are read before the switch, so they are read even for ids that end up
            // ignored.
            int sensorId = temphumiditySensor.getId();
            int temperature = temphumiditySensor.getTemperature();
            int outTime = temphumiditySensor.getOutTime();
            int highLow = temphumiditySensor.getHighLow();
            switch (sensorId) {
                case 38:
                    // The wetness value slot takes the sensor's getTemperature() reading.
                    positional.setWetnessValueOne(temperature);
                    positional.setWetnessTimeOne(outTime);
                    positional.setWetnessHighLowOne(highLow);
                    break;
                case 39:
                    positional.setWetnessValueTwo(temperature);
                    positional.setWetnessTimeTwo(outTime);
                    positional.setWetnessHighLowTwo(highLow);
                    break;
                case 40:
                    positional.setWetnessValueThree(temperature);
                    positional.setWetnessTimeThree(outTime);
                    positional.setWetnessHighLowThree(highLow);
                    break;
                case 41:
                    positional.setWetnessValueFour(temperature);
                    positional.setWetnessTimeFour(outTime);
                    positional.setWetnessHighLowFour(highLow);
                    break;
            }
        }
    }

    /**
     * 获取 温度传感器
     *
     * @param temperatureSensors
     * @param positional
     */
    private void setT808TemperatureSensor(List<TemperaureSensor> temperatureSensors,
                                          Positional positional) {
        // Routes usable temperature sensors with ids 33 to 37 into slots one to five, for example
        // id 35 fills the "Three" fields; other ids are ignored.
        for (TemperaureSensor temperatureSensor : temperatureSensors) {
            if (1 == temperatureSensor.getUnusual()) {
                continue;
            }
            int sensorId = temperatureSensor.getId();
            int temperature = temperatureSensor.getTemperature();
            int outTime = temperatureSensor.getOutTime();
            int highLow = temperatureSensor.getHighLow();
            switch (sensorId) {
                case 33:
                    positional.setTempValueOne(temperature);
                    positional.setTempTimeOne(outTime);
                    positional.setTempHighLowOne(highLow);
                    break;
                case 34:
                    positional.setTempValueTwo(temperature);
                    positional.setTempTimeTwo(outTime);
                    positional.setTempHighLowTwo(highLow);
                    break;
                case 35:
                    positional.setTempValueThree(temperature);
                    positional.setTempTimeThree(outTime);
                    positional.setTempHighLowThree(highLow);
                    break;
                case 36:
                    positional.setTempValueFour(temperature);
                    positional.setTempTimeFour(outTime);
                    positional.setTempHighLowFour(highLow);
                    break;
                case 37:
                    positional.setTempValueFive(temperature);
                    positional.setTempTimeFive(outTime);
                    positional.setTempHighLowFive(highLow);
                    break;
            }
        }
    }

    /**
     * 油量
     *
     * @param oilMass
     * @param positional
     */
    private void setT808OilMass(List<OilMass> oilMass,
                                Positional positional) {
        // Maps usable oil-mass sensors with id 65 to the "One" fields and 66 to the "Two" fields,
        // storing every value as a string.
        for (OilMass oilMassItem : oilMass) {
            // The id is unboxed before the unusual check, unlike the other setters, which read the
            // id after it.
            int oilId = oilMassItem.getId();
            if (1 == oilMassItem.getUnusual()) {
                continue;
            }
            switch (oilId) {
                case 65:
                    positional.setAdHeightOne(oilMassItem.getADHeight() + "");
                    positional.setFuelTemOne(oilMassItem.getOilTem() + "");
                    positional.setEnvironmentTemOne(oilMassItem.getEnvTem() + "");
                    positional.setFuelAmountOne(oilMassItem.getAdd() + "");
                    positional.setFuelSpillOne(oilMassItem.getDel() + "");
                    positional.setOilTankOne(oilMassItem.getOilMass() + "");
                    positional.setOilHeightOne(oilMassItem.getOilHeight() + "");
                    break;
                case 66:
                    positional.setAdHeightTwo(oilMassItem.getADHeight() + "");
                    positional.setFuelTemTwo(oilMassItem.getOilTem() + "");
                    positional.setEnvironmentTemTwo(oilMassItem.getEnvTem() + "");
                    positional.setFuelAmountTwo(oilMassItem.getAdd() + "");
                    positional.setFuelSpillTwo(oilMassItem.getDel() + "");
                    positional.setOilTankTwo(oilMassItem.getOilMass() + "");
                    positional.setOilHeightTwo(oilMassItem.getOilHeight() + "");
                    break;
            }
        }
    }

    /**
     * 设置 油耗
     *
     * @param oilExpend
     * @param positional
     */
    private void setT808OilExpend(List<OilExpend> oilExpend,
                                  Positional positional) {
        // Maps usable fuel-consumption sensors with id 69 to the "One" fields and 70 to the "Two"
        // fields, as strings.
        for (OilExpend oilExpendItem : oilExpend) {
            if (1 == oilExpendItem.getUnusual()) {
                continue;
            }
            int oilId = oilExpendItem.getId();
            switch (oilId) {
                case 69:
                    positional.setTotalOilwearOne(oilExpendItem.getAllExpend() + "");
                    positional.setOiltankTemperatureOne(oilExpendItem.getOilTem() + "");
                    positional.setTransientOilwearOne(oilExpendItem.getMomentExpend() + "");
                    positional.setTotalTimeOne(oilExpendItem.getDeltaTime() + "");
                    break;
                case 70:
                    positional.setTotalOilwearTwo(oilExpendItem.getAllExpend() + "");
                    positional.setOiltankTemperatureTwo(oilExpendItem.getOilTem() + "");
                    positional.setTransientOilwearTwo(oilExpendItem.getMomentExpend() + "");
                    positional.setTotalTimeTwo(oilExpendItem.getDeltaTime() + "");
                    break;
            }
        }
    }

    /**
     * 设置 工时传感器
     *
     * @param workHourSensor
     * @param positional
     */
    private void setF3WorkExpend(List<WorkHourSensor> workHourSensor,
                                 Positional positional) {
        // Maps usable work-hour sensors with id 128 to the "One" fields and 129 to the "Two"
        // fields; continue time is widened to long.
        for (WorkHourSensor workHourItem : workHourSensor) {
            if (1 == workHourItem.getUnusual()) {
                continue;
            }
            int workId = workHourItem.getId();
            switch (workId) {
                case 128:
                    positional.setWorkInspectionMethodOne(workHourItem.getWorkInspectionMethod());
                    positional.setWorkingPositionOne(workHourItem.getWorkingPosition());
                    positional.setContinueTimeOne((long) workHourItem.getContinueTime());
                    positional.setCheckDataOne(workHourItem.getCheckData());
                    positional.setFluctuateValueOne(workHourItem.getWaveValue());
                    break;
                case 129:
                    positional.setWorkInspectionMethodTwo(workHourItem.getWorkInspectionMethod());
                    positional.setWorkingPositionTwo(workHourItem.getWorkingPosition());
                    positional.setContinueTimeTwo((long) workHourItem.getContinueTime());
                    positional.setCheckDataTwo(workHourItem.getCheckData());
                    positional.setFluctuateValueTwo(workHourItem.getWaveValue());
                    break;
            }
        }
    }

    /**
     * 设置 终端检测数据
     *
     * @param terminalcheck
     * @param positional
     */
    private void setTerminalCheckData(Terminalcheck terminalcheck,
                                      Positional positional) {
        // Copies every terminal-check field unconditionally, including its unusual flag, so
        // consumers must check terminalUnusual themselves.
        positional.setTerminalAlarmSign(terminalcheck.getAlarmSign());
        positional.setAirPressure(terminalcheck.getAirPressure());
        positional.setVoltageValid(terminalcheck.getVoltageValid());
        positional.setAccValid(terminalcheck.getAccValid());
        positional.setTerminalState(terminalcheck.getState());
        positional.setLocationPrecision(terminalcheck.getLocationPrecision());
        positional.setTerminalUnusual(terminalcheck.getUnusual());
        positional.setVh(terminalcheck.getVh());
        positional.setVl(terminalcheck.getVl());
        positional.setStartValue(terminalcheck.getStartValue());
        positional.setStopValue(terminalcheck.getStopValue());
    }

    /**
     * 设置 蓄电池数据
     *
     * @param electricityCheck
     * @param positional
     */
    private void setElectricityCheckData(ElectricityCheck electricityCheck,
                                         Positional positional) {
        // As with terminal check, all battery fields are copied whether or not the data is flagged
        // unusual; the flag is kept in electricityUnusual.
        positional.setDeviceElectric(electricityCheck.getDeviceElectricity());
        //蓄电池检测 - 蓄电池电量 （行车电池电量）
        positional.setDrivingElectric(electricityCheck.getDrivingElectricity());
        //蓄电池检测 - 冷库电量 （冷库电量）
        positional.setColdStorage(electricityCheck.getColdStorageElectricity());
        //蓄电池检测 - 预留
        positional.setKeep1(electricityCheck.getKeep());
        //蓄电池检测 - 蓄电池类型 （当前蓄电池的类型）
        positional.setElectricityType(electricityCheck.getType());
        //蓄电池检测 - 屏蔽信息
        positional.setElectricityUnusual(electricityCheck.getUnusual());
        //通讯方式
        positional.setCommunicationType(electricityCheck.getCommunicationType());
        //运营商
        positional.setOperator(electricityCheck.getOperator());
        //制冷机类型
        positional.setRefrigerationType(electricityCheck.getRefrigeration());
        //报警标志
        positional.setElectricityAlarmSign(electricityCheck.getAlarmSign());

    }

    /**
     * Adds to the caller's list one short alarm per id in the all-push set, with no filtering. A
     * blank or non-numeric element, such as the empty middle item in "1,,2", makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void getSetAlarms(List<Alarm> alarms, Positional positional, LocationStromInfo locationStromInfo) {
        if (StringUtils.isNotBlank(locationStromInfo.getAllPushAlarmSet())) {
            String[] alarmIds = locationStromInfo.getAllPushAlarmSet().split(",");
            for (String alarmIdStr : alarmIds) {
                // checkShortStatus with status 1 always builds an alarm, so each id yields one
                // alarm, whose start and end both come from this position.
                Alarm alarm = getShortAlarm(positional, checkShortStatus(1, Integer.parseInt(alarmIdStr), "", positional));
                if (alarm != null) {
                    // The push type comes from AlarmTypeUtil, looked up by the monitor's device id
                    // and the alarm type.
                    alarm.setPushType(AlarmTypeUtil.getPushTypeByAlarmType(locationStromInfo.getMonitorInfo().getDeviceId(), alarm.getAlarmType()));
                    alarms.add(alarm);
                }
            }
        }

    }

    /**
     * Builds a new list from two comma-separated sets: global ids get push type 2, and all-push
     * ids get push type 1.
     */
    public List<Alarm> getT808SetAlarms(Positional positional, MsgDesc device, LocationStromInfo gpsInfo, List<Integer> storedAlarmTypes) {
        List<Alarm> alarms = new ArrayList<>();
        if (StringUtils.isNotBlank(gpsInfo.getGlobalAlarmSet())) {
            String[] alarmIds = gpsInfo.getGlobalAlarmSet().split(",");
            for (String alarmIdStr : alarmIds) {
                // An id is skipped if its type is already in storedAlarmTypes, is an audio/video
                // type, or is listed in TIRE_PRESSURE_ALARM. That last check uses the raw string,
                // not the parsed int.
                if (!storedAlarmTypes.contains(Integer.parseInt(alarmIdStr))
                        && !AlarmTypeUtil.checkAudioVideoAlarmTypes(Integer.parseInt(alarmIdStr))
                        && !AlarmTypeUtil.TIRE_PRESSURE_ALARM.contains(alarmIdStr)) {
                    Alarm alarm = getShortAlarm(positional, checkShortStatus(1, Integer.parseInt(alarmIdStr), "", positional));
                    if (alarm != null) {
                        alarm.setPushType(2);
                        alarms.add(alarm);
                    }
                }
            }
        }
        // The two sets are not merged, so an id present in both produces two alarms, one with push
        // type 2 and one with push type 1.
        if (StringUtils.isNotBlank(gpsInfo.getAllPushAlarmSet())) {
            String[] alarmIds = gpsInfo.getAllPushAlarmSet().split(",");
            for (String alarmIdStr : alarmIds) {
                if (!storedAlarmTypes.contains(Integer.parseInt(alarmIdStr))
                        && !AlarmTypeUtil.checkAudioVideoAlarmTypes(Integer.parseInt(alarmIdStr))
                        && !AlarmTypeUtil.TIRE_PRESSURE_ALARM.contains(alarmIdStr)) {
                    Alarm alarm = getShortAlarm(positional, checkShortStatus(1, Integer.parseInt(alarmIdStr), "", positional));
                    if (alarm != null) {
                        alarm.setPushType(1);
                        alarms.add(alarm);
                    }
                }
            }

        }
        return alarms;
    }

    /**
     * 获取报警和短报警中的T808追加属性
     *
     * @param alarms
     * @param positional
     * @param gpsInfo
     * @param alarmState
     * @param deviceShieldAlarmList
     * @param alarmHandingConfig
     */
    public void getT808Alarms(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                              Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList,
                              Map<String, MainAlarmHandle> alarmHandingConfig) {
        // The attribute object is filled once from the attach items and then handed to every
        // handler, so all handlers see the same speed, line, video and fatigue attributes.
        JSONObject attrs = new JSONObject();
        JSONArray gpsAttachInfoList = gpsInfo.getGpsAttachInfoList();
        if (gpsAttachInfoList != null) {
            install808AttachInfo(attrs, gpsAttachInfoList);
        }

        //处理视频报警
        if (alarmHandingConfig.get(AlarmConfKeys.VIDEO_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.VIDEO_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //处理T808原有报警
        if (alarmHandingConfig.get(AlarmConfKeys.T808_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.T808_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //处理基站报警
        if (alarmHandingConfig.get(AlarmConfKeys.SITE_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.SITE_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //处理工时报警
        if (alarmHandingConfig.get(AlarmConfKeys.WORK_HOUR_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.WORK_HOUR_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //处理空压机报警
        if (alarmHandingConfig.get(AlarmConfKeys.AIR_COMP_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.AIR_COMP_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //温度传感器
        if (alarmHandingConfig.get(AlarmConfKeys.TEMP_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.TEMP_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //湿度传感器
        if (alarmHandingConfig.get(AlarmConfKeys.HUMIDITY_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.HUMIDITY_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //正反转传感器
        if (alarmHandingConfig.get(AlarmConfKeys.POSITIVE_NEGATIVE_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.POSITIVE_NEGATIVE_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //里程传感器
        if (alarmHandingConfig.get(AlarmConfKeys.MILEAGE_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.MILEAGE_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //油量传感器
        if (alarmHandingConfig.get(AlarmConfKeys.OIL_MASS_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.OIL_MASS_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //液位传感器
        if (alarmHandingConfig.get(AlarmConfKeys.LIQUID_MASS_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.LIQUID_MASS_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //载重传感器
        if (alarmHandingConfig.get(AlarmConfKeys.LOAD_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.LOAD_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        if (alarmHandingConfig.get(AlarmConfKeys.TYRE_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.TYRE_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //终端检测 处理
        if (alarmHandingConfig.get(AlarmConfKeys.TERMINAL_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.TERMINAL_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
        //蓄电池 检测
        if (alarmHandingConfig.get(AlarmConfKeys.ELECTRICITY_ALARM) != null) {
            alarmHandingConfig.get(AlarmConfKeys.ELECTRICITY_ALARM).alarmHanding(alarms, positional, gpsInfo, alarmState, deviceShieldAlarmList,
                    attrs);
        }
    }

    /**
     * 查找长报警并且存储
     *
     * @param alarms
     * @param positional
     * @param gpsInfo
     * @param alarmState
     */
    public void getKKSAlarms(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                             Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        // Status is 1 only when the whole alarm word equals 0x2c (44), not when a bit is set; a
        // word of 45 gives 0.
        int status = 0;
        if (Objects.equals(gpsInfo.getAlarm().intValue(), 0x2c)) {
            status = 1;
        }
        // The status is passed every time, including 0, so AlarmUtil.handleLongAlarm receives type
        // 19711's state on every report.
        Alarm alarm = AlarmUtil.handleLongAlarm(alarmState, 19711, deviceShieldAlarmList, status,
                positional);
        if (alarm != null) {
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm);
        }
    }

    /**
     * 查找长报警并且存储
     *
     * @param alarms
     * @param positional
     * @param gpsInfo
     * @param alarmState
     */
    public void getASOAlarms(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                             Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        // Takes three flags from the alarm word, at positions 15, 16 and 26 through
        // ConverUtil.binaryIntegerWithOne, and passes each to handleLongAlarm as types 123, 1111
        // and 1112.
        Integer alarmValue = gpsInfo.getAlarm().intValue();
        int bit0 = ConverUtil.binaryIntegerWithOne(alarmValue, 15);
        Alarm alarm1 = AlarmUtil.handleLongAlarm(alarmState, 123, deviceShieldAlarmList, bit0,
                positional);
        if (alarm1 != null) {
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm1);
        }

        int bit1 = ConverUtil.binaryIntegerWithOne(alarmValue, 16);
        Alarm alarm2 = AlarmUtil.handleLongAlarm(alarmState, 1111, deviceShieldAlarmList, bit1,
                positional);
        if (alarm2 != null) {
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm2);
        }

        int bit2 = 0;
        // Type 1112 is forced to 0 whenever type 1111's flag is set, so the two are never reported
        // active in the same report.
        if (bit1 != 1) {
            bit2 = ConverUtil.binaryIntegerWithOne(alarmValue, 26);
        }
        Alarm alarm3 = AlarmUtil.handleLongAlarm(alarmState, 1112, deviceShieldAlarmList,
                bit2, positional);
        if (alarm3 != null) {
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm3);
        }

    }

    public void getF3LongStandingAlarms(List<Alarm> alarms, Positional positional, LocationStromInfo gpsInfo,
                                        Map<Integer, ContinuousAlarmInfo> alarmState, List<Integer> deviceShieldAlarmList) {
        // Reports without base-station data produce no alarms from this method. With data present,
        // only the first entry's status is read, so an empty list would throw
        // IndexOutOfBoundsException.
        if (null == gpsInfo.getLbsData()) {
            return;
        }
        Integer status = gpsInfo.getLbsData().get(0).getStatus();
        // Status flags at positions 1, 6, 3 and 4, in that order, drive long alarms 104, 105, 106
        // and 107.
        int bit1 = ConverUtil.binaryIntegerWithOne(status, 1);
        Alarm alarm1 = AlarmUtil.handleLongAlarm(alarmState, 104, deviceShieldAlarmList, bit1, positional);
        if (alarm1 != null) {
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm1);
        }
        int bit2 = ConverUtil.binaryIntegerWithOne(status, 6);
        Alarm alarm2 = AlarmUtil.handleLongAlarm(alarmState, 105, deviceShieldAlarmList, bit2, positional);
        if (alarm2 != null) {
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm2);
        }
        int bit3 = ConverUtil.binaryIntegerWithOne(status, 3);
        Alarm alarm3 = AlarmUtil.handleLongAlarm(alarmState, 106, deviceShieldAlarmList, bit3, positional);
        if (alarm3 != null) {
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm3);
        }
        int bit4 = ConverUtil.binaryIntegerWithOne(status, 4);
        Alarm alarm4 = AlarmUtil.handleLongAlarm(alarmState, 107, deviceShieldAlarmList, bit4, positional);
        if (alarm4 != null) {
            AlarmUtil.addAlarms(gpsInfo, alarms, alarm4);
        }
    }

    /**
     * 安装扩展属性到json中
     *
     * @param attrs
     * @param gpsAttachInfoList
     */
    public void install808AttachInfo(JSONObject attrs, JSONArray gpsAttachInfoList) {
        // Uses the same skip rule as setT808Attrs, where a missing id or unusual == 1 is ignored.
        // Later items write the same keys again, so the last one wins.
        int n = gpsAttachInfoList.size();
        for (int i = 0; i < n; i++) {
            JSONObject gpsAttachInfo = gpsAttachInfoList.getJSONObject(i);
            Integer gpsAttachInfoID = gpsAttachInfo.getInteger("gpsAttachInfoID");
            if (gpsAttachInfoID != null && !Objects.equals(gpsAttachInfo.getInteger("unusual"), 1)) {
                switch (gpsAttachInfoID) {
                    case 0x11:
                        if (gpsAttachInfo.getJSONObject("speedAlarm") != null) {
                            // Speed-alarm keys are prefixed so they cannot clash with the line-out
                            // keys written for id 0x12.
                            attrs.put("speedType", gpsAttachInfo.getJSONObject("speedAlarm").getInteger("type"));
                            attrs.put("speedLineID", gpsAttachInfo.getJSONObject("speedAlarm").getInteger("lineID"));
                        }
                        break;
                    case 0x12:
                        if (gpsAttachInfo.getJSONObject("lineOutAlarm") != null) {
                            attrs.put("direction", gpsAttachInfo.getJSONObject("lineOutAlarm").getInteger("direction"));
                            attrs.put("lineID", gpsAttachInfo.getJSONObject("lineOutAlarm").getInteger("lineID"));
                        }
                        break;
                    case 0x13:
                        if (gpsAttachInfo.getJSONObject("timeOutAlarm") != null) {
                            attrs.put("timeOutRe", gpsAttachInfo.getJSONObject("timeOutAlarm").getInteger("result"));
                            attrs.put("timeOutReLineID",
                                    gpsAttachInfo.getJSONObject("timeOutAlarm").getInteger("lineID"));
                        }
                        break;
                    case 0x14:
                        if (gpsAttachInfo.getLong("videoAlarm") != null) {
                            attrs.put("videoAlarm", gpsAttachInfo.getLong("videoAlarm"));
                        }
                        break;
                    case 0x15:
                        // Ids 0x15 to 0x17 put their value even when the item lacks that key,
                        // unlike 0x14, which checks for a value first.
                        attrs.put("videoDropoutAlarm", gpsAttachInfo.getLong("videoDropoutAlarm"));
                        break;
                    case 0x16:
                        attrs.put("videoShelterAlarm", gpsAttachInfo.getLong("videoShelterAlarm"));
                        break;
                    case 0x17:
                        attrs.put("memoryFaultAlarm", gpsAttachInfo.getLong("memoryFaultAlarm"));
                        break;
                    case 0x18:
                        // The fatigue type and level are stored as longs under video-named keys
                        // for the alarm handlers.
                        if (gpsAttachInfo.getJSONObject("unusualDrive") != null) {
                            JSONObject unusualDrive = gpsAttachInfo.getJSONObject("unusualDrive");
                            attrs.put("videoTiredAlarmType", unusualDrive.getLong("type"));
                            attrs.put("videoTiredAlarmLevel", unusualDrive.getLong("level"));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns true for types 131, for types in any passed list or in ALARM_TYPE, and for the fixed
     * ranges below. For example, 14115 falls in 14100–14131 and returns true, while 14132 returns
     * true only if one of the lists holds it. A non-numeric string throws.
     */
    private boolean isContinueAlarm(List<Integer> temperatureAlarmTypes, List<Integer> reversalAlarmTypes, List<Integer> humidityAlarmTypes, List<Integer> oilLevelAlarmTypes, List<Integer> alarmTypes, List<Integer> commonAlarmType, String alarmIdStr) {
        int alarmType = Integer.parseInt(alarmIdStr);
        if (alarmType < 6000 && "131".equals(alarmIdStr)) {
            return true;
        }
        if (temperatureAlarmTypes.contains(alarmType)
                || reversalAlarmTypes.contains(alarmType)
                || humidityAlarmTypes.contains(alarmType)
                || ALARM_TYPE.contains(alarmType)
                || oilLevelAlarmTypes.contains(alarmType)) {
            return true;
        }
        if (alarmTypes.contains(alarmType)) {
            return true;
        }
        if (commonAlarmType.contains(alarmType)) {
            return true;
        }
        boolean flag = (alarmType >= 14100 && alarmType <= 14131) ||
                (alarmType >= 14200 && alarmType <= 14231) ||
                (alarmType >= 14000 && alarmType <= 14004) ||
                (alarmType == 141000) ||
                (alarmType == 142000);

        if (flag) {
            return true;
        }
        if (alarmType == 13211 || alarmType == 13212) {
            return true;
        }
        if ((alarmType >= 12511 && alarmType <= 12542) ||
                (alarmType >= 12611 && alarmType <= 12642) ||
                (alarmType >= 12711 && alarmType <= 12726) ||
                (alarmType >= 13011 && alarmType <= 13013)
        ) {
            return true;
        }
        return false;
    }

    /**
     * Completes an alarm from checkShortStatus with the position's identity, time, location and
     * speed. Start and end are both set to this single position, and status is 0; a null alarm
     * passes straight through.
     */
    private Alarm getShortAlarm(Positional positional, Alarm alarm) {
        if (alarm == null) {
            return null;
        }
        alarm.setVehicleId(positional.getVehicleId());
        alarm.setPositionalId(positional.getId());
        alarm.setSwiftNumber(positional.getSwiftNumber());
        alarm.setPlateNumber(positional.getPlateNumber());
        alarm.setAssignmentName(positional.getAssignmentName());
        alarm.setProfessionalsName(positional.getProfessionalsName());
        alarm.setAlarmEndTime(positional.getVtime());
        // Location is written as "longitude,latitude", with longitude first.
        alarm.setAlarmEndLocation(positional.getLongtitude() + "," + positional.getLatitude());
        alarm.setAlarmStartTime(positional.getVtime());
        alarm.setAlarmStartLocation(positional.getLongtitude() + "," + positional.getLatitude());
        alarm.setStatus(0);
        alarm.setSpeed(positional.getSpeed());
        return alarm;
    }

    /**
     * 检验短报警时间续报
     *
     * @param status     报警值
     * @param type       报警类型
     * @param positional 设备位置信息
     * @return 新增报警项
     */
    private Alarm checkShortStatus(Integer status, int type, String alarmStr, Positional positional) {
        // A status of 0 means no alarm, and null is returned; any other value builds an alarm with
        // upsert 0 and the given description.
        if (status == 0) {
            return null;
        }
        Alarm alarm = new Alarm();
        alarm.setAlarmType(type);
        alarm.setUpsert(0);
        alarm.setDescription(alarmStr);
        alarm.setVehicleId(positional.getVehicleId());
        alarm.setSwiftNumber(positional.getSwiftNumber());
        return alarm;
    }

    /**
     * 解析震动报数据
     *
     * @param gpsInfo
     * @param device
     * @return
     */
    public List<WorkHour> getWorkHours(T808GpsInfo gpsInfo, Device device) {
        // Returns null rather than an empty list when there is no shake data or the report time
        // cannot be parsed, so callers must handle null.
        JSONArray shakeDates = gpsInfo.getShakeDates();
        if (shakeDates == null || shakeDates.isEmpty()) {
            return null;
        }
        long gpsTime;
        try {
            gpsTime = ConstantUtil.DATE_FORMAT.parse(gpsInfo.getTime()).getTime() / 1000;
        } catch (ParseException e) {
            return null;
        }
        List<WorkHour> workHours = new ArrayList<>();
        int n = shakeDates.size();
        for (int i = 0; i < n; i++) {
            JSONObject shakeDate = shakeDates.getJSONObject(i);
            // Each shake entry must contain a "datas" array, because its size is read without a
            // null check.
            JSONArray dataArr = shakeDate.getJSONArray("datas");
            int m = dataArr.size();
            for (int j = 0; j < m; j++) {
                JSONObject data = dataArr.getJSONObject(j);
                WorkHour workHour = new WorkHour();
                workHour.setVehicleId(device.getVehicleId());
                workHour.setTeam(device.getAssignmentName());
                workHour.setBrand(device.getPlateLicense());
                workHour.setLatitude(gpsInfo.getLatitude() + "");
                workHour.setLongtitude(gpsInfo.getLongitude() + "");
                // Fastjson's getInteger returns null for a missing key, and the string
                // concatenation turns that into the text "null".
                workHour.setRate(data.getInteger("shakeRate") + "");
                workHour.setDuration(data.getInteger("duration") + "");
                workHour.setStatus(data.getInteger("engineState") + "");
                // 每条数据间隔5秒，最后一条对应定位时间
                workHour.setVtime(gpsTime - (m - j - 1) * 5);
                // With m = 4 items, j = 0 gets gpsTime − 15, j = 1 gets gpsTime − 10, and j = 3
                // gets gpsTime itself.
                workHours.add(workHour);
            }
        }
        return workHours;
    }
}
