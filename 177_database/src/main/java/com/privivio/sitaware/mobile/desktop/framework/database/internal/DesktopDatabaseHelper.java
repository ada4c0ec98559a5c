/*
 * Turns the configured database file into a JDBC URL for the SQLite driver and reports whether
 * that file exists. Both calls ask the configuration again each time.
 */
package com.privivio.sitaware.mobile.desktop.framework.database.internal;

import java.io.File;

import javax.inject.Inject;

/**
 * Centralized configuration and connection database information provider.
 */
public class DesktopDatabaseHelper {
    protected static final String DB_FORMAT_CONNECTION_URL = "jdbc:sqlite:%s";

    private final DesktopDatabaseConfiguration configuration;

    @Inject
    public DesktopDatabaseHelper(DesktopDatabaseConfiguration configuration) {
        this.configuration = configuration;
    }

    public String getConnectionUrl() {
        File dbFile = configuration.getDatabaseFile();
        String dbFilePath = dbFile.getAbsolutePath();

        // For example, a file at /data/app/main.db gives jdbc:sqlite:/data/app/main.db.
        return String.format(DB_FORMAT_CONNECTION_URL, dbFilePath);
    }

    public boolean databaseExists() {
        File dbFile = configuration.getDatabaseFile();
        return dbFile.exists();
    }
}
