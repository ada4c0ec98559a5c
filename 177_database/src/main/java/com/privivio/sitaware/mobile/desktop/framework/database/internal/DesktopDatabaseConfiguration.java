/*
 * Works out where the SQLite database file lives on disk. The file name is the database name from
 * the configuration service plus a .db suffix. The file is fetched, or created, in the HOME_ETC
 * area of the internal persistence storage, which is reached through that same service. Every call
 * recomputes the name and goes back to storage.
 */
package com.privivio.sitaware.mobile.desktop.framework.database.internal;

import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtil;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

/**
 * Central configuration for installation specific configuration values.
 */
public class DesktopDatabaseConfiguration {
    private final static String DB_FORMAT_FILE_NAME = "%s.db";

    private final ConfigurationService configurationService;

    @Inject
    public DesktopDatabaseConfiguration(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    public File getDatabaseFile() {
        PersistenceId persistenceId = getPersistenceId();
        try {
            // Wraps the checked IOException in an unchecked exception, so callers need no throws
            // clause but fail at runtime if the file cannot be obtained.
            return getPersistenceStorage().getOrCreateFile(persistenceId);
        }
        catch (IOException e) {
            throw new IllegalStateException("Unable to fetch database file", e);
        }
    }

    private PersistenceId getPersistenceId() {
        String dbName = DatabaseUtil.getDatabaseName(configurationService);
        // For example, a database name of main gives main.db.
        String dbFileName = String.format(DB_FORMAT_FILE_NAME, dbName);

        return new PersistenceId(DataType.HOME_ETC, "", dbFileName);
    }

    private PersistenceStorageInternal getPersistenceStorage() {
        // The cast throws ClassCastException if the service's storage is not a
        // PersistenceStorageImpl.
        return ((PersistenceStorageImpl) (Object) configurationService.getPersistenceStorage())
                .getPersistenceStorageInternal();
    }
}
