/*
 * Lists plans by reading each subfolder of the plans folder with PlanParser, and forwards
 * open-file requests as notifications. getPlans rereads the disk on every call, so nothing is
 * cached. A plan folder that fails to parse is logged and left out, and the rest of the listing
 * still succeeds.
 */
package com.privivio.sitaware.mobile.common.services.planclientservice.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.plan.PlanParser;
import com.privivio.sitaware.mobile.common.services.plan.PlanConstants;
import com.privivio.sitaware.mobile.common.services.plan.model.PlanInfo;
import com.privivio.sitaware.mobile.common.services.plan.notification.PlanOpenFileNotification;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads each folder of the plans folder as a plan; the folders the plan watcher unpacks there show up on the next read.
 */
class PlanClientServiceImpl implements PlanClientService {

    private static final Logger logger = LoggerFactory.getLogger(PlanClientServiceImpl.class);

    private final PersistenceStorageInternal persistenceStorage;
    private final NotificationService notificationService;
    private final PlanParser planParser = new PlanParser();

    PlanClientServiceImpl(PersistenceStorageInternal persistenceStorage, NotificationService notificationService) {
        this.persistenceStorage = persistenceStorage;
        this.notificationService = notificationService;
    }

    @Override
    public List<PlanInfo> getPlans() {
        List<PlanInfo> plans = new ArrayList<>();
        File[] planFolders;
        try {
            // getOrCreateFile supplies the plans folder. The File::isDirectory filter keeps only
            // subfolders, so loose files in the folder are not read as plans.
            planFolders = persistenceStorage.getOrCreateFile(PlanConstants.PLANS_FOLDER).listFiles(File::isDirectory);
        } catch (IOException e) {
            // An I/O failure while resolving the folder becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException("Plans folder unavailable", e);
        }
        // listFiles gives null when the folder can't be listed, and that case yields an empty plan
        // list.
        for (File planFolder : planFolders == null ? new File[0] : planFolders) {
            try {
                plans.add(planParser.readPlan(planFolder));
            } catch (XmlException | RuntimeException e) {
                logger.warn("Unable to read plan {}", planFolder, e);
            }
        }
        return plans;
    }

    @Override
    public void openFile(String path) {
        // Publishes the path unchanged in a PlanOpenFileNotification, and opening the file is left
        // to its subscribers.
        notificationService.publish(new PlanOpenFileNotification(path));
    }
}
