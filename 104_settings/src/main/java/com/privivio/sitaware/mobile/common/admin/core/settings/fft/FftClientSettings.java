/*
 * Holds the FFT client's configuration as static Setting constants. Most are system-scoped
 * integers made with the integer builder and seeded from the private DEFAULT_* values above them.
 * Two settings are user-scoped: the mounted track id and the mounted/dismounted mode. The mode is
 * built directly through the Setting constructor with an enum parser instead of through a builder.
 * A plain string names the dismount feature, and it sits alongside the boolean that enables the
 * dismounted service.
 */
package com.privivio.sitaware.mobile.common.admin.core.settings.fft;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class FftClientSettings {

    /**
     * Default for FFT_TIMEOUT. It is a boxed Integer while the other defaults are primitive ints,
     * but every one is passed to defaultValue in the same way.
     */
    private static final Integer DEFAULT_FFT_TIMEOUT = 300;
    /**
     * Poll defaults in seconds, as the keys state: tracks every 30, missions and the user every
     * 60, and own position, track positions and direction every 1.
     */
    private static final int DEFAULT_TRACK_POLL = 30;
    private static final int DEFAULT_MISSION_POLL = 60;
    private static final int DEFAULT_TRACK_POSITION_POLL = 1;
    private static final int DEFAULT_DIRECTION_POSITION_POLL = 1;
    private static final int DEFAULT_USER_POLL = 60;
    private static final int DEFAULT_POSITION_POLL = 1;

    // Private default constructor to avoid instantiation of this class.
    private FftClientSettings() {
    }

    // Missions
    public static final Setting<String[]> MISSION_IDS = new Setting.StringArraySettingBuilder(SettingType.SYSTEM, "fft.client.mission.ids")
            .description("id of all pos dcs that this client is allowed to see")
            .build();

    // Poll intervals
    public static final Setting<Integer> TRACK_POLL_DELAY_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.track.poll.delay.seconds")
            .defaultValue(DEFAULT_TRACK_POLL)
            .description("Rate for polling tracks in seconds")
            .build();

    public static final Setting<Integer> MISSION_POLL_DELAY_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.mission.poll.delay.seconds")
            .defaultValue(DEFAULT_MISSION_POLL)
            .description("Rate for polling missions in seconds")
            .build();

    public static final Setting<Integer> TRACK_POSITION_POLL_DELAY_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.track.position.poll.delay.seconds")
            .defaultValue(DEFAULT_TRACK_POSITION_POLL)
            .description("Rate for polling track positions in seconds")
            .build();

    public static final Setting<Integer> USER_POLL_DELAY_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.user.poll.delay.seconds")
            .defaultValue(DEFAULT_USER_POLL)
            .description("Rate for polling user in seconds")
            .build();

    public static final Setting<Integer> DIRECTION_POLL_DELAY_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.user.poll.direction.seconds")
            .defaultValue(DEFAULT_DIRECTION_POSITION_POLL)
            .description("Rate for polling direction in seconds")
            .build();

    /**
     * This is the only poll key here without the fft. prefix; its 1-second default comes from
     * DEFAULT_POSITION_POLL.
     */
    public static final Setting<Integer> POSITION_POLL_DELAY_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "position.poll.delay.seconds")
            .defaultValue(DEFAULT_POSITION_POLL)
            .description("Rate for polling own position")
            .build();

    public static final Setting<Integer> FFT_TIMEOUT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.client.timeout")
            .description("The timeout time of FFT tracks.")
            .defaultValue(DEFAULT_FFT_TIMEOUT)
            .build();

    /**
     * User-scoped, with an explicit null default, so no track id is supplied until one is
     * configured.
     */
    public static final Setting<Long> MOUNT_TRACK_ID = new Setting.LongSettingBuilder(SettingType.USER, "fft.client.dismounted.trackid")
            .defaultValue(null)
            .description("Id of the track where the application is mounted")
            .build();

    /**
     * Static initializers run in textual order, so this parser must be declared above
     * DISMOUNTED_STATE; otherwise it would still be null when that constructor receives it.
     */
    private final static SettingParsers.SimpleEnumParser<DismountedState> DISMOUNTED_MODE_SIMPLE_ENUM_PARSER = new SettingParsers.SimpleEnumParser<>(DismountedState.class);
    /**
     * Describes the mode at which the application is working - either mounted or dismounted service.
     */
    public static final Setting<DismountedState> DISMOUNTED_STATE = new Setting<>(DismountedState.class, SettingType.USER, "fft.client.dismounted.mode",
            DISMOUNTED_MODE_SIMPLE_ENUM_PARSER, "The mounted or dismounted mode of working", DismountedState.DISMOUNTED, null);

    /**
     * System-level switch for the dismounted service, off by default. It is separate from the
     * user-level DISMOUNTED_STATE, which defaults to DISMOUNTED.
     */
    public static final Setting<Boolean> DISMOUNTED_SERVICE_ENABLED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "fft.client.dismounted.active")
            .defaultValue(false)
            .description("Indicates whether the dismounted service is enabled or not")
            .build();

    /**
     * The 6-hour default is written inline instead of as a named constant like the poll defaults.
     */
    public static final Setting<Integer> FFT_INACTIVE_TRACK_TIME_TO_LIVE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.client.inactive.track.alive.time")
            .defaultValue(6)
            .description("Time (in hours) after which inactive FFT track should be removed from the client")
            .build();

    /**
     * A plain feature-name string rather than a Setting, so it has no key, default or parser.
     */
    public static final String DISMOUNTED_FEATURE = "dismount";
}
