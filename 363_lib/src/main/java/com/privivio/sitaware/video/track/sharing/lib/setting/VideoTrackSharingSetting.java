package com.privivio.sitaware.video.track.sharing.lib.setting;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Video track sharing settings.
 */
public class VideoTrackSharingSetting {
    /**
     * This class holds constants only. The time setting defaults to 30 and the distance setting to
     * 100. VideoTrackSharerUpdateTrigger takes its period in seconds and its distance in meters.
     */
    private VideoTrackSharingSetting() {
        // Prevent direct instantiation
    }

    // A setting used to control the maximum time between updates sent on a shared video track
    public static final Setting<Integer> VIDEO_TRACK_SHARING_MAXIMUM_TIME_BETWEEN_UPDATES = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "video.track.sharing.maximum.time.between.updates")
            .description("Setting used to control how often/maximum time of updates to shared video tracks")
            .defaultValue(30)
            .build();

    // A setting used to control how far a shared video track may move before an update is sent
    public static final Setting<Integer> VIDEO_TRACK_SHARING_MAXIMUM_DISTANCE_BETWEEN_UPDATES = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "video.track.sharing.maximum.distance.between.updates")
            .description("Setting used to control how often/maximum distance between updates to shared video tracks")
            .defaultValue(100)
            .build();
}
