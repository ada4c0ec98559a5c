package com.privivio.sitaware.tactical.comms.service.search.internalapi;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;

import java.util.Collection;
import java.util.Map;

/**
 * T is the domain type being indexed.
 */
public interface SearchService<T> {
    /**
     * Search for objects matching the query.
     *
     * @param query the query to search with
     * @return a {@link SearchResult}
     */
    SearchResult search(String query);

    /**
     * @see SearchService#search(String)
     */
    SearchResult search(String query, long token);

    /**
     * Search for objects matching the query, returning at most maxResults objects.
     *
     * @param query      the query to search with
     * @param maxResults the maximum amount of objects to return
     * @return a {@link SearchResult}
     */
    SearchResult search(String query, long token, int maxResults);

    /**
     * @see SearchService#search(String, long, int)
     */
    SearchResult search(String query, long token, int maxResults, boolean negate);

    /**
     * @see SearchService#search(String, long, int)
     */
    SearchResult search(Collection<String> queries, long token, int maxResults);

    /**
     * @see SearchService#search(String, long, int)
     */
    SearchResult search(Collection<String> queries, long token, int maxResults, boolean negate);

    /**
     * Get custom fields for one object by primary key.
     *
     * @param primaryKey the primary key of the object
     * @return a SearchObject with the primary key
     */
    SearchObject getObject(StorageIntegerValue primaryKey);

    /**
     * Get custom fields for one domain object from the {@link SearchObject}.
     *
     * @param id the id of the object
     * @return a SearchObject with the id
     */
    SearchObject getObject(StorageStringValue id);

    void addOrUpdateObject(T object, String... customFields);

    /**
     * @see SearchService#addOrUpdateObject(T, String...)
     */
    void addOrUpdateObject(T object, Collection<String> customFields);

    /**
     * This is the batch form of addOrUpdateObject. The keys follow T's equals and hashCode, so
     * equal objects collapse into one entry.
     */
    void addOrUpdateObjects(Map<T, Collection<String>> objectToCustomFields);

    boolean removeObject(T object);

    /**
     * Remove the objects with the given id.
     *
     * @param objectId the id of the object to delete.
     * @return true if the object was deleted, false otherwise
     */
    boolean removeObject(final String objectId);

    boolean removeAllObjects();

    /**
     * Removes by primary key, whereas removeObject(String) removes by id.
     */
    boolean removeObjects(Collection<StorageIntegerValue> primaryKeysOfObjectsToDelete);

    /**
     * Remove all objects with the given object's id and a version less than or equal to its version.
     *
     * @param withVersionToDelete the object to delete.
     * @return true if the object was deleted, false otherwise
     */
    boolean removeLessOrEqualVersion(final T withVersionToDelete);

    void dispose();
}
