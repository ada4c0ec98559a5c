/*
 * Wraps a SymbolSettingsFileUpdate in a notification on the fixed topic "symbol-settings/file", so
 * subscribers of that topic receive the change flag.
 */
package com.privivio.sitaware.mobile.common.services.system.settings.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification published when the symbol settings files change.
 */
public class SymbolSettingsFileNotification extends NotificationUpdate<SymbolSettingsFileUpdate> {
    public static final String TOPIC = "symbol-settings/file";

    public SymbolSettingsFileNotification(SymbolSettingsFileUpdate data) {
        super(data, TOPIC);
    }
}
