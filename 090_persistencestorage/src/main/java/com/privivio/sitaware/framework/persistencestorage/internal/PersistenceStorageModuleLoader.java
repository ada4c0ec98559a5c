/*
 * Builds the storage services once ApplicationFrameworkService is available. One
 * PersistenceStorageInternalImpl is created, wired as a listener of a LowDiskSpaceMonitor and
 * registered, together with the monitor and a PersistenceStorageImpl bound to SYSTEM_DATA that
 * wraps the same instance. It then schedules a repeating check of the SYSTEM_DATA folder that
 * stops the application on a fatal storage condition, and onStop cancels that check.
 */
package com.privivio.sitaware.framework.persistencestorage.internal;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.lowdiskspace.LowDiskSpaceMonitor;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.File;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistenceStorageModuleLoader extends BaseModuleLoader {

    private static final long DISK_SPACE_CHECK_DELAY_SECS = 1;
    private static final long DISK_SPACE_CHECK_INTERVAL_SECS = 30;
    private final Logger logger = LoggerFactory.getLogger(PersistenceStorageModuleLoader.class);
    private ScheduledFuture<?> diskSpaceCheckFuture;

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class[] {ApplicationFrameworkService.class};
    }

    @Override
    protected void onStart() {
        // With the no-argument constructor, every root comes from the data types' system
        // properties.
        PersistenceStorageInternalImpl persistenceStorageInternal = new PersistenceStorageInternalImpl();
        LowDiskSpaceMonitor lowDiskSpaceMonitor = new LowDiskSpaceMonitor(persistenceStorageInternal,
                ExecutorServiceFactory.getMainScheduledExecutorService());
        // Registering the internal storage as listener lets the monitor call its
        // notifyLowDiskSpace, which fires a LowDiskSpaceEvent to the storage's event listeners.
        lowDiskSpaceMonitor.addListener(persistenceStorageInternal);
        registerService(lowDiskSpaceMonitor, LowDiskSpaceMonitor.class);
        registerService(persistenceStorageInternal, PersistenceStorageInternal.class);
        registerService(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistenceStorageInternal), PersistenceStorage.class);
        final ApplicationFrameworkService applicationFrameworkService = getService(ApplicationFrameworkService.class);

        // The first run comes one second after start, then one every 30 seconds on the shared main
        // scheduled executor.
        diskSpaceCheckFuture = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                File path = new File(System.getProperty("SYSTEM_DATA"));

                // The checks run in this order and only the first failure stops the application:
                // 128 for a missing folder, 129 only when free space is exactly zero bytes, and
                // 130 when the folder is not writable.
                if (!path.exists()) {
                    applicationFrameworkService.stopApplication(128, "System storage path does not exist");
                } else if (path.getFreeSpace() == 0) {
                    applicationFrameworkService.stopApplication(129, "No space left on system storage path file system");
                } else if (!isSystemDataWriteEnabled(path)) {
                    applicationFrameworkService.stopApplication(130, "System storage path is not writable");
                }
            }

            private boolean isSystemDataWriteEnabled(File path) {
                return path.canWrite();
            }
        }, DISK_SPACE_CHECK_DELAY_SECS, DISK_SPACE_CHECK_INTERVAL_SECS, TimeUnit.SECONDS);

        logger.debug("Registered as Service");
    }

    @Override
    protected void onStop() {
        // Null when the required services never arrived, so onStart did not run.
        if (diskSpaceCheckFuture != null) {
            // cancel(false) lets a check that is already running finish instead of interrupting
            // it.
            diskSpaceCheckFuture.cancel(false);
        }
    }
}
