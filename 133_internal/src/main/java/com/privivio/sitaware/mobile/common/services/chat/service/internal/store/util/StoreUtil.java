package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collection;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class for handling exceptions from DAO methods.
 */
public class StoreUtil {
    /**
     * Every DAO call here logs a failing SQLException and rethrows it, with its cause, as an
     * unchecked IllegalStateException, so callers need no throws clause.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(StoreUtil.class);

    @Inject
    public StoreUtil() {
        //Default constructor for DI framework.
    }

    /**
     * Perform and return the result of a query, based on the specified {@code fields}.
     * @param <T> The type of entity to retrieve.
     * @param dao The {@link Dao} for the entity to retrieve.
     * @param fields The fields in the query statement.
     * @return The result of the performed query.
     * @throws IllegalStateException If the database query fails.
     */
    public <T> Collection<T> safeQuery(Dao<T, Long> dao, FilterField... fields) {
        try {
            // All fields are joined with AND in argument order.
            Where<T, Long> where = createWhere(dao.queryBuilder(), fields);

            return where.query();
        } catch (SQLException exception) {
            LOGGER.error("Unable to query", exception);
            throw new IllegalStateException("Unable to query", exception);
        }
    }

    /**
     * Retrieves the first element from the table of the entity's corresponding store, ordered by
     * {@code orderBy}. The first queried element obeys {@code fields} if they are provided.
     * @param <T> The type of entity to retrieve.
     * @param dao The {@link Dao} for the entity to retrieve.
     * @param orderBy Name of the field to order the search for first by.
     * @param ascending Set to {@code true} if the ordering is to be made in ascending order and {@code false} otherwise.
     * @param fields The fields in the query statement.
     * @return The desired entity.
     * @throws IllegalStateException If the database query fails.
     */
    public <T> T safeQueryForFirstOrdered(Dao<T, Long> dao, String orderBy, boolean ascending, FilterField... fields) {
        // The ordering is set on the same builder whose Where is built below, so queryForFirst
        // returns the first row in this order.
        QueryBuilder<T, Long> queryBuilder = dao.queryBuilder()
                .orderBy(orderBy, ascending);

        try {
            Where<T, Long> where = createWhere(queryBuilder, fields);
            // Returns null when no row matches the fields.
            return where.queryForFirst();
        } catch (SQLException e) {
            LOGGER.error("Unable to query for first with order", e);
            throw new IllegalStateException("Unable to query for first with order", e);
        }
    }

    /**
     * Query for all entities in the table, without any specified where clause.
     *
     * @param <T> The type of entity to retrieve.
     * @param dao The {@link Dao} for the entity to retrieve.
     * @return The queried list of entities.
     * @throws IllegalStateException If the database query fails.
     */
    public <T> Collection<T> safeQueryForAll(Dao<T, Long> dao) {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            LOGGER.error("Unable to query for all", e);
            throw new IllegalStateException("Unable to query for all", e);
        }
    }

    /**
     * Retrieves an entity from the table of the entity's corresponding store, based on {@code fields}.
     * @param <T> The type of entity to retrieve.
     * @param dao The {@link Dao} for the entity to retrieve.
     * @param fields The fields in the query statement.
     * @return The desired entity or {@code null} if the database query returns {@code null}.
     * @throws IllegalStateException If the database query fails.
     */
    public <T> T safeQueryForFirst(Dao<T, Long> dao, FilterField... fields) {
        try {
            Where<T, Long> where = createWhere(dao.queryBuilder(), fields);
            return where.queryForFirst();
        } catch (SQLException e) {
            LOGGER.error("Unable to query for first", e);
            throw new IllegalStateException("Unable to query for first", e);
        }
    }

    /**
     * Retrieves an entity from the table of the entity's corresponding store, based on its ID.
     * @param <T> The type of entity to retrieve.
     * @param dao The {@link Dao} for the entity to retrieve.
     * @param id The id of the desired entity.
     * @return The desired entity or {@code null} if the database query returns {@code null}.
     * @throws IllegalStateException If the database query fails.
     */
    public <T> T safeQueryForId(Dao<T, Long> dao, Long id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            LOGGER.error("Unable to query for ID", e);
            throw new IllegalStateException("Unable to query for ID", e);
        }
    }

    /**
     * Query for a count of entities in the table matching the specified {@code fields}.
     *
     * @param <T> The type of entity to retrieve.
     * @param dao The {@link Dao} for the entity to retrieve.
     * @param fields The fields in the query statement.
     * @return A count of the matching entities in the table.
     * @throws IllegalStateException If the database query fails.
     */
    public <T> Long safeQueryForCount(Dao<T, Long> dao, FilterField... fields) {
        try {
              Where<T, Long> where = createWhere(dao.queryBuilder(), fields);
              // Counts only the rows that match the combined where clause.
              return where.countOf();
        } catch (SQLException ex) {
            LOGGER.error("Unable to query for count", ex);
            throw new IllegalStateException("Unable to query for count", ex);
        }
    }

    /**
     * Saves a new entity to the table of the entity's corresponding store.
     * @param <T> The type of entity to retrieve.
     * @param dao The {@link Dao} for the entity to retrieve.
     * @param entity The entity to save.
     * @return The saved entity.
     * @throws IllegalStateException If the database execution fails.
     */
    public <T> T safeCreate(Dao<T, Long> dao, T entity) {
        try {
            dao.create(entity);
            // Returns the same instance that was passed in, not a copy read back from the table.
            return entity;
        } catch (SQLException e) {
            LOGGER.error("Unable to create entity", e);
            throw new IllegalStateException("Unable to create entity", e);
        }
    }

    /**
     * Writes the entity's current field values to the row with the same ID; a failure is rethrown
     * as IllegalStateException.
     */
    public <T> void safeUpdate(Dao<T, Long> dao, T entity) {
        try {
            dao.update(entity);
        } catch (SQLException e) {
            LOGGER.error("Unable to update entity", e);
            throw new IllegalStateException("Unable to update entity", e);
        }
    }

    /**
     * Delete the entity from the database by ID.
     *
     * @param <T> The type of entity to retrieve.
     * @param dao The Dao for the entity to retrieve.
     * @param id The id of the desired entity to be deleted.
     * @throws java.lang.IllegalStateException If the database execution fails.
     */
    public <T> void safeDelete(Dao<T, Long> dao, Long id) {
        try {
            // The number of deleted rows is ignored, so an ID with no row is not treated as an
            // error.
            dao.deleteById(id);
        } catch (SQLException e) {
            LOGGER.error("Unable to delete entity by ID", e);
            throw new IllegalStateException("Unable to delete entity by ID", e);
        }
    }

    /**
     * Delete entities from database based on the provided fields.
     *
     * @param <T> The type of entity to retrieve.
     * @param dao The Dao for the entity to retrieve.
     * @param fields The fields in the query statement.
     * @throws IllegalStateException If the database execution fails.
     */
    public <T> void safeDelete(Dao<T, Long> dao, FilterField... fields) {
        DeleteBuilder<T, Long> builder = dao.deleteBuilder();

        try {
            Where<T, Long> where = createWhere(builder, fields);

            // Binds the combined clause to this builder so that the delete is limited to matching
            // rows.
            builder.setWhere(where);

            // The number of deleted rows is ignored; a filter that matches nothing is not an
            // error.
            builder.delete();
        } catch(SQLException e) {
            LOGGER.error("Unable to delete entities", e);
            throw new IllegalStateException("Unable to delete entities", e);
        }
    }

    /**
     * Resets an entity's attributes based on the mapping in the database.
     *
     * @param <T> The type of entity to retrieve.
     * @param dao The Dao for the entity to retrieve.
     * @param entity The entity to refresh.
     * @throws IllegalStateException If the database execution fails.
     */
    public <T> void safeRefresh(Dao<T, Long> dao, T entity) {
        try {
            dao.refresh(entity);
        } catch (SQLException e) {
            LOGGER.error("Unable to refresh entity", e);
            throw new IllegalStateException("Unable to refresh entity", e);
        }
    }

    /**
     * An and() goes between each pair of fields. For example, three fields a, b and c give "a AND
     * b AND c". With no fields, no clause is added and the builder is left without a where clause.
     */
    private <T> Where<T, Long> createWhere(StatementBuilder<T, Long> queryBuilder, FilterField... fields) throws SQLException {
        Where<T, Long> where = queryBuilder.where();
        if (fields.length == 0) {
            queryBuilder.setWhere(null);
        }

        for (int i = 0; i < fields.length; ++i) {
            if (i > 0) {
                where = where.and();
            }

            where = createWhere(where, fields[i]);
        }

        return where;
    }

    private <T> Where<T, Long> createWhere(Where<T, Long> where, FilterField field) throws SQLException {
        String name = field.getName();
        Object value = field.getValue();
        // The value is bound as a SelectArg parameter, not written into the SQL text.
        SelectArg arg = new SelectArg();
        arg.setValue(value);

        boolean equal = field.isEqual();

        // SQL '=' never matches NULL, so a null value maps to IS NULL or IS NOT NULL and the
        // SelectArg is left unused.
        if (value == null && equal) {
            where = where.isNull(name);
        } else if (value == null){
            where = where.isNotNull(name);
        } else {
            if (equal) {
                where = where.eq(name, arg);
            } else {
                where = where.ne(name, arg);
            }
        }

        return where;
    }
}
