package com.privivio.sitaware.bm.admin.stc.core.settings.fft;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Holds settings for FFTServers
 */
@SettingsClass
public class FftServerSettings {

    //Default time to live of tracks in hours.
    private static final int DEFAULT_FFT_EXPIRY_HOURS = 6;

    /**
     * Only static settings live here, so instances are never created. Both track lifetime settings
     * default to DEFAULT_FFT_EXPIRY_HOURS, so changing that constant moves both; their
     * descriptions say a negative value means infinite. The lease units differ:
     * NAMING_CLIENT_LEASE_TIME is in milliseconds (30000 is 30 seconds), while the alias and
     * organization leases are in seconds. Settings built without defaultValue have no default set
     * here. These are the vehicle id, both own track symbol codes and the track provider minimum
     * and maximum ids. ASSIGNED_EXTERNAL_TRACKS is a USER setting, unlike the rest, and starts as
     * an empty array parsed with AssignedExternalTrackInformation.ARRAY_PARSER.
     */
    private FftServerSettings() {}

    /**
     * How long a track should live in STC in hours
     */
    public static final Setting<Integer> TRACK_EXPIRY_TIME = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.stc.track.time.to.live")
            .defaultValue(DEFAULT_FFT_EXPIRY_HOURS)
            .description("How long a track should live in stc in hours. A negative value means infinite.")
            .build();

    /**
     * How long a track should be searchable after expiry in hours.
     */
    public static final Setting<Integer> SEARCH_TRACK_EXPIRY_TIME = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "search.time.to.live.fft")
            .defaultValue(DEFAULT_FFT_EXPIRY_HOURS)
            .description("How long a track should be searchable after expiry in hours. A negative value means infinite.")
            .build();

    /**
     * Enable/Disable the reporting of own position in FFT.
     */
    public static final Setting<Boolean> REPORT_OWN_POSITION = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.report.own.position")
            .defaultValue(true)
            .description("Enable/Disable reporting of own position")
            .build();

    /**
     * Minimum own position update interval in secs.
     */
    public static final Setting<Integer> MIN_OWN_POSITION_REFRESH_RATE = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.pos.refresh.min.rate")
            .defaultValue(1)
            .description("Minimum Own position update interval in secs.")
            .build();

    /**
     * Maximum own position update interval in secs.
     */
    public static final Setting<Integer> MAX_OWN_POSITION_REFRESH_RATE = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.pos.refresh.max.rate")
            .defaultValue(5)
            .description("Maximum Own position update interval in secs.")
            .build();

    /**
     * Own position update rate in meters.
     */
    public static final Setting<Integer> OWN_POSITION_REFRESH_RATE_METERS = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.pos.refresh.rate.meters")
            .defaultValue(5)
            .description("FFT Own position update rate in meters.")
            .build();

    /**
     * Maximum allowable inaccuracy in meters.
     */
    public static final Setting<Integer> MAXIMUM_ALLOWABLE_INACCURACY = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.pos.refresh.max.inaccuracy")
            .defaultValue(50)
            .description("Maximum allowable inaccuracy in meters.")
            .build();

    /**
     * The vehicleId string.
     */
    public static final Setting<String> VEHICLE_ID = new Setting.StringSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.naming.vehicle.id")
            .description("Uniquely identifies this vehicle in solution wide deployment")
            .build();

    /**
     * The time a client is allowed to not keep lease kept alive in millis.
     */
    public static final Setting<Long> NAMING_CLIENT_LEASE_TIME = new Setting.LongSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.naming.lease.time")
            .defaultValue(30000L)
            .description("Keep alive interval in ms. If a client has not shown a heart beat within this interval, it will not be shown as being connected to this server")
            .build();

    /**
     * The time an alias is allowed to not keep lease kept alive in secs.
     */
    public static final Setting<Integer> NAMING_ALIAS_LEASE_TIME = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.naming.alias.lease.time")
            .defaultValue(60)
            .description("Keep alive interval in secs. If an alias has not shown a heart beat within this interval, it will not be shown as being connected to this server")
            .build();

    /**
     * The time an organization is allowed to not keep lease kept alive in secs.
     */
    public static final Setting<Integer> NAMING_ORGANIZATION_LEASE_TIME = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.naming.organization.lease.time")
            .defaultValue(60)
            .description("Keep alive interval in secs. If an organization has not shown a heart beat within this interval, it will not be shown as being connected to this server")
            .build();

    /**
     * Determines if platform is captured.
     */
    public static final Setting<Boolean> IS_CAPTURED = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.naming.isCaptured")
            .description("Whether or not this platform is captured.")
            .defaultValue(false)
            .build();

    /**
     * Determine if Own position shall be hidden
     */
    public static final Setting<Boolean> HIDE_OWN_POSITION = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.naming.hidden")
            .defaultValue(false)
            .description("Determine whether own position should be hidden from display.")
            .build();

    /**
     * The ratio between how often the naming objects are updated to keep them alive and the expiry time of the naming objects.
     * Must be greater than 0 and no greater than 1.
     */
    public static final Setting<Double> NAMING_KEEP_ALIVE_INTERVAL_TO_EXPIRY_RATIO =  new Setting.DoubleSettingBuilder(
            SettingType.SYSTEM, "fft.server.naming.keep.alive.to.expiry.ratio")
            .description("The ratio between how often we update the naming object to keep it alive, to the expiry time of naming objects")
            .validator(new Setting.Validator<Double>() {
                // Bounds the ratio between the keep-alive interval and the naming expiry time.
                // With the default 1/6 and the 60 second alias or organization lease, keep-alive
                // updates come every 10 seconds. A ratio of exactly 1 means one update per lease
                // period.
                @Override
                public void checkValid(Double aDouble) {
                    // Rejects null, zero, negatives and anything above 1, so the accepted range is
                    // greater than 0 up to and including 1. The default 1.0/6.0, about 0.1667,
                    // lies inside it.
                    if (aDouble == null || aDouble <= 0 || aDouble > 1) {
                        // The message names the setting key, so the failing configuration entry
                        // can be found from the exception alone.
                        throw new IllegalArgumentException("fft.server.naming.keep.alive.to.expiry.ratio must be greater than 0 but no greater than 1.");
                    }
                }
            })
            .defaultValue(1.0/6.0)
            .build();


    /**
     * The symbol code used for representing own track.
     */
    public static final Setting<String> OWN_TRACK_SYMBOL_CODE = new Setting.StringSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.symbol.code")
            .description("The symbol code used for representing own track.")
            .build();

    /**
     * The sub symbol code used for representing own track.
     */
    public static final Setting<String> OWN_TRACK_SUB_SYMBOL_CODE = new Setting.StringSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.sub.symbol.code")
            .description("The sub symbol code used for representing own track.")
            .build();

    /**
     * Minimum ID for ExternalTrackProvider tracks.
     */
    public static final Setting<Long> TRACK_PROVIDER_MIN_ID = new Setting.LongSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.provider.min.id")
            .description("Minimum ID for ExternalTrackProvider tracks.")
            .build();

    /**
     * Maximum ID for ExternalTrackProvider tracks.
     */
    public static final Setting<Long> TRACK_PROVIDER_MAX_ID = new Setting.LongSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.provider.max.id")
            .description("Maximum ID for ExternalTrackProvider tracks.")
            .build();

    /**
     * Track poll interval in seconds for ExternalTrackProvider.
     */
    public static final Setting<Integer> TRACK_PROVIDER_POLL_TRACK_INTERVAL = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.provider.poll.track.interval")
            .defaultValue(2)
            .description("Track poll interval in seconds for ExternalTrackProvider.")
            .build();

    /**
     * Poll naming information every X time tracks are polled for ExternalTrackProvider.
     */
    public static final Setting<Integer> TRACK_PROVIDER_POLL_NAMING_EVERY = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.provider.poll.naming.every")
            .defaultValue(5)
            .description("Poll track naming information every X time tracks are polled for ExternalTrackProvider")
            .build();

    /**
     * Poll interval for updating non-expiry-enabled external tracks.
     */
    public static final Setting<Integer> STC_TRACK_TYPE_POS_REPORT_DELAY_SEC = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.provider.stcTrackTypePosReportDelay")
            .defaultValue(30)
            .validator(new Setting.Validator<Integer>() {
                // Only checks values that are present: null passes, and whole numbers from 0
                // through 29 are accepted.
                @Override public void checkValid(Integer integer) {
                    // Example: 0 and 29 pass, while -1 and 30 throw IllegalArgumentException.
                    if (integer != null && (integer < 0 || integer >= 30)) {
                        throw new IllegalArgumentException("expiryCheckInterval must be in the range [1..29] minutes");
                    }
                }
            })
            .description("Poll interval (in minutes) for updating non-expiry-enabled external tracks.")
            .build();

    /**
     * Poll interval (in minutes) for checking if any external tracks has expired.
     */
    public static final Setting<Integer> WS_TRACK_PROVIDER_EXPIRY_CHECK_INTERVAL_IN_MINUTES = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.provider.ws.expiryCheckInterval")
            .defaultValue(10)
            .validator(new Setting.Validator<Integer>() {
                // Uses the same bounds as the validator above: null passes, and only 0 through 29
                // are accepted. The default of 10 lies inside that range.
                @Override public void checkValid(Integer integer) {
                    // Example: 29 is accepted, while 30 and -1 throw IllegalArgumentException.
                    if (integer != null && (integer < 0 || integer >= 30)) {
                        throw new IllegalArgumentException("expiryCheckInterval must be in the range [1..29] minutes");
                    }
                }
            })
            .description("Poll interval (in minutes) for updating non-expiry-enabled external tracks.")
            .build();

    /**
     * Contains information about currently assigned external tracks
     */
    public static final Setting<AssignedExternalTrackInformation[]> ASSIGNED_EXTERNAL_TRACKS = new Setting.SettingBuilder<AssignedExternalTrackInformation[]>(
            AssignedExternalTrackInformation[].class,
            SettingType.USER,
            "fft.server.track.provider.assigned.id",
            AssignedExternalTrackInformation.ARRAY_PARSER)
            .description("Contains information about currently assigned external tracks")
            .defaultValue(new AssignedExternalTrackInformation[0])
            .build();

    /**
     * Refresh rate in secs for re-calculation of mapping of FFT symbols between missions.
     */
    public static final Setting<Integer> FFT_COPY_BETWEEN_MISSION_MAPPING_REFRESH_RATE = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.copy.between.missions.mapping.refresh.rate")
            .defaultValue(60)
            .description("Refresh rate in secs for re-calculation of mapping of FFT symbols between missions.")
            .build();

    /**
     * A FFT object may be copied from one mission to another mission because it is within a given distance to the other mission.
     * If for example the FFT symbol change position it will be checked if it is still relevant for the other mission.
     * Extra distance in percent for this check may be given by this setting.
     */
    public static final Setting<Integer> FFT_PROXIMITY_EXTRA_DISTANCE_FOR_ALREADY_COPIED_OBJECTS_PCT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.proximity.extra.distance.for.already.copied.objects.percent")
            .defaultValue(50)
            .description("A FFT object may be copied from one mission to another mission because it is within a given distance to the other mission." +
                    " If for example the FFT symbol change position it will be checked if it is still relevant for the other mission." +
                    " Extra distance in percent for this check may be given by this setting")
            .build();

    /**
     * Refresh rate for the FFT proximity position cache in secs.
     */
    public static final Setting<Integer> FFT_PROXIMITY_POSITION_CACHE_REFRESH_RATE = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.proximity.position.cache.refresh.rate")
            .defaultValue(30)
            .description("Refresh rate for the FFT proximity position cache in secs.")
            .build();

    /**
     * QOS priority of fft dcs objects.
     */
    public static final Setting<Integer> FFT_DCS_QOS_PRIORITY = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.fft.dcs.qos.priority")
            .defaultValue(10)
            .description("QOS priority of fft dcs objects.")
            .build();

    /**
     * QOS priority of naming dcs objects.
     */
    public static final Setting<Integer> NAMING_DCS_QOS_PRIORITY = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.naming.dcs.qos.priority")
            .defaultValue(10)
            .description("QOS priority of naming dcs objects.")
            .build();

    /**
     * The maximum number of Tracks that the FFT server will return when queried.
     */
    public static final Setting<Integer> TRACKS_GET_LIMIT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.track.get.limit")
            .defaultValue(1000)
            .description("The maximum number of Tracks that the FFT server will return when queried.")
            .build();

    /**
     * The maximum number of Track Positions the FFT server will return when queried.
     */
    public static final Setting<Integer> POSITIONS_GET_LIMIT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.position.get.limit")
            .defaultValue(1000)
            .description("The maximum number of Track Positions the FFT server will return when queried.")
            .build();

    /**
     * The maximum number of Track Positions the FFT server will accept when updating.
     */
    public static final Setting<Integer> POSITIONS_SET_LIMIT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.position.set.limit")
            .defaultValue(2000)
            .description("The maximum number of Track Positions the FFT server will accept when updating.")
            .build();

    /**
     * The maximum number of User's the FFT server will return when queried.
     */
    public static final Setting<Integer> USER_GET_LIMIT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "fft.server.user.get.limit")
            .defaultValue(1000)
            .description("The maximum number of User's the FFT server will return when queried.")
            .build();

}
