package com.privivio.mobile.common.framework.database.internal.service;

import com.j256.ormlite.dao.Dao;
import com.privivio.mobile.common.framework.database.internal.provider.DatabaseProvider;

import java.sql.SQLException;

/**
 * The service through which modules get the DAOs of their entity classes.
 */
public class DatabaseService {

    private final DatabaseProvider databaseProvider;

    public DatabaseService(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * Returns the DAO of an entity class, creating its table if it does not exist yet.
     *
     * @throws IllegalStateException if the database can not be opened or the table not created
     */
    public <T, ID> Dao<T, ID> createDao(Class<T> clazz) {
        try {
            return databaseProvider.createDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to create DAO for " + clazz.getName(), e);
        }
    }
}
