/*
 * Indexes objects by keyword in two disk-storage tables and answers keyword queries from them.
 * Adds are not written directly: each object-keywords pair goes into a persist queue whose flush
 * callback, addOrUpdateToDiskStorage, writes a whole batch on one write connection. Searches,
 * lookups and removals go straight to storage on their own connection. The field mapper supplies
 * each object's id and version, which the queue predicates use to pick out stale or removed
 * entries, so removals also purge matching queued entries to keep a later flush from writing them
 * back.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal;

import com.privivio.sitaware.framework.persistencestorage.PersistQueue;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SelectResult;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValueImpl;
import com.privivio.sitaware.tactical.comms.service.search.internal.tables.KeywordsTable;
import com.privivio.sitaware.tactical.comms.service.search.internal.tables.ObjectsTable;
import com.privivio.sitaware.tactical.comms.service.search.internal.tables.SearchTables;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchFieldMapper;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchResult;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Search service implementation backed by disk storage.
 * <p>
 * Objects are set to be inserted or updated by using the addOrUpdateObject method.
 * Objects and keywords are put in a queue and persisted to disk storage in batch after a time delay
 *
 * @param <T> the type of object being searched.
 */
public class SearchServiceImpl<T> implements SearchService<T> {

    private static final Logger logger = LoggerFactory.getLogger(SearchServiceImpl.class);

    private static final String COULD_NOT_REMOVE_OBJECT = "Could not remove object: '{}'";

    /**
     * Number of persisted objects after which the write connection is committed.
     */
    public static final double MAX_COMMIT_SIZE = 1000;

    private final DiskStorageFactory diskStorageFactory;
    private final String name;
    private final SearchFieldMapper<T> fieldMapper;
    private final SearchTables searchTables;
    /**
     * Holds pending object-keywords pairs until addOrUpdateToDiskStorage writes them; the removal
     * methods also filter it.
     */
    private final PersistQueue<Map.Entry<T, Collection<String>>> persistQueue;

    /**
     * Set only by setupTables during construction and used by the storage-facing methods to get
     * connections.
     */
    private DiskStorage diskStorage;

    public SearchServiceImpl(DiskStorageFactory diskStorageFactory, String name, SearchFieldMapper<T> fieldMapper,
                             long maxTimeBeforePersistInMs) {
        // The public constructor uses the shared main scheduled executor for queue flushes; the
        // package-private one lets a different executor be supplied.
        this(diskStorageFactory, name, fieldMapper, maxTimeBeforePersistInMs, ExecutorServiceFactory.getMainScheduledExecutorService());
    }

    SearchServiceImpl(DiskStorageFactory diskStorageFactory, String name, SearchFieldMapper<T> fieldMapper,
                             long maxTimeBeforePersistInMs, ScheduledExecutorService executorService) {
        this.diskStorageFactory = diskStorageFactory;
        this.name = name;
        this.fieldMapper = fieldMapper;
        this.searchTables = new SearchTables(new ObjectsTable(fieldMapper), new KeywordsTable());

        // Queued entries are later handed, as a list, to addOrUpdateToDiskStorage after the
        // configured delay.
        persistQueue = new PersistQueue<>(executorService, maxTimeBeforePersistInMs, this::addOrUpdateToDiskStorage);

        // Opens the disk storage named after this service and creates both tables, so storage
        // exists before any search or flush runs.
        setupTables();
    }

    private void setupTables() {
        DiskStorageConfig diskStorageConfig = new DiskStorageConfig(name);
        diskStorage = diskStorageFactory.getDiskStorage(diskStorageConfig);

        DiskStorageConnection dc = diskStorage.getWriteConnection();
        try {
            dc.createTable(searchTables.getObjectsTable());
            dc.createTable(searchTables.getKeywordsTable());
            // Both table creations are committed together; the connection is released even if
            // creation throws, and the exception then escapes the constructor.
            dc.commit();
        } finally {
            diskStorage.releaseConnection(dc);
        }
    }

    @Override
    public SearchResult search(String query) {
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
        // Null or empty query collections are rejected before any connection is taken.
        ArgumentValidation.assertNotNullOrEmpty("queries", queries);

        DiskStorageConnection readConn = diskStorage.getReadConnection();
        SearchResult searchResult = null;
        try {
            Collection<SelectResult> objects = SearchServiceUtil.getObjects(readConn, searchTables, queries, token, limit, exactMatch);
            searchResult = SearchServiceUtil.convertToSearchResult(limit, objects);
        } catch (Exception e) {
            // Failures are logged rather than thrown, so callers get null from this method and
            // must handle it.
            logger.error("Could not search for objects token: '{}' limit: '{}' query: '{}'", token, limit, Arrays.toString(queries.toArray()), e);
        } finally {
            diskStorage.releaseConnection(readConn);
        }

        return searchResult;
    }

    @Override
    public SearchObject getObject(StorageIntegerValue primaryKey) {
        ArgumentValidation.assertNotNull("primaryKey", primaryKey);

        DiskStorageConnection readConn = diskStorage.getReadConnection();
        SearchObject result = null;
        try {
            SelectResult object = SearchServiceUtil.getObject(readConn, searchTables, primaryKey);
            result = SearchServiceUtil.convertToSearchObject(object);
        } catch (Exception e) {
            // Same pattern as search: a failed lookup logs an error and yields null.
            logger.error("Could not get object for primaryKey: '{}'", primaryKey, e);
        } finally {
             diskStorage.releaseConnection(readConn);
        }

        return result;
    }

    @Override
    public SearchObject getObject(StorageStringValue objectId) {
        ArgumentValidation.assertNotNull("objectId", objectId);

        DiskStorageConnection readConn = diskStorage.getReadConnection();
        SearchObject result = null;
        try {
            SelectResult object = SearchServiceUtil.getObject(readConn, searchTables, objectId);
            result = SearchServiceUtil.convertToSearchObject(object);
        } catch (Exception e) {
            // Failure here is logged only at debug level, unlike the primary-key lookup, and also
            // yields null.
            logger.debug("Could not get object for objectId: '{}'", objectId, e);
        } finally {
            diskStorage.releaseConnection(readConn);
        }

        return result;
    }

    @Override
    public void addOrUpdateObject(T obj, String... keywords) {
        // Validated before Arrays.asList, so a null or empty array fails with
        // IllegalArgumentException rather than inside the list call.
        InputValidator.validateInput(obj, keywords);
        addOrUpdateObject(obj, Arrays.asList(keywords));
    }

    @Override
    public void addOrUpdateObject(T obj, Collection<String> keywords) {
        // Checked here and again in addOrUpdateObjects; either way, a null object or missing
        // keywords throw IllegalArgumentException.
        InputValidator.validateInput(obj, keywords);
        Map<T, Collection<String>> objMap = Collections.singletonMap(obj, keywords);
        addOrUpdateObjects(objMap);
    }

    @Override
    public void addOrUpdateObjects(Map<T, Collection<String>> toAddUpdate) {
        // Rejects a null or empty map, and any entry with a null key or a null or empty keyword
        // collection, before anything is queued, so one bad entry leaves the queue untouched.
        InputValidator.validateInput(toAddUpdate);

        for (Map.Entry<T, Collection<String>> entry : toAddUpdate.entrySet()) {

            // Id and version are read once per new entry, outside the predicate, which may be
            // tested against many queued entries.
            final String entryId = this.fieldMapper.getId(entry.getKey());
            final long entryVersion = this.fieldMapper.getVersion(entry.getKey());

            // The predicate matches a queued entry with the same id and a strictly lower version;
            // for example, new version 5 matches queued versions 3 and 4 of that id but not 5 or
            // 6, and other ids never match.
            persistQueue.add(entry, old -> {
                String oldId = fieldMapper.getId(old.getKey());
                if (entryId.equals(oldId)) {
                    long oldVersion = fieldMapper.getVersion(old.getKey());
                    return oldVersion < entryVersion;
                }
                return false;
            });
        }
    }

    /**
     * Writes one queued batch on a single write connection, committing periodically and once at
     * the end. Any exception rolls back the work since the last commit, logs the object being
     * processed and abandons the rest of the batch.
     */
    private void addOrUpdateToDiskStorage(List<Map.Entry<T, Collection<String>>> toAddUpdate) {
        DiskStorageConnection writeConn = diskStorage.getWriteConnection();
        if (writeConn == null) {
            // The disk storage is closed (the STC stops) before the batch came due
            return;
        }
        // Declared outside the try so the catch can log the entry that failed.
        T obj = null;
        try {
            int counter = 0;
            for (Map.Entry<T, Collection<String>> entry : toAddUpdate) {

                obj = entry.getKey();

                Collection<String> keywords = entry.getValue();

                // Only entries the util reports as written count toward the commit interval.
                if (SearchServiceUtil.addUpdateObject(writeConn, searchTables, fieldMapper, obj, keywords)) {
                    counter++;
                }

                // MAX_COMMIT_SIZE is 1000, so this commits after the 1000th, 2000th and later
                // counted writes. Because the check runs after every entry, it also commits
                // whenever the count stays at a multiple of 1000, including 0 before any counted
                // write.
                if (counter % MAX_COMMIT_SIZE == 0) {
                    writeConn.commit();
                }
            }
            // Commits whatever remains since the last periodic commit; for example, with 2500
            // successful writes, the commits at 1000 and 2000 plus this one cover the last 500.
            writeConn.commit();
        } catch (Exception e) {
            logger.error("Could not insert/update object: '{}'", obj, e);
            // Rolls back only the part since the last commit; chunks of the batch committed
            // earlier stay on disk.
            writeConn.rollback();
        } finally {
            diskStorage.releaseConnection(writeConn);
        }
    }

    @Override
    public boolean removeObject(T obj) {
        String objId = this.fieldMapper.getId(obj);
        long objVersion = this.fieldMapper.getVersion(obj);

        // Drops queued entries with the same id and exactly this version, so a pending flush can't
        // write the removed object back; queued entries with other versions stay and may still be
        // written.
        persistQueue.remove((Predicate<Map.Entry<T, Collection<String>>>) entry -> {
            final String entryId = fieldMapper.getId(entry.getKey());
            final long entryVersion = fieldMapper.getVersion(entry.getKey());
            return objId.equals(entryId) && objVersion == entryVersion;
        });

        DiskStorageConnection writeConn = diskStorage.getWriteConnection();
        boolean result = true;

        try {
            SearchServiceUtil.deleteObject(writeConn, searchTables, fieldMapper, obj);
            writeConn.commit();
        } catch (Exception e) {
            logger.error(COULD_NOT_REMOVE_OBJECT, obj, e);
            writeConn.rollback();
            // Removal failures are rolled back, logged and reported as false instead of being
            // thrown.
            result = false;
        } finally {
            diskStorage.releaseConnection(writeConn);
        }

        return result;
    }

    @Override
    public boolean removeObject(String objId) {
        // Drops every queued entry for this id, whatever its version.
        persistQueue.remove((Predicate<Map.Entry<T, Collection<String>>>) entry -> {
            final String entryId = fieldMapper.getId(entry.getKey());
            return objId.equals(entryId);
        });

        DiskStorageConnection writeConn = diskStorage.getWriteConnection();
        boolean result = true;

        try {
            SearchServiceUtil.deleteObject(writeConn, searchTables, objId);
            writeConn.commit();
        } catch (Exception e) {
            logger.error(COULD_NOT_REMOVE_OBJECT, objId, e);
            writeConn.rollback();
            result = false;
        } finally {
            diskStorage.releaseConnection(writeConn);
        }

        return result;
    }

    @Override
    public boolean removeObjects(Collection<StorageIntegerValue> objectKeys) {
        DiskStorageConnection writeConn = diskStorage.getWriteConnection();
        boolean result = true;

        // Converts the storage key values to a Long array for the delete; queued entries aren't
        // touched here, so pending adds for these objects can still be written later.
        Long[] objectKeyArray = objectKeys.stream()
                .map(StorageValueImpl::getValue)
                .toArray(Long[]::new);

        try {
            SearchServiceUtil.deleteObjects(writeConn, searchTables, objectKeyArray);
            writeConn.commit();
        } catch (Exception e) {
            logger.error("Could not remove objects with ids: '{}'", Arrays.toString(objectKeyArray), e);
            writeConn.rollback();
            result = false;
        } finally {
            diskStorage.releaseConnection(writeConn);
        }

        return result;
    }

    @Override
    public boolean removeAllObjects() {
        // A predicate that is always true empties the queue before the tables are cleared, so
        // nothing pending reappears after the delete.
        persistQueue.remove((Predicate<Map.Entry<T, Collection<String>>>) entry -> true);

        DiskStorageConnection writeConn = diskStorage.getWriteConnection();
        boolean result = true;

        try {
            SearchServiceUtil.deleteAllObjects(writeConn, searchTables);
            writeConn.commit();
        } catch (Exception e) {
            logger.error("Could not remove all objects", e);
            writeConn.rollback();
            result = false;
        } finally {
            diskStorage.releaseConnection(writeConn);
        }

        return result;
    }

    @Override
    public boolean removeLessOrEqualVersion(T obj) {
        String objId = this.fieldMapper.getId(obj);
        long objVersion = this.fieldMapper.getVersion(obj);

        // Matches queued entries with the same id and a version at or below the given one; for
        // example, given version 5, queued versions 3 and 5 are dropped and 7 stays.
        persistQueue.remove((Predicate<Map.Entry<T, Collection<String>>>) entry -> {
            final String entryId = fieldMapper.getId(entry.getKey());
            final long entryVersion = fieldMapper.getVersion(entry.getKey());
            return objId.equals(entryId) && objVersion >= entryVersion;
        });

        DiskStorageConnection writeConn = diskStorage.getWriteConnection();
        boolean result = true;

        try {
            SearchServiceUtil.deleteLessOrEqualVersion(writeConn, searchTables, fieldMapper, obj);
            writeConn.commit();
        } catch (Exception e) {
            logger.error("Could not remove object: '{}'", obj, e);
            writeConn.rollback();
            result = false;
        } finally {
            diskStorage.releaseConnection(writeConn);
        }

        return result;
    }

    @Override
    public void dispose() {
        // Disposes only the disk storage; the persist queue isn't flushed or cleared here.
        diskStorage.dispose();
    }
}
