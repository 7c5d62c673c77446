/*
 * Defines fifteen string constants, each naming an alarm handle. This lets callers refer to a
 * handle type through a constant instead of repeating the literal.
 */
package com.zw.streaming.conf;

/**
 * Each value is the constant's name in PascalCase ending in Handle, e.g. VIDEO_ALARM is
 * "VideoAlarmHandle".
 */
public class AlarmConfKeys {
    public final static  String VIDEO_ALARM = "VideoAlarmHandle";
    public final static  String T808_ALARM = "T808AlarmHandle";
    public final static  String SITE_ALARM = "SiteAlarmHandle";
    public final static  String WORK_HOUR_ALARM = "WorkHourAlarmHandle";
    public final static  String AIR_COMP_ALARM = "AirCompAlarmHandle";
    public final static  String TEMP_ALARM = "TempAlarmHandle";
    public final static  String HUMIDITY_ALARM = "HumidityAlarmHandle";
    public final static  String POSITIVE_NEGATIVE_ALARM = "PositiveNegativeAlarmHandle";
    public final static  String MILEAGE_ALARM = "MileageAlarmHandle";
    public final static  String OIL_MASS_ALARM = "OilMassAlarmHandle";
    public final static  String LIQUID_MASS_ALARM = "LiquidMassAlarmHandle";
    public final static  String LOAD_ALARM = "LoadAlarmHandle";
    public final static  String TYRE_ALARM = "TyreAlarmHandle";
    public final static  String TERMINAL_ALARM = "TerminalAlarmHandle";
    public final static  String ELECTRICITY_ALARM = "ElectricityAlarmHandle";
}
