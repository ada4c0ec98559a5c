/*
 * Keeps searchable objects and their keywords in two disk-storage tables and reads them back by
 * keyword, one page at a time. On write, addUpdateObject looks up any stored row for the id and
 * rejects an older version. It then deletes stored rows with that id and an equal or lower
 * version, inserts the object row, reads back its generated object_key and adds one keyword row
 * per keyword carrying that key. On read, getObjects joins keywords to objects, filters by keyword
 * and by object_key above a paging token, and convertToSearchResult turns the rows into objects,
 * the next token and a more-data flag.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal;

import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.and;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.containsAny;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.eq;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.gt;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.le;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.like;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.or;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.InnerJoin;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SelectResult;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.search.internal.tables.SearchTables;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchFieldMapper;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchServiceUtil {

    /**
     * Every member is static and takes its connection and tables as arguments, so no instance is
     * ever needed.
     */
    private SearchServiceUtil() {}

    /**
     * The version test is less-or-equal, so a stored row newer than obj survives: with stored
     * version 3, an obj of version 5 removes it, but a stored version 7 is kept.
     */
    static <T> void deleteLessOrEqualVersion(DiskStorageConnection writeConn, SearchTables searchTables, SearchFieldMapper<T> fieldMapper, T obj) {
        StorageStringValue idValue = fieldMapper.getIdStorageValue(obj);
        StorageIntegerValue versionValue = fieldMapper.getVersionStorageValue(obj);

        StorageFilterDescription selectFilter = and(
                eq("object_id", idValue.getValue()),
                le("object_version", versionValue.getValue()));

        deleteObjects(writeConn, searchTables, selectFilter);
    }

    /**
     * Matches on id alone, so every stored version of this id is removed.
     */
    static void deleteObject(DiskStorageConnection writeConn, SearchTables searchTables, String objId) {
        StorageStringValue idValue = new StorageStringValue(objId);

        StorageFilterDescription selectFilter = eq("object_id", idValue.getValue());

        deleteObjects(writeConn, searchTables, selectFilter);
    }

    /**
     * Unlike deleteLessOrEqualVersion, this removes only the row whose id and version both equal
     * obj's.
     */
    static <T> void deleteObject(DiskStorageConnection writeConn, SearchTables searchTables, SearchFieldMapper<T> fieldMapper, T obj) {
        StorageStringValue idValue = fieldMapper.getIdStorageValue(obj);
        StorageIntegerValue versionValue = fieldMapper.getVersionStorageValue(obj);

        StorageFilterDescription selectFilter = and(
                eq("object_id", idValue.getValue()),
                eq("object_version", versionValue.getValue()));

        deleteObjects(writeConn, searchTables, selectFilter);
    }

    /**
     * Selects rows by their generated object_key rather than by id, removing every row whose key
     * appears in the array.
     */
    static void deleteObjects(DiskStorageConnection writeConn, SearchTables searchTables, Long[] objectKeyArray) {
        StorageFilterDescription selectFilter = containsAny("object_key", objectKeyArray);
        deleteObjects(writeConn, searchTables, selectFilter);
    }

    static void deleteAllObjects(DiskStorageConnection writeConn, SearchTables searchTables) {
        writeConn.deleteQuery(searchTables.getObjectsTable(), null);
    }

    /**
     * Every filtered delete overload ends here, and all of them act only on the objects table.
     */
    private static void deleteObjects(DiskStorageConnection writeConn, SearchTables searchTables, StorageFilterDescription selectFilter) {
        writeConn.deleteQuery(searchTables.getObjectsTable(), selectFilter);
    }

    /**
     * The key is generated by storage on insert, so it has to be read back with a second query;
     * that lookup throws unless exactly one row for this id has a version at or below obj's, which
     * holds only after the older rows were deleted first.
     */
    static <T> ColumnValue insertObject(DiskStorageConnection writeConn, SearchTables searchTables, SearchFieldMapper<T> fieldMapper, T obj) {
        StorageStringValue idValue = fieldMapper.getIdStorageValue(obj);
            StorageIntegerValue versionValue = fieldMapper.getVersionStorageValue(obj);
            writeConn.insertQuery(searchTables.getObjectsTable(), getObjectsTableInsertValues(idValue, versionValue, fieldMapper, obj));

        return getObjectKey(writeConn, searchTables, idValue, versionValue);
    }

    /**
     * Each keyword row gets the same objectKey column value, which is what the search join uses to
     * link it to its object. An empty collection inserts nothing, and repeated keywords are
     * inserted once per occurrence.
     */
    static void insertKeywords(DiskStorageConnection writeConn, SearchTables searchTables, ColumnValue objectKey, Collection<String> keywords) {
        for (String keyword : keywords) {
            writeConn.insertQuery(searchTables.getKeywordsTable(), getKeywordsTableInsertValues(keyword, objectKey));
        }
    }

    /**
     * Column order is id, version, then the mapper's custom fields in the order it returns them;
     * each custom field's name is used directly as the column name.
     */
    private static <T> Collection<ColumnValue> getObjectsTableInsertValues(StorageStringValue idValue, StorageIntegerValue versionValue, SearchFieldMapper<T> fieldMapper, T obj) {
        Collection<ColumnValue> columns = new ArrayList<>();

        // ID
        columns.add(new ColumnValue("object_id", idValue));
        // VERSION
        columns.add(new ColumnValue("object_version", versionValue));

        // CUSTOM FIELDS
        for (StorageCustomField<T> customField : fieldMapper.getDcsObjectCustomFields()) {
            columns.add(new ColumnValue(customField.getFieldName(), customField.getFieldValue(obj)));
        }

        return columns;
    }

    /**
     * Only the keyword itself is upper-cased; the objectKey value is passed through unchanged.
     */
    private static Collection<ColumnValue> getKeywordsTableInsertValues(String keyword, ColumnValue objectKey) {
        // Keywords are stored upper-cased. An exact-match query compares against them with eq,
        // using the upper-cased query.
        return Arrays.asList(new ColumnValue("keyword", new StorageStringValue(keyword.toUpperCase())), objectKey);
    }

    /**
     * Uses le rather than eq on version, so with object 7 stored at versions 2 and 5, a lookup for
     * version 5 finds two rows and throws; zero rows throws as well.
     */
    static ColumnValue getObjectKey(DiskStorageConnection connection, SearchTables searchTables, StorageStringValue idValue, StorageIntegerValue versionValue) {
        StorageFilterDescription selectFilter = and(
                eq("object_id", idValue.getValue()),
                le("object_version", versionValue.getValue()));

        List<SelectResult> selectResults = connection.selectQuery(searchTables.getObjectsTable(), selectFilter, null);

        if (selectResults.size() != 1) {
            throw new IllegalStateException(String.format("Could not find object with id: '%s' version: '%s'", idValue.getValueAsString(), versionValue.getValueAsString()));
        }

        SelectResult firstResult = selectResults.get(0);

        return firstResult.getColumnValue("object_key");
    }

    /**
     * The token is the largest object_key of the previous page, and gt makes the next page start
     * strictly after it, so a first request passes 0.
     */
    public static Collection<SelectResult> getObjects(DiskStorageConnection readConn, SearchTables searchTables, Collection<String> queries, long token, int limit, boolean exactMatch) {

        StorageFilterDescription selectFilter = and(
                getQueryFilter(queries, exactMatch),
                gt("object_key", token)
                );

        // One extra row is requested so convertToSearchResult can tell whether more data exists:
        // limit 20 asks for 21 rows. A limit of zero or less is passed on unchanged.
        if (limit > 0) {
            limit++;
        }

        Collection<InnerJoin> innerJoins = getInnerJoins(searchTables);
        Collection<Column> selectColumns = getSelectColumns(searchTables);

        // Ascending key order makes the last row of a page carry its highest key, so the next
        // token continues exactly where this page ended.
        List<Column> orderByColumns = Collections.singletonList(searchTables.getObjectsTable().getColumn("object_key"));

        // Only objects-table columns are selected, so the joined keyword columns do not reach
        // convertToSearchObject's custom-field map.
        return readConn.selectQuery(searchTables.getObjectsTable(), selectFilter, innerJoins, selectColumns, orderByColumns, SortOrder.ASCENDING, 0, limit);
    }

    /**
     * Any count other than one, including zero, throws, and the count appears in the message.
     */
    public static SelectResult getObject(DiskStorageConnection readConn, SearchTables searchTables, StorageIntegerValue primaryKeyValue) {
        StorageFilterDescription selectFilter = eq("object_key", primaryKeyValue.getValue());

        List<SelectResult> selectResults = readConn.selectQuery(searchTables.getObjectsTable(), selectFilter, null);

        if (selectResults.size() != 1) {
            throw new IllegalStateException(String.format("Could not find object with primaryKey: '%s' - '%d'", primaryKeyValue.getValueAsString(), selectResults.size()));
        }

        return selectResults.get(0);
    }

    public static SelectResult getObject(DiskStorageConnection readConn, SearchTables searchTables, StorageStringValue idValue) {
        return getObject(readConn, searchTables, idValue, false);
    }

    /**
     * With allowMissing true, no match returns null and several matches return the first without
     * error; with false, any count other than one throws.
     */
    public static SelectResult getObject(DiskStorageConnection readConn, SearchTables searchTables, StorageStringValue idValue, boolean allowMissing) {
        StorageFilterDescription selectFilter = eq("object_id", idValue.getValue());

        List<SelectResult> selectResults = readConn.selectQuery(searchTables.getObjectsTable(), selectFilter, null);

        if (!allowMissing && selectResults.size() != 1) {
            throw new IllegalStateException(String.format("Could not find object with id: '%s' - '%d'", idValue.getValueAsString(), selectResults.size()));
        }

        return selectResults.isEmpty() ? null : selectResults.get(0);
    }

    /**
     * Exact match compares the upper-cased query with eq against the upper-cased stored keywords;
     * otherwise like is used with the raw query. A single query is used as is, and several are
     * combined with or so a row matching any of them qualifies.
     */
    private static StorageFilterDescription getQueryFilter(Collection<String> queries, boolean exactMatch) {
        List<StorageFilterDescription> queryMatchList = new ArrayList<>();
        for (String query : queries) {
            StorageFilterDescription queryMatch = exactMatch
                    ? eq("keyword", query.toUpperCase())
                    : like("keyword", query, true);
            queryMatchList.add(queryMatch);
        }

        return queryMatchList.size() == 1 ? queryMatchList.get(0) : or(queryMatchList.toArray(new StorageFilterDescription[0]));
    }

    private static Collection<InnerJoin> getInnerJoins(SearchTables searchTables) {
        List<InnerJoin> innerJoins = new ArrayList<>();
        innerJoins.add(new InnerJoin(searchTables.getKeywordsTable().getColumn("object_key"), searchTables.getObjectsTable().getColumn("object_key")));
        return innerJoins;
    }

    private static Collection<Column> getSelectColumns(SearchTables searchTables) {
        return new ArrayList<Column>(searchTables.getObjectsTable().getColumns());
    }

    /**
     * Pass the same limit given to getObjects. Rows are taken until limit objects are collected,
     * and one more row marks hasMoreData. Example: limit 2 with rows keyed 5, 8, 11 returns 5 and
     * 8, token 8 and hasMoreData true. An empty input gives token 0 and no objects.
     */
    public static SearchResult convertToSearchResult(int limit, Collection<SelectResult> objects) {
        long token = 0;
        Collection<SearchObject> searchObjects = new ArrayList<>();

        boolean hasMoreData = false;

        for (SelectResult sr : objects) {
            // A limit of zero or less never stops the loop, so every row is converted and
            // hasMoreData stays false.
            if (limit > 0 && searchObjects.size() == limit) {
                hasMoreData = true;
                break;
            }
            SearchObject searchObject = convertToSearchObject(sr);
            // check if primary key is larger than token, if so, set the token to it
            long primaryKeyValue = searchObject.getPrimaryKey().getValue();
            if (primaryKeyValue > token) {
                token = primaryKeyValue;
            }

            searchObjects.add(searchObject);
        }

        return new SearchResult(token, searchObjects, hasMoreData);
    }

    /**
     * The three fixed columns are cast to their storage types, and any other column goes into the
     * custom-field map under its own name. The row must contain all three, or the conversion
     * throws.
     */
    public static SearchObject convertToSearchObject(SelectResult sr) {
        StorageIntegerValue primaryKey = null;
        StorageStringValue id = null;
        StorageIntegerValue version = null;
        Map<String, StorageValue> customFieldsMap = new HashMap<>();

        for (ColumnValue cv : sr.getValues()) {
            switch (cv.getFieldName()) {
                case "object_key":
                    primaryKey = (StorageIntegerValue) cv.getStorageValue();
                    break;
                case "object_id":
                    id = (StorageStringValue) cv.getStorageValue();
                    break;
                case "object_version":
                    version = (StorageIntegerValue) cv.getStorageValue();
                    break;
                default:
                    customFieldsMap.put(cv.getFieldName(), cv.getStorageValue());
            }
        }

        if (primaryKey != null && id != null && version != null) {
            return new SearchObject(primaryKey, id, version, customFieldsMap);
        }
        throw new IllegalStateException("Could not parse primaryKey, Id or Version from search result");
    }

    /**
     * Returns false only when the stored version is strictly higher. An equal version is deleted
     * and re-inserted, so its keywords are rewritten: with stored version 4, version 3 is rejected
     * while 4 or 5 replaces it and returns true. The lookup uses the write connection and
     * tolerates a missing row.
     */
    public static <T> boolean addUpdateObject(DiskStorageConnection writeConn, SearchTables searchTables, SearchFieldMapper<T> fieldMapper, T obj, Collection<String> keywords) {
        SelectResult existing = getObject(writeConn, searchTables, fieldMapper.getIdStorageValue(obj), true);

        if (existing != null) {
            SearchObject existingSearchObject = SearchServiceUtil.convertToSearchObject(existing);
            if (existingSearchObject.getVersion().getValue() > fieldMapper.getVersion(obj)) {
                return false;
            }
        }

        // remove old version
        SearchServiceUtil.deleteLessOrEqualVersion(writeConn, searchTables, fieldMapper, obj);

        // add object
        ColumnValue objectKey = SearchServiceUtil.insertObject(writeConn, searchTables, fieldMapper, obj);

        // add keywords
        SearchServiceUtil.insertKeywords(writeConn, searchTables, objectKey, keywords);

        return true;
    }

}
