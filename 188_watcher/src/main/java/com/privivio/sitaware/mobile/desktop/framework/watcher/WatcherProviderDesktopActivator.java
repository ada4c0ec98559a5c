/*
 * Starts the folder watching once its notification and persistence services are available. onStart
 * builds one FolderWatcher, registers the honesty trace, plan and symbol settings folders with
 * their adapters, and then starts the watch loop. onStop stops it.
 */
package com.privivio.sitaware.mobile.desktop.framework.watcher;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxConstants;
import com.privivio.sitaware.mobile.common.services.plan.PlanConstants;
import com.privivio.sitaware.mobile.common.services.system.settings.internal.constants.SystemSettingsConstants;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.adapters.HonestyTraceAdapter;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.adapters.PlanAdapter;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.adapters.SymbolSettingsAdapter;

import java.io.IOException;
import java.nio.file.StandardWatchEventKinds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator that watches the honesty trace, plan and symbol settings folders for changes.
 */
public class WatcherProviderDesktopActivator extends BaseModuleLoader {
    private static final Logger logger = LoggerFactory.getLogger(WatcherProviderDesktopActivator.class);

    private FolderWatcher folderWatcher;

    @Override
    protected Class<?>[] getRequiredServices() {
        // The loader must supply these two services before onStart, which reads both with
        // getService.
        return new Class[]{
                NotificationService.class,
                PersistenceStorageInternal.class
        };
    }

    @Override
    protected void onStart() {
        logger.info("DesktopWatcherProviderActivator is starting");
        NotificationService notificationService = getService(NotificationService.class);
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);

        // An IOException from any step skips the registrations after it and startWatching; the
        // watcher object may still exist, so onStop still stops it.
        try {
            folderWatcher = new FolderWatcher();
            registerHonestyTracesFolder(notificationService, persistenceStorage);
            registerPlanFolder(notificationService, persistenceStorage);
            registerCustomSymbologyFolder(notificationService, persistenceStorage);

            folderWatcher.startWatching();
        } catch (IOException e) {
            logger.error("Unable to start watching for files", e);
        }
    }

    private void registerHonestyTracesFolder(NotificationService notificationService,
            PersistenceStorageInternal persistenceStorage) throws IOException {

        // Only creations are watched; "gpx" has no leading dot, so any name ending in "gpx" passes
        // the filter.
        folderWatcher.registerFolder(persistenceStorage.getOrCreateFile(GpxConstants.HONESTY_TRACES_FOLDER).toPath(),
                new HonestyTraceAdapter(notificationService), new String[] {"gpx"},
                StandardWatchEventKinds.ENTRY_CREATE);
    }

    private void registerPlanFolder(NotificationService notificationService,
            PersistenceStorageInternal persistenceStorage) throws IOException {

        // Only newly created files whose lowercased name ends in ".zip" are forwarded.
        folderWatcher.registerFolder(persistenceStorage.getOrCreateFile(PlanConstants.PLANS_FOLDER).toPath(),
                new PlanAdapter(notificationService, persistenceStorage), new String[] {".zip"},
                StandardWatchEventKinds.ENTRY_CREATE);
    }

    private void registerCustomSymbologyFolder(NotificationService notificationService,
            PersistenceStorageInternal persistenceStorage) throws IOException {

        // The empty extension matches every name, so any created, deleted or modified entry in
        // this folder is forwarded.
        folderWatcher.registerFolder(persistenceStorage.getOrCreateFile(SystemSettingsConstants.SYMBOL_SETTINGS_FOLDER)
                .toPath(), new SymbolSettingsAdapter(notificationService), new String[]{""},
                StandardWatchEventKinds.ENTRY_CREATE,
                StandardWatchEventKinds.ENTRY_DELETE,
                StandardWatchEventKinds.ENTRY_MODIFY);
    }

    @Override
    protected void onStop() {
        // Stays null if onStart never ran or if the FolderWatcher constructor threw.
        if (folderWatcher != null) {
            folderWatcher.stopWatching();
        }
    }

}
