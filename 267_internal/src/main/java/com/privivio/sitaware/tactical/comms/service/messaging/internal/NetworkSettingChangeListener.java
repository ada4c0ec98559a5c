package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.messaging.MessagingStcSettings;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;

/**
 * A setting listener used to reload cached configurations when the
 * corresponding settings change.
 */
class NetworkSettingChangeListener implements SettingListener<Integer> {

    /**
     * Each branch clears the loaded flag before calling the getter. This forces a fresh read of
     * the new value instead of returning the cached one, and the getter then caches it again.
     */
    @Override
    public void settingChanged(Setting<Integer> setting, Integer oldValue, Integer newValue) {
        //Confirm which setting was changed. Only explicitly check for those of interest
        if (MessagingStcSettings.STC_NETWORK_ID.equals(setting)) {
            MessagingConfig.networkId = -1;
            MessagingConfig.networkIdLoaded = false;
            // If the network ID was removed, the getter throws from inside this callback and the
            // cache stays unloaded.
            MessagingConfig.getNetworkId(); //Retrigger the loading of the setting
        } else if (MessagingStcSettings.RECEIVE_MESSAGES_INTERVAL.equals(setting)) {
            MessagingConfig.receiveMessagesInterval = -1;
            MessagingConfig.receiveMessagesIntervalLoaded = false;
            MessagingConfig.getReceiveMessagesInterval(); //Retrigger the loading of the setting
        } else if (MessagingStcSettings.TIME_TO_LIVE.equals(setting)) {
            MessagingConfig.timeToLive = -1;
            MessagingConfig.timeToLiveLoaded = false;
            MessagingConfig.getTimeToLive(); //Retrigger the loading of the setting
        } else if (MessagingStcSettings.EXPIRED_MESSAGES_CLEANUP_INTERVAL.equals(setting)) {
            MessagingConfig.expiredMessagesCleanupInterval = -1;
            MessagingConfig.expiredMessagesCleanupIntervalLoaded = false;
            MessagingConfig.getExpiredMessagesCleanupInterval(); //Retrigger the loading of the setting
        } else {
            // Only the four settings registered in MessagingConfig.addSettingListeners are
            // expected here.
            throw new IllegalArgumentException("Unknown setting: " + setting);
        }
    }

}
