/*
 * Module loader that, on start, reads the system data storage setting, sets up and launches Iris
 * WebForms to match it, and creates the DAO for structured message entities. It then builds an
 * injection component from that DAO, persistence storage and the notification service, fills its
 * two injected fields, and registers them as the attachment plugin and client service. On stop it
 * stops the Iris process.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging;

import com.j256.ormlite.dao.Dao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.discovery.component.DaggerStructuredMessagingClientServiceComponent;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.plugin.StructuredMessagingAttachmentPlugin;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.entity.StructuredMessageEntity;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service loader for StructuredMessaging service.
 */
public class StructuredMessagingLoader extends BaseModuleLoader {
    private static final Logger logger = LoggerFactory.getLogger(StructuredMessagingLoader.class);
    /**
     * Static, so one wrapper and the process it tracks are shared by every loader instance.
     */
    private static final IrisWebFormsProcessWrapper irisWebForms = new IrisWebFormsProcessWrapper();

    /**
     * Set by initDatabase, which must run before the component is created.
     */
    private Dao<StructuredMessageEntity, Long> structuredMessageDao;

    /**
     * Null until inject(this) runs in onStart.
     */
    @Inject
    StructuredMessagingClientService structuredMessagingClientService;

    @Inject
    StructuredMessagingAttachmentPlugin structuredMessagingAttachmentPlugin;

    /**
     * onStart calls getService for each of these four services.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{
                DatabaseService.class,
                PersistenceStorageInternal.class,
                NotificationService.class,
                ConfigurationService.class
        };
    }

    @Override
    protected void onStart() {
        logger.info("StructuredMessageLoader.onStart called");

        ConfigurationService service = getService(ConfigurationService.class);
        String systemDataStoragePath =
                service.readSetting(new Setting.StringSettingBuilder(SettingType.SYSTEM, "system.data.storage.path").build());
        // A null or empty setting counts as unset, and Iris then keeps its files under its install
        // folder; for example, an empty string gives false.
        boolean isDataStoragePathSet = systemDataStoragePath != null && !systemDataStoragePath.isEmpty();

        // A failed launch is only logged, so the module still starts without Iris.
        initIrisWebForms(isDataStoragePathSet);

        initDatabase();

        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        NotificationService notificationService = getService(NotificationService.class);

        // Must follow initDatabase, or a null DAO would be passed to the component.
        DaggerStructuredMessagingClientServiceComponent.factory()
                .create(structuredMessageDao, persistenceStorage, notificationService)
                .inject(this);

        // Registration must come after injection so that both fields are non-null.
        registerService(structuredMessagingAttachmentPlugin, AttachmentPlugin.class);
        registerService(structuredMessagingClientService, StructuredMessagingClientService.class);
    }

    @Override
    protected void onStop() {
        logger.info("StructuredMessageLoader.onStop called");
        // The Iris process is stopped only after the base loader's own stop handling.
        super.onStop();

        irisWebForms.stop();
    }

    private void initIrisWebForms(boolean isDataStoragePathSet) {
        irisWebForms.setup(isDataStoragePathSet);
        irisWebForms.start();
    }

    private void initDatabase() {
        DatabaseService databaseService = getService(DatabaseService.class);
        structuredMessageDao = databaseService.createDao(StructuredMessageEntity.class);
    }
}
