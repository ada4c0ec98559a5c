/*
 * Serves help documents by delegating: getAvailableFiles hands the language plus the configuration
 * and storage services to HelpFileUtility, and openFile passes a path to HelpFileManager. The
 * three collaborators are set once in the constructor and are the only state.
 */
package com.privivio.sitaware.mobile.common.service.helpservice;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.filemanagerapi.HelpFileManager;
import com.privivio.sitaware.mobile.common.service.helpservice.model.HelpFile;
import com.privivio.sitaware.mobile.common.service.helpservice.util.HelpFileUtility;
import com.privivio.sitaware.mobile.common.service.helpserviceapi.HelpService;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HelpServiceImpl implements HelpService {

    private final ConfigurationService configurationService;

    private final PersistenceStorageInternal persistenceStorage;

    private final HelpFileManager helpFileManager;

    @Inject
    public HelpServiceImpl(HelpFileManager helpFileManager, ConfigurationService configurationService, PersistenceStorageInternal persistenceStorage) {
        this.helpFileManager = helpFileManager;
        this.configurationService = configurationService;
        this.persistenceStorage = persistenceStorage;
    }

    @Override
    public Collection<HelpFile> getAvailableFiles(String language) {
        // Each call lists the files again, and an internal failure comes back as an empty or
        // partial collection instead of an exception.
        return HelpFileUtility.getAvailableFiles(language, configurationService, persistenceStorage);
    }

    @Override
    public void openFile(String filePath) {
        // The path is forwarded unchanged, and any check on it is left to HelpFileManager.
        helpFileManager.openFile(filePath);
    }
}
