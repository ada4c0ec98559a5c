/*
 * Turns a pressed key name into a notification. The shortcut table is read from configuration once
 * at construction. Each press looks the key up in that table and publishes the matching function
 * together with the key, under the "function_keys" tag.
 */
package com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.functionkeys;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.user.ShortcutsSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Implementation of {@link FunctionKeysService}.
 */
public class FunctionKeysServiceImpl implements FunctionKeysService {

    private final NotificationService notificationService;
    private final ShortcutsSettings.ShortCutConfig[] shortCutConfigs;

    public FunctionKeysServiceImpl(NotificationService notificationService, ConfigurationService configurationService) {
        this.notificationService = notificationService;

        shortCutConfigs = configurationService.readSetting(ShortcutsSettings.SHORTCUTS_CONFIGURATION);
    }

    @Override
    public void pressKey(String key) {

        // The search is linear and stops at the first match, so if two entries share a key only
        // the earlier one publishes, and an unknown key publishes nothing.
        for (ShortcutsSettings.ShortCutConfig config : shortCutConfigs) {
            if (config.getKey().equals(key)) {
                notificationService.publish(new NotificationUpdate(Pair.of(config.getFunction(), key), "function_keys"));
                break;
            }
        }
    }
}
