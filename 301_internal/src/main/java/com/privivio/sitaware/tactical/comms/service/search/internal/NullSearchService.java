/*
 * Stands in for the search service when the active setting is off: it stores nothing and answers
 * every query with an empty result. The search overloads fill in defaults and funnel into the
 * collection-based search. The single-object add overloads wrap their input and funnel into
 * addOrUpdateObjects, which does nothing. Lookups return null and every removal reports false.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchResult;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Null search service is returned when SearchService is deactivated using the configuration settings.
 * This service does no work and returns empty results when used.
 *
 * @param <T> the type of object being searched.
 */
public class NullSearchService<T> implements SearchService<T> {

    private static final Logger logger = LoggerFactory.getLogger(SearchServiceImpl.class);

    public NullSearchService(String name) {
        logger.debug("Created null search service: {}", name);
    }

    @Override
    public SearchResult search(String query) {
        // Uses the same defaults as the disk-backed service: token 0, then limit -1, then
        // exactMatch false.
        return search(query, 0);
    }

    @Override
    public SearchResult search(String query, long token) {
        return search(query, token, -1);
    }

    @Override
    public SearchResult search(String query, long token, int limit) {
        return search(query, token, limit, false);
    }

    @Override
    public SearchResult search(String query, long token, int limit, boolean exactMatch) {
        return search(Collections.singletonList(query), token, limit, exactMatch);
    }

    @Override
    public SearchResult search(Collection<String> queries, long token, int limit) {
        return search(queries, token, limit, false);
    }

    @Override
    public SearchResult search(Collection<String> queries, long token, int limit, boolean exactMatch) {
        // Ignores every argument, including null or empty queries, which the disk-backed service
        // rejects.
        return emptySearchResult();
    }

    @Override
    public SearchObject getObject(StorageIntegerValue primaryKey) {
        return null;
    }

    @Override
    public SearchObject getObject(StorageStringValue objectId) {
        return null;
    }

    @Override
    public void addOrUpdateObject(T obj, String... keywords) {
        // Unlike the disk-backed service, nothing is validated here, so a null object or an empty
        // keyword list is accepted and then discarded.
        addOrUpdateObject(obj, Arrays.asList(keywords));
    }

    @Override
    public void addOrUpdateObject(T obj, Collection<String> keywords) {
        addOrUpdateObjects(Collections.singletonMap(obj, keywords));
    }

    @Override
    public void addOrUpdateObjects(Map<T, Collection<String>> toAddUpdate) {
    }

    @Override
    public boolean removeObject(T obj) {
        // Returns false on every removal, since nothing was ever stored.
        return false;
    }

    @Override
    public boolean removeObject(String objId) {
        return false;
    }

    @Override
    public boolean removeObjects(Collection<StorageIntegerValue> objectKeys) {
        return false;
    }

    @Override
    public boolean removeAllObjects() {
        return false;
    }

    @Override
    public boolean removeLessOrEqualVersion(T obj) {
        return false;
    }

    @Override
    public void dispose() {
    }

    private SearchResult emptySearchResult() {
        // Builds a new empty result on each call, so search here never returns null, whereas the
        // disk-backed service returns null when a lookup fails.
        return new SearchResult(0, Collections.emptyList(), false);
    }
}
