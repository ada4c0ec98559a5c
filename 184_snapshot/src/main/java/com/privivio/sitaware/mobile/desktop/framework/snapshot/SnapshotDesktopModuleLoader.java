/*
 * Starts the snapshot desktop module once its persistence storage and database services are
 * available. It builds an attachment DAO and hands it, with the storage, to a Dagger component
 * that fills the injected fields. It then registers the snapshot file provider as a service,
 * attaches the snapshot plugin to any attachment plugin registry that appears, and asks storage
 * for the snapshot folder. Injection must come first in onStart, because the registration and the
 * tracker both read the injected fields.
 */
package com.privivio.sitaware.mobile.desktop.framework.snapshot;

import com.j256.ormlite.dao.Dao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.ServiceTracker;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoConstants;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.SnapshotDesktopAttachmentPlugin;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.component.DaggerSnapshotDesktopServiceComponent;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.provider.SnapshotFileDesktopProvider;

import java.io.IOException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader for the snapshot desktop module.
 */
public class SnapshotDesktopModuleLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(SnapshotDesktopModuleLoader.class);

    /**
     * Filled by the component in onStart, then added to and removed from each attachment plugin
     * registry the tracker reports.
     */
    @Inject
    SnapshotDesktopAttachmentPlugin snapshotAttachmentPlugin;
    @Inject
    SnapshotFileDesktopProvider snapshotFileDesktopProvider;

    /**
     * Kept from onStart so that setupSnapshotFolder can use the storage after injection has run.
     */
    private PersistenceStorageInternal storageInternal;

    @Override
    protected Class<?>[] getRequiredServices() {
        // Both services are fetched with getService in onStart, so they must be listed here as
        // required.
        return new Class<?>[] {PersistenceStorageInternal.class, DatabaseService.class};
    }

    @Override
    protected void onStart() {
        logger.info("VideoClientServiceModuleLoader.onStart called");

        DatabaseService databaseService = getService(DatabaseService.class);
        storageInternal = getService(PersistenceStorageInternal.class);

        Dao<AttachmentEntity, Long> attachmentDao = databaseService.createDao(AttachmentEntity.class);

        // Must run before the registerService and tracker calls below, which read the two injected
        // fields; until this line they are null.
        DaggerSnapshotDesktopServiceComponent.factory().create(attachmentDao, storageInternal).inject(this);

        registerService(snapshotFileDesktopProvider, SnapshotFileDesktopProvider.class);

        listenForAttachmentPluginRegistry();

        // A failure here is only logged, so the module still finishes starting without the folder.
        setupSnapshotFolder();
    }

    private void setupSnapshotFolder() {
        try {
            // Only the side effect matters here; the returned file is discarded.
            storageInternal.getOrCreateFile(VideoConstants.VIDEO_SNAPSHOTS_FOLDER);

        } catch (IOException e) {
            logger.warn("Snapshot folder could not be instantiated");
        }
    }

    private void listenForAttachmentPluginRegistry() {
        addServiceTracker(new ServiceTracker<AttachmentPluginRegistry>() {
            @Override
            protected void serviceAdded(AttachmentPluginRegistry service) {
                // The same plugin instance is registered here and unregistered below, so removal
                // matches the earlier registration on that registry.
                service.registerPlugin(snapshotAttachmentPlugin);
            }

            @Override
            protected void serviceRemoved(AttachmentPluginRegistry service) {
                service.unregisterPlugin(snapshotAttachmentPlugin);
            }
        }, AttachmentPluginRegistry.class);
    }
}
