/*
 * Tests the shared DeviceDataHandler instance on two conversions. One turns a location message
 * with speed, attachment and temperature lists into a Positional record. The other turns shake
 * data on a T808GpsInfo into WorkHour records timed back from the location time.
 */
package com.zw.streaming.utils.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.zw.streaming.entity.F3.message.LocationStromInfo;
import com.zw.streaming.entity.store.Device;
import com.zw.streaming.entity.store.Positional;
import com.zw.streaming.entity.store.T808GpsInfo;
import com.zw.streaming.flink.operator.alarm.AlarmTestSupport;

import java.util.List;

import org.junit.jupiter.api.Test;

class DeviceDataHandlerTest {

    private final DeviceDataHandler handler = DeviceDataHandler.getInstance();

    @Test
    void positionalRecordOfALocationMessage() throws Exception {
        // Attachment 66 carries its info as a JSON string nested inside the JSON array, so its
        // quotes are escaped twice.
        LocationStromInfo message = AlarmTestSupport.message("gpsSpeed", 0.4,
                "gpsAttachInfoList", "[{\"gpsAttachInfoID\":37,\"signalState\":512},"
                        + "{\"gpsAttachInfoID\":66,\"info\":\"{\\\"vehicleSpeed\\\":42.5}\"}]",
                "temperatureSensor", "[{\"id\":35,\"unusual\":0,\"highLow\":0,\"temperature\":21,\"outTime\":3}]")
                .toJavaObject(LocationStromInfo.class);
        Positional positional = handler.getT808Positional(message, null);
        assertEquals("v1", positional.getVehicleId());
        assertEquals(positional.getUploadtime() - 1, positional.getVtime());
        // A gpsSpeed of 0.4 must come out as speed "0".
        assertEquals("0", positional.getSpeed());
        assertEquals("0.0", positional.getGpsMile());
        assertEquals("1", positional.getAirConditionStatus());
        assertEquals(42.5, positional.getRunningData().getVehicleSpeed());
        assertEquals(positional.getVtime(), positional.getRunningData().getTime());
        // The only sensor, id 35, fills the third temperature slot with 21, so slot one stays
        // null.
        assertEquals(21, positional.getTempValueThree());
        assertNull(positional.getTempValueOne());
    }

    @Test
    void workHoursOfShakeRecordsAreFiveSecondsApartEndingAtTheLocationTime() throws Exception {
        T808GpsInfo gpsInfo = new T808GpsInfo();
        gpsInfo.setTime("2026-12-12 08:00:00");
        gpsInfo.setShakeDates(JSON.parseArray("[{\"datas\":[{\"shakeRate\":30,\"duration\":5,\"engineState\":1},"
                + "{\"shakeRate\":0,\"duration\":5,\"engineState\":0}]}]"));
        Device device = new Device();
        device.setVehicleId("v1");
        List<WorkHour> workHours = handler.getWorkHours(gpsInfo, device);
        // Dividing by 1000 turns parsed milliseconds into the seconds that vtime holds.
        long gpsTime = ConstantUtil.DATE_FORMAT.parse("2026-12-12 08:00:00").getTime() / 1000;
        assertEquals(2, workHours.size());
        // With two five-second entries, the first is stamped gpsTime - 5 and the last gpsTime
        // itself, so the stamps count backward from the location time.
        assertEquals(gpsTime - 5, workHours.get(0).getVtime());
        assertEquals("30", workHours.get(0).getRate());
        assertEquals(gpsTime, workHours.get(1).getVtime());
        assertEquals("0", workHours.get(1).getStatus());
    }
}
