package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.messaging.MessagingStcSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.messaging.StaticChatRoomSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.chatroom.ChatRoomConfiguration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class exposes the necessary configurations for dcs messaging.
 */
public final class MessagingConfig {

    /**
     * Logger instance for this class.
     *
     * @see MessagingConfig
     */
    private static final Logger logger = LoggerFactory.getLogger(MessagingConfig.class);

    /**
     * Message bundle, containing messages from this class.
     */
    private static final ResourceBundleReader messageBundle = new ResourceBundleReader(
            MessagingConfig.class.getClassLoader(), "MessagingStcMessages");

    /**
     * This service provides methods to read and change settings.
     */
    private static ConfigurationService configurationService;

    /**
     * Listener for setting changes
     */
    private static final SettingListener<Integer> settingListener = new NetworkSettingChangeListener();

    /**
     * Network ID
     */
    static volatile int networkId = -1;

    /**
     * Network ID loaded yes/no
     */
    static volatile boolean networkIdLoaded = false;

    /**
     * Receive messages interval
     */
    static volatile int receiveMessagesInterval = -1;

    /**
     * Receive messages interval loaded yes/no
     */
    static volatile boolean receiveMessagesIntervalLoaded = false;

    /**
     * Time to live
     */
    static volatile int timeToLive = -1;

    /**
     * Time to live loaded yes/no
     */
    static volatile boolean timeToLiveLoaded = false;

    /**
     * Expired messages cleanup interval
     */
    static volatile int expiredMessagesCleanupInterval = -1;

    /**
     * Expired messages cleanup interval loaded yes/no
     */
    static volatile boolean expiredMessagesCleanupIntervalLoaded = false;

    /**
     * Hidden constructor
     */
    private MessagingConfig() {
    }

    /**
     * Sets the ConfigurationService instance to use.
     *
     * @param configurationService The ConfigurationService instance to use.
     */
    public static void setConfigurationService(ConfigurationService configurationService) {
        //If switching to a new configuration service, must reset cached values
        if (MessagingConfig.configurationService != null) {
            // Listeners are detached from the old service before the field is overwritten, since
            // afterwards there is no reference left to remove them from. The cached values are
            // cleared so the getters read again from the new service.
            removeSettingListeners();
            resetCachedSettings();
        }

        // Null is accepted and only detaches from the previous service.
        MessagingConfig.configurationService = configurationService;

        //Always ensure we're listening for any changes on the current configuration service
        if (MessagingConfig.configurationService != null) {
            addSettingListeners();
        }
    }

    /**
     * One shared listener instance is registered for all four cached settings and tells them apart
     * by the Setting it receives. A setting added here must also be handled in
     * NetworkSettingChangeListener, which throws for any other setting.
     */
    private static void addSettingListeners() {
        configurationService.addSettingListener(MessagingStcSettings.STC_NETWORK_ID, settingListener);
        configurationService.addSettingListener(MessagingStcSettings.RECEIVE_MESSAGES_INTERVAL, settingListener);
        configurationService.addSettingListener(MessagingStcSettings.TIME_TO_LIVE, settingListener);
        configurationService.addSettingListener(MessagingStcSettings.EXPIRED_MESSAGES_CLEANUP_INTERVAL, settingListener);
    }

    /**
     * Must remove the same settings with the same listener instance that addSettingListeners
     * registered.
     */
    private static void removeSettingListeners() {
        configurationService.removeSettingListener(MessagingStcSettings.STC_NETWORK_ID, settingListener);
        configurationService.removeSettingListener(MessagingStcSettings.RECEIVE_MESSAGES_INTERVAL, settingListener);
        configurationService.removeSettingListener(MessagingStcSettings.TIME_TO_LIVE, settingListener);
        configurationService.removeSettingListener(MessagingStcSettings.EXPIRED_MESSAGES_CLEANUP_INTERVAL, settingListener);
    }

    /**
     * Restores the initial state of -1 with the loaded flag false, so each getter reads its
     * setting again on its next call.
     */
    private static void resetCachedSettings() {
        networkId = -1;
        networkIdLoaded = false;
        receiveMessagesInterval = -1;
        receiveMessagesIntervalLoaded = false;
        timeToLive = -1;
        timeToLiveLoaded = false;
        expiredMessagesCleanupInterval = -1;
        expiredMessagesCleanupIntervalLoaded = false;
    }

    /**
     * Gets the network ID to use in the messaging service.
     *
     * @return The network ID to use in the messaging service.
     */
    public static int getNetworkId() {
        // The value is read once and then cached. Unlike the other cached settings, a missing
        // network ID has no default. The exception leaves networkIdLoaded false, so every later
        // call reads again and throws until the setting exists.
        if (!networkIdLoaded) {
            Integer settingValue = configurationService.readSetting(MessagingStcSettings.STC_NETWORK_ID);
            if (settingValue == null) {
                throw new RuntimeException(messageBundle.getString("MissingStcNetworkIdInConfig",
                        "Cannot retrieve 'messaging network id' from configuration."));
            } else {
                // The value is written before the volatile flag, so a reader that sees the flag as
                // true also sees the value.
                networkId = settingValue;
                networkIdLoaded = true;
            }
        }

        return networkId;
    }

    /**
     * Gets the configured receive messages interval for dcs messaging.
     *
     * @return The configured receive messages interval for dcs messaging.
     */
    public static int getReceiveMessagesInterval() {
        if (!receiveMessagesIntervalLoaded) {
            Integer settingValue = configurationService.readSetting(MessagingStcSettings.RECEIVE_MESSAGES_INTERVAL);
            // A missing value falls back to the setting's default and is cached as loaded. The
            // error is therefore logged once, until the setting changes or the service is
            // replaced.
            if (settingValue == null) {
                Integer defaultValue = MessagingStcSettings.RECEIVE_MESSAGES_INTERVAL.getDefaultValue();
                logger.error(MessageFormat.format(messageBundle.getString("MissingReceiveMessagesIntervalInConfig",
                        "Cannot retrieve 'receive messages interval' from configuration. Defaulting to {0} seconds."), defaultValue));
                receiveMessagesInterval = defaultValue;
            } else {
                receiveMessagesInterval = settingValue;
            }
            receiveMessagesIntervalLoaded = true;
        }

        return receiveMessagesInterval;
    }

    /**
     * Gets time to live for dcs messaging.
     *
     * @return Messages time to live.
     */
    public static int getTimeToLive() {

        // This follows the same load, default and cache pattern as getReceiveMessagesInterval.
        if (!timeToLiveLoaded) {
            Integer settingValue = configurationService.readSetting(MessagingStcSettings.TIME_TO_LIVE);
            if (settingValue == null) {
                Integer defaultValue = MessagingStcSettings.TIME_TO_LIVE.getDefaultValue();
                logger.error(MessageFormat.format(messageBundle.getString("MissingTimeToLiveInConfig",
                        "Cannot retrieve 'time to live' from configuration. Defaulting to {0} seconds."), defaultValue));
                timeToLive = defaultValue;
            } else {
                timeToLive = settingValue;
            }
            timeToLiveLoaded = true;
        }

        return timeToLive;
    }

    /**
     * Gets the configured expired messages cleanup interval for dcs messaging.
     *
     * @return The configured expired messages cleanup interval for dcs messaging.
     */
    public static int getExpiredMessagesCleanupInterval() {
        if (!expiredMessagesCleanupIntervalLoaded) {
            Integer settingValue = configurationService.readSetting(MessagingStcSettings.EXPIRED_MESSAGES_CLEANUP_INTERVAL);
            if (settingValue == null) {
                Integer defaultValue = MessagingStcSettings.EXPIRED_MESSAGES_CLEANUP_INTERVAL.getDefaultValue();
                logger.error(MessageFormat.format(messageBundle.getString("MissingExpiredMessagesCleanupIntervalInConfig",
                        "Cannot retrieve 'expired messages cleanup interval' from configuration. Defaulting to {0} seconds."), defaultValue));
                expiredMessagesCleanupInterval = defaultValue;
            } else {
                expiredMessagesCleanupInterval = settingValue;
            }
            expiredMessagesCleanupIntervalLoaded = true;
        }

        return expiredMessagesCleanupInterval;
    }

    /**
     * Gets the configured interval between checks for connected participants.
     *
     * @return the configured check participants interval
     */
    public static Integer getCheckParticipantsInterval() {
        // This value is not cached. It is read on every call and is returned as an Integer, so it
        // can be null.
        return configurationService.readSetting(MessagingStcSettings.CHECK_PARTICIPANTS_INTERVAL);
    }

    /**
     * Gets configured static chat rooms.
     *
     * @return the ChatRoomConfigurations of all static chat rooms
     */
    public static Map<String, ChatRoomConfiguration> getStaticChatRooms() {
        // Each call builds fresh ChatRoomConfiguration objects. Changes to the returned map are
        // stored only when it is passed to setStaticChatRooms.
        StaticChatRoomSettings[] configuredRooms =
                configurationService.readSetting(MessagingStcSettings.STATIC_CHAT_ROOMS);

        Map<String, ChatRoomConfiguration> ret = new HashMap<>();
        for (StaticChatRoomSettings roomSetting : configuredRooms) {
            List<String> configuredSockets =
                    new ArrayList<>();

            // A null socket ID array yields an empty list rather than null.
            if(roomSetting.getSocketConfigurationIds() != null) {
                configuredSockets.addAll(Arrays.asList(
                        roomSetting.getSocketConfigurationIds()));
            }

            final ChatRoomConfiguration config = new ChatRoomConfiguration(roomSetting);
            config.setSocketConfigurationIds(configuredSockets);

            // If two rooms share a name, the later one in the settings array replaces the earlier
            // one.
            ret.put(roomSetting.getChatRoomName(), config);
        }

        return ret;
    }

    /**
     * Stores configured static chat rooms.
     *
     * @param staticChatRoomConfiguration the chat room configurations to store, keyed by chat room name.
     */
    public static void setStaticChatRooms(Map<String, ChatRoomConfiguration> staticChatRoomConfiguration) {
        if(staticChatRoomConfiguration == null) {
            throw new IllegalArgumentException("staticChatRoomConfiguration may not be null");
        }

        // The array is sized to the map, so each entry fills exactly one slot as i runs from 0 to
        // size-1.
        StaticChatRoomSettings[] settings = new StaticChatRoomSettings[staticChatRoomConfiguration.size()];
        int i = 0;
        for(Map.Entry<String, ChatRoomConfiguration> config : staticChatRoomConfiguration.entrySet()) {
            // An entry with a null value keeps an empty socket ID array.
            String[] socketIDs = new String[0];
            if(config.getValue() != null) {
                socketIDs = new String[config.getValue().getSocketConfigurationIds().size()];
            }

            if(config.getValue() != null) {
                // toArray fills the presized array when it fits. For example, 3 socket IDs give an
                // array of length 3.
                socketIDs = config.getValue().getSocketConfigurationIds().toArray(socketIDs);
            }

            StaticChatRoomSettings setting = new StaticChatRoomSettings(config.getKey(), socketIDs);
            if(config.getValue() != null) {
                setting.setClassification(config.getValue().getChatRoomSettings().getClassification());
            }

            settings[i++] = setting;
        }

        // The whole array is written, replacing all previously stored static rooms. An empty map
        // stores an empty array.
        configurationService.writeSetting(MessagingStcSettings.STATIC_CHAT_ROOMS, settings);
    }

    /**
     * @return DCS QoS priority.
     */
    public static int getDcsQosPriority() {
        // This value is read on every call and unboxed to int.
        return configurationService.readSetting(MessagingStcSettings.MESSAGING_DCS_QOS_PRIORITY);
    }

    /**
     * @return Settings override for DCS priority.
     */
    public static int getOverrideDcsQosPriority() {
        return configurationService.readSetting(MessagingStcSettings.MESSAGING_OVERRIDE_DCS_QOS_PRIORITY);
    }

    /**
     * @return Service Query Timeout
     */
    public static int getServiceQueryTimeoutMs() {
        return configurationService.readSetting(MessagingStcSettings.MESSAGING_SERVICE_QUERY_TIMEOUT_MS);
    }
}
