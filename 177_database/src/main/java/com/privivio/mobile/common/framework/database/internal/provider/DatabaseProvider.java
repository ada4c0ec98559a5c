package com.privivio.mobile.common.framework.database.internal.provider;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * A platform's database: hands out the connection and the DAOs of the entity classes.
 */
public abstract class DatabaseProvider {

    /**
     * @return the connection source, opened on first use
     */
    protected abstract ConnectionSource getConnectionSource();

    /**
     * Creates the DAO over the connection that {@link #getConnectionSource()} opened.
     */
    public abstract <T, ID> Dao<T, ID> createDaoInternal(Class<T> clazz) throws SQLException;

    /**
     * Opens the database if needed, creates the entity's table if it does not exist yet and
     * returns its DAO.
     */
    public <T, ID> Dao<T, ID> createDao(Class<T> clazz) throws SQLException {
        TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
        return createDaoInternal(clazz);
    }
}
