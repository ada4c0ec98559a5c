/*
 * Imports a plan zip that appears in the watched plans folder and announces the unpacked plan. The
 * file is first imported through PlanFileUtility and then unzipped into a new plan folder. That
 * folder's absolute path is published in a PlanFileNotification, and the original zip is deleted
 * only after the publish succeeds.
 */
package com.privivio.sitaware.mobile.desktop.framework.watcher.internal.adapters;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.plan.notification.PlanFileNotification;
import com.privivio.sitaware.mobile.common.services.plan.notification.PlanFileUpdate;
import com.privivio.sitaware.mobile.common.services.plan.util.PlanFileUtility;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileEvent;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileWatcherAdapter;

import java.io.File;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanAdapter extends FileWatcherAdapter {

    private static final Logger logger = LoggerFactory.getLogger(PlanAdapter.class);

    private final NotificationService notificationService;
    private final PlanFileUtility planFileUtility;

    public PlanAdapter(NotificationService notificationService, PersistenceStorageInternal persistenceStorage) {
        super("PlanExecutorScheduledService");

        this.notificationService = notificationService;
        // Built once per adapter from the persistence storage and reused for every added file.
        planFileUtility = new PlanFileUtility(persistenceStorage);
    }

    @Override
    public void fileAdded(FileEvent event) {
        try {
            File watchedFile = event.getFile();
            // Works on the imported file, not the watched one; the watched zip is only deleted at
            // the end.
            File importedFile = planFileUtility.importPlanFile(watchedFile.getAbsolutePath());
            File newPlanFolder = planFileUtility.unzipImportedPlanFile(importedFile);
            // The update holds a single folder path with its flag set to false.
            PlanFileUpdate update = new PlanFileUpdate(Collections.singletonList(newPlanFolder.getAbsolutePath()), false);
            notificationService.publish(new PlanFileNotification(update));

            // Reached only when import, unzip and publish all succeeded; if any of them throws,
            // the original zip stays in the folder.
            if (!watchedFile.delete()) {
                logger.warn("Unable to delete original plan zip file");
            }

        } catch (Exception e) {
            // Any failure is logged and not rethrown, so the next added file is still processed.
            logger.error("Unable to unzip plan file", e);
        }
    }
}
