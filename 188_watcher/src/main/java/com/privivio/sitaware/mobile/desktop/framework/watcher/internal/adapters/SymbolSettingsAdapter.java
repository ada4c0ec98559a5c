/*
 * Publishes a symbol settings notification whenever its folder reports an added entry, and counts
 * a path as ready only if it is a directory.
 */
package com.privivio.sitaware.mobile.desktop.framework.watcher.internal.adapters;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.internal.notification.SymbolSettingsFileNotification;
import com.privivio.sitaware.mobile.common.services.system.settings.internal.notification.SymbolSettingsFileUpdate;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileEvent;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileWatcherAdapter;

import java.io.File;
import java.nio.file.Path;

public class SymbolSettingsAdapter extends FileWatcherAdapter {

    private final NotificationService notificationService;

    public SymbolSettingsAdapter(NotificationService notificationService) {
        super("SymbolSettingsScheduledExecutorService");
        this.notificationService = notificationService;
    }

    @Override
    public void fileAdded(FileEvent event) {
        // The same update, with its flag true, is published whatever file the event names.
        SymbolSettingsFileUpdate update = new SymbolSettingsFileUpdate(true);
        notificationService.publish(new SymbolSettingsFileNotification(update));
    }

    @Override
    public boolean isFileReady(Path path) {
        File file = path.toFile();
        return file.isDirectory();
    }
}
