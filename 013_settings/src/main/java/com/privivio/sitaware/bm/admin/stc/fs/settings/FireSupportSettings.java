/*
 * Declares the fire support configuration settings as public static constants. Each one is built
 * once, when the class loads, from a system-scoped builder with a key, a default value and a
 * description. Integer settings mix units, milliseconds for timing and seconds for fire plan ages,
 * so callers must read each value in its own unit.
 */
package com.privivio.sitaware.bm.admin.stc.fs.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.Setting.BooleanSettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.IntegerSettingBuilder;
import com.privivio.sitaware.framework.configuration.SettingsClass;

import static com.privivio.sitaware.framework.configuration.SettingType.SYSTEM;

/**
 * Fire support settings
 *
 */
@SettingsClass
public class FireSupportSettings {

    /**
     * The private constructor means the class only holds these constants and cannot be
     * instantiated from outside.
     */
    private FireSupportSettings() {}

    /**
     * The default is 0 milliseconds and the key is given in dotted lowercase form.
     */
    public static final Setting<Integer> CACHE_REFRESH_INTERVAL = new IntegerSettingBuilder(SYSTEM, "firesupport.cache.refresh.interval")
            .defaultValue(0)
            .description("Minimum time in MS between updating the cache from the DCS in miliseconds. Only for developers!")
            .build();

    /**
     * 60000 milliseconds is 60 seconds before an unacknowledged command update counts as rejected.
     */
    public static final Setting<Integer> FS_COMMAND_TIME_OUT  = new IntegerSettingBuilder(SYSTEM, "firesupport.fs.command.transmission.timeout")
            .defaultValue(60000)
            .description("Time in miliseconds before an update to a Fire Support Command is assumed rejected.")
            .build();

    /**
     * 500 milliseconds means at most two poll cycles each second.
     */
    public static final Setting<Integer> JFC_COMMAND_POLL_INTERVAL_MILIS = new IntegerSettingBuilder(SYSTEM, "firesupport.jfc.command.poll.interval")
            .defaultValue(500)
            .description("Time between the Commands are retrived and applied in miliseconds. Only for developers!")
            .build();

    /**
     * Like the other three boolean settings here, this defaults to false, so the behaviour stays
     * off unless configuration turns it on.
     */
    public static final Setting<Boolean> IS_GUN_SETTING = new BooleanSettingBuilder(SYSTEM, "firesupport.gun.local")
            .defaultValue(false)
            .description("Defines if the STC instance is install in a gun")
            .build();

    /**
     * The default priority is 10, and it applies to fire support objects sent over the DCS.
     */
    public static final Setting<Integer> DCS_QOS_PRIORITY = new IntegerSettingBuilder(SYSTEM, "firesupport.dcs.qos.priority")
            .defaultValue(10)
            .description("QOS priority of Fire Support DCS objects.")
            .build();

    /**
     * This value is in seconds, not milliseconds: 10 × 86400 = 864000 seconds.
     */
    public static final Setting<Integer> INCOMPLETE_FIRE_PLAN_TTL = new IntegerSettingBuilder(SYSTEM, "firesupport.incomplete.fp.ttl.age")
            .defaultValue(10 * (24 * 60 * 60)) // 10 Days
            .description("Age of an incomplete Fire Plan which qualifies it to be deleted by the garbage collection functionality, in seconds")
            .build();

    /**
     * 6 × 3600 = 21600 seconds, or six hours, added on top of the age limit above.
     */
    public static final Setting<Integer> INCOMPLETE_FIRE_PLAN_TTL_BUFFER_TIME = new IntegerSettingBuilder(SYSTEM, "firesupport.incomplete.fp.ttl.buffer")
            .defaultValue(6 * (60 * 60))
            .description("The time an old incomplete Fire Plan needs to have existed as incomplete until its deleted, in seconds")
            .build();

    public static final Setting<Boolean> DOES_PROVIDE_FCS_INTEGRATION = new BooleanSettingBuilder(SYSTEM, "firesupport.gun.fcs.integrated")
            .defaultValue(false)
            .description("Defines if the STC instance provides an FCS Interface")
            .build();

    /**
     * This switch defaults to false, so fire support does not start unless it is configured.
     */
    public static final Setting<Boolean> FIRE_SUPPORT_ADDED_TO_PLATFORM = new BooleanSettingBuilder(SYSTEM, "firesupport.enabled")
            .defaultValue(false)
            .description("Defines if the fire support is enabled. (And should be started)")
            .build();

    public static final Setting<Boolean> S4_ENABLED = new BooleanSettingBuilder(SYSTEM, "firesupport.s4integration.enabled")
            .defaultValue(false)
            .description("Defines if the s4 integration is enabled. (And should be started)")
            .build();
}
