package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and writes the sound gain and muted state to the configuration service.
 */
public class SoundConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(SoundConfiguration.class);
    private static ConfigurationService cs;
    /**
     * Cached values. gainSet and mutedSet tell whether the cache holds a value already read, so a
     * null gain with gainSet false means "read on next access".
     */
    private static volatile Double gain = null;
    private static volatile Boolean muted = null;
    private static volatile boolean gainSet;
    private static volatile boolean mutedSet;
    private static final SettingListener<Double> doubleListener = new SoundSettingsDoubleListener();
    private static final SettingListener<Boolean> booleanListener = new SoundSettingsBooleanListener();
    private static final Map<PriorityType, Setting<Boolean>> messagePrioritySoundSettings = new HashMap<>();

    private SoundConfiguration() {
    }

    /**
     * Sets the configuration service.
     * All future settings methods invoked on the {@link SoundConfiguration} bean will rely on the provided
     * configuration service for storing gain and muted state.
     *
     * @param configurationService the configuration service.
     */
    public static void setConfigurationService(ConfigurationService configurationService) {
        // When a service is replaced, listeners are detached from the old one and the cache is
        // dropped before the new service is stored. Later reads then go to the new service.
        if (cs != null) {
            removeListeners();
            clearCurrentValues();
            readMessagesSoundStates();
        }
        cs = configurationService;
        addListeners();
    }

    /**
     * Gets the sound gain level from the application settings.
     *
     * @return the sound gain level.
     */
    public static Double getGain() {

        // Returns the cached value until a setter or a change notification clears it. The first
        // call after that reads the setting again.
        if (gainSet) {
            return gain;
        }

        // Needs setConfigurationService to have been called first, because cs is used without a
        // null check.
        gain = cs.readSetting(SoundSettings.SOUND_GAIN);

        if (gain == null) {
            logger.info("No sound gain has not been specified. Using default.");
            gain = 1.0;
        }

        // Clamps a stored value outside [0..1]. For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
        gain = gain > 1.0 ? 1.0 : gain < 0.0 ? 0.0 : gain;

        // Written after gain holds its final value, so a thread that sees gainSet as true through
        // the volatile read also sees the clamped gain.
        gainSet = true;

        return gain;
    }

    /**
     * Sets the sound gain level in the application settings.
     *  @param gain the new sound gain level. Clamped to the range [0.0..1.0].
     *
     */
    public static void setGain(double gain) {

        // Uses the same clamp as getGain, so 2.5 is stored as 1.0.
        if (gain > 1.0) {
            gain = 1.0;
        }

        if (gain < 0.0) {
            gain = 0.0;
        }

        cs.writeSetting(SoundSettings.SOUND_GAIN, gain);

        // Clears both cached values, so the next getGain and isMuted calls read from the service
        // again.
        clearCurrentValues();
    }

    /**
     * Gets the muted state of the sound from the application settings.
     *
     * @return true if the sound is muted.
     */
    public static Boolean isMuted() {

        if (mutedSet) {
            return muted;
        }

        muted = cs.readSetting(SoundSettings.SOUND_MUTED);

        if (muted == null) {
            logger.info("No sound muted state has been specified. Using default.");
            // Treated as not muted when the service holds no value.
            muted = false;
        }

        mutedSet = true;

        return muted;
    }

    /**
     * Sets the muted state of the sound in the application settings.
     *
     * @param muted new muted state of the sound.
     */
    public static void setMuted(boolean muted) {
        cs.writeSetting(SoundSettings.SOUND_MUTED, muted);
        clearCurrentValues();
    }

    /**
     * Get the muted state of each message priority from the application settings.
     *
     * @return Map where {@link PriorityType} is the key, and the value is the muted state of the priority.
     */
    public static Map<PriorityType, Boolean> readMessagesSoundStates() {
        // Fills the priority map on every call. put replaces existing keys, so repeated calls keep
        // four entries.
        initMessagePriorityStateList();
        Map<PriorityType, Boolean> msgSoundStates = new HashMap<>();
        for (PriorityType priorityType : messagePrioritySoundSettings.keySet()) {
            msgSoundStates.put(priorityType, cs.readSetting(messagePrioritySoundSettings.get(priorityType)));
        }
        return msgSoundStates;
    }

    /**
     * Initializes a map that contains the {@link PriorityType} and its application setting.
     */
    private static void initMessagePriorityStateList() {
        messagePrioritySoundSettings.put(PriorityType.ROUTINE, SoundSettings.SOUND_ROUTINE);
        messagePrioritySoundSettings.put(PriorityType.PRIORITY, SoundSettings.SOUND_PRIORITY);
        messagePrioritySoundSettings.put(PriorityType.IMMEDIATE, SoundSettings.SOUND_IMMEDIATE);
        messagePrioritySoundSettings.put(PriorityType.FLASH, SoundSettings.SOUND_FLASH);
    }

    /**
     * Updates the "muted" state of message priority in the application settings.
     *
     * @param priorityType PriorityType to update state for
     * @param state        the new state
     */
    public static void updateMessageSoundState(PriorityType priorityType, boolean state) {
        // Only readMessagesSoundStates fills the map, so it must have run once before this call.
        // Until then the lookup yields null.
        cs.writeSetting(messagePrioritySoundSettings.get(priorityType), state);
    }

    private static void clearCurrentValues() {
        gain = null;
        gainSet = false;
        muted = null;
        mutedSet = false;
    }

    private static void removeListeners() {
        cs.removeSettingListener(SoundSettings.SOUND_GAIN, doubleListener);
        cs.removeSettingListener(SoundSettings.SOUND_MUTED, booleanListener);
    }

    private static void addListeners() {
        cs.addSettingListener(SoundSettings.SOUND_GAIN, doubleListener);
        cs.addSettingListener(SoundSettings.SOUND_MUTED, booleanListener);
    }

    /**
     * Drops the cached gain when the setting changes through the service, so writes made elsewhere
     * are seen on the next getGain.
     */
    private static class SoundSettingsDoubleListener implements SettingListener<Double> {
        @Override
        public void settingChanged(Setting<Double> type, Double oldValue, Double newValue) {
            if (SoundSettings.SOUND_GAIN.equals(type)) {
                gain = null;
                gainSet = false;
            }
        }
    }

    /**
     * Drops the cached muted state on change, for the same reason as the gain listener.
     */
    private static class SoundSettingsBooleanListener implements SettingListener<Boolean> {
        @Override
        public void settingChanged(Setting<Boolean> type, Boolean oldValue, Boolean newValue) {
            if (SoundSettings.SOUND_MUTED.equals(type)) {
                muted = null;
                mutedSet = false;
            }
        }
    }
}
