/*
 * Collects, as string constants, the key names used to read the streaming-load configuration. It
 * has dotted property keys, two literal values paired with keys, and plain field names for the
 * graph JSON. Nothing here reads or checks a value. Each constant only fixes the spelling that
 * readers of the configuration must match, so renaming a string changes which entry is looked up.
 */
package com.zw.conf;

/**
 * 放置流加载图相关配置名
 *
 */
public class StreamingLoadKeys {

    /**
     * 配置文件
     */
    public static final String STREAMING_LOAD_PROPERTIES = "streamingload";
    /**
     * Each _DEFAULT constant holds a literal value, not a key, and sits beside the key it pairs
     * with: positional.json for the JSON file key and default for the profile key.
     */
    public static final String STREAMING_LOAD_JSON_FILE = "data.flow.json.file";
    public static final String STREAMING_LOAD_JSON_FILE_DEFAULT = "positional.json";
    public static final String STREAMING_LOAD_PROFILE = "profiles.active";
    public static final String STREAMING_LOAD_PROFILE_DEFAULT = "default";
    /**
     * The road.net keys share one prefix and differ only by suffix, so a typo in any suffix
     * silently points at a different, likely absent, entry.
     */
    public static final String ROAD_NET_URL = "road.net.url";
    public static final String ROAD_NET_URL_TRUCK_CAR = "road.net.url.truck.car";
    public static final String ROAD_NET_UID_TRUCK_CAR = "road.net.uid.truck.car";
    public static final String ROAD_NET_SWITCH = "road.net.switch";
    public static final String ROAD_NET_LOG_SWITCH = "road.net.log.switch";
    public static final String KEY_POINT_RANGE = "key.point.range";
    /**
     * Day, night and rest entries are separate keys, so each of the three can be set on its own.
     */
    public static final String FATIGUE_DRIVE_DAYTIME = "fatigue.drive.dayTime";
    public static final String FATIGUE_DRIVE_NIGHTTIME = "fatigue.drive.nightTime";
    public static final String FATIGUE_REST_TIME = "fatigue.rest.time";
    public static final String TRAVEL_STOP_SPEED = "travel.stop.speed";
    public static final String DRIVER_STATISTICS_SWITCH = "driver.statistics.switch";
    public static final String ADDRESS_WRITE_BACK_SWITCH = "address.write.back.switch";
    public static final String GAODE_KEY = "gaode.key";
    public static final String RECONNECTION_INTERVAL = "reconnection.interval";
    public static final String PLATFORM_ALARM_SWITCH = "platform.alarm.switch";
    /**
     * These undotted names equal the bean property names of GraphEntity (name, version, jobs,
     * zmqWorkers, deviceAlarms, platformAlarms), so they must change together with that class.
     */
    public static final String STREAMING_LOAD_NAME = "name";
    public static final String STREAMING_LOAD_VERSION = "version";
    public static final String STREAMING_LOAD_JOBS = "jobs";
    /**
     * jobName, jobSource and jobWorkers have no matching field in GraphEntity itself.
     */
    public static final String STREAMING_LOAD_JOB_NAME = "jobName";
    public static final String STREAMING_LOAD_JOB_SOURCE = "jobSource";
    public static final String STREAMING_LOAD_JOB_WORKERS = "jobWorkers";
    public static final String STREAMING_LOAD_ZMQ_WORKERS = "zmqWorkers";
    public static final String STREAMING_LOAD_DEVICE_ALARMS = "deviceAlarms";
    public static final String STREAMING_LOAD_PLATFORM_ALARMS = "platformAlarms";
    /**
     * From here the constants return to the dotted property-key style used above.
     */
    public static final String SCHEDULE_CALCULATION = "schedule.calculation";
    public static final String LOCATION_STATISTICS_SWITCH = "location.statistics.switch";
    public static final String LOCATION_STATISTICS_TIME_INTERVAL = "location.statistics.time.interval";
    public static final String LOCATION_INTERRUPT_TIME = "location.interrupt.time";
    public static final String OFFLINE_DISPLACE_TIME = "offline.displace.time";
    public static final String OFFLINE_DISPLACE_DISTANCE = "offline.displace.distance";
    public static final String MASSIVE_POINT_SWITCH = "massive.point.switch";
    public static final String ANOMALY_REPLACEMENT_SWITCH = "anomaly.replacement.switch";
}
