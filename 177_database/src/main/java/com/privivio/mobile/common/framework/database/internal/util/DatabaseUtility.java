package com.privivio.mobile.common.framework.database.internal.util;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DAO helpers that filter on column values and log a failing SQLException instead of throwing
 * it: a failed query gives an empty list or null, a failed write null.
 */
public final class DatabaseUtility {

    private static final Logger LOGGER = LoggerFactory.getLogger(DatabaseUtility.class);

    private DatabaseUtility() {
    }

    /**
     * @return the rows whose columns equal all the given values (a null value matches NULL)
     */
    public static <T, ID> List<T> safeQuery(Dao<T, ID> dao, FilterField... fields) {
        try {
            return createWhere(dao.queryBuilder(), fields).query();
        } catch (SQLException e) {
            LOGGER.error("Unable to query", e);
            return Collections.emptyList();
        }
    }

    /**
     * @return the first row whose columns equal all the given values, or null
     */
    public static <T, ID> T safeQueryForFirst(Dao<T, ID> dao, FilterField... fields) {
        try {
            return createWhere(dao.queryBuilder(), fields).queryForFirst();
        } catch (SQLException e) {
            LOGGER.error("Unable to query for first", e);
            return null;
        }
    }

    /**
     * Deletes the rows whose columns equal all the given values.
     */
    public static <T, ID> void safeDeleteFiltered(Dao<T, ID> dao, FilterField... fields) {
        DeleteBuilder<T, ID> builder = dao.deleteBuilder();
        try {
            builder.setWhere(createWhere(builder, fields));
            builder.delete();
        } catch (SQLException e) {
            LOGGER.error("Unable to delete entities", e);
        }
    }

    /**
     * @return the entity, or null if it could not be inserted
     */
    public static <T, ID> T create(Dao<T, ID> dao, T entity) {
        try {
            dao.create(entity);
            return entity;
        } catch (SQLException e) {
            LOGGER.error("Unable to create entity", e);
            return null;
        }
    }

    /**
     * @return the entity, or null if it could not be updated
     */
    public static <T, ID> T update(Dao<T, ID> dao, T entity) {
        try {
            dao.update(entity);
            return entity;
        } catch (SQLException e) {
            LOGGER.error("Unable to update entity", e);
            return null;
        }
    }

    /**
     * Joins the fields with AND; each value is bound as a parameter.
     */
    private static <T, ID> Where<T, ID> createWhere(StatementBuilder<T, ID> builder, FilterField... fields) throws SQLException {
        Where<T, ID> where = builder.where();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                where = where.and();
            }
            if (fields[i].getValue() == null) {
                where = where.isNull(fields[i].getName());
            } else {
                where = where.eq(fields[i].getName(), new SelectArg(fields[i].getValue()));
            }
        }
        return where;
    }

    /**
     * A column name and the value it must equal.
     */
    public static class FilterField {
        private final String name;
        private final Object value;

        public FilterField(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }
    }
}
