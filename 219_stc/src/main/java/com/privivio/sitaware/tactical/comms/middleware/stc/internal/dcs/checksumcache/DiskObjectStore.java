/*
 * Stores each DCS object as one row of the objects table, under a generated key, with its id,
 * version, creation, change and expire times and its encoding. The mapper's custom fields go
 * either to the shared custom table or, for array fields, to a table per field, and both are tied
 * to the object row by that key. A put reads the stored row, decides whether the object is
 * created, updated or discarded, and writes the object row, its custom rows and its checksum on
 * one write connection, rolling back when any step fails. Reads decode the encoded column with the
 * DCS encoder, add the unexpired condition unless expired objects are asked for, and join only the
 * custom tables whose fields the filter names. Removal sets the expire time to now; deletion later
 * drops the rows and then their checksums from the index.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsChangesImpl;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectAttributeTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectsCustomTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectsTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.InnerJoin;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SelectResult;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageAndFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageNotFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageOrFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageValueFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageBytesValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.and;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.containsAny;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.eq;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.gt;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.le;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.lt;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.or;

/**
 * Keeps the objects of a DCS in the dcsObjects table of its disk storage, encoded by the DCS encoder, with the
 * fields of the custom field mapper beside them so that filters on those fields run in the database: a field with
 * one value in a column of the dcsObjectsCustom table, a field with several values in a table of its own
 * (DcsObjectAttributeTable). Their checksums go to the checksum index.
 * <p>
 * An object whose expire time has passed stays on disk, so that the same version is not taken again, until it is
 * deleted by {@link #deleteExpired} or {@link #deleteObjectsExpiredBefore}; the queries leave it out unless they are
 * asked for expired objects.
 */
class DiskObjectStore<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {

    private static final Logger LOG = LoggerFactory.getLogger(DiskObjectStore.class);
    private static final String KEY = DcsObjectsTable.KEY_NAME;
    private static final String ID = DcsObjectsTable.ID_NAME;
    private static final String VERSION = DcsObjectsTable.VERSION_NAME;
    private static final String CREATED = DcsObjectsTable.CREATED_NAME;
    private static final String CHANGED = DcsObjectsTable.CHANGED_NAME;
    private static final String EXPIRE_TIME = DcsObjectsTable.EXPIRE_TIME_NAME;

    private final DiskStorage storage;
    private final DcsEncoder<DcsObjectType, DcsObjectIdType> encoder;
    private final ChecksumIndex<DcsObjectType, DcsObjectIdType> checksumIndex;
    /**
     * The shared objects table, which every DCS store of this kind uses in its own disk storage.
     */
    private final AbstractTable objects = DcsObjectsTable.getInstance();
    /** The mapper's fields with one value, each a column of customTable. */
    private final List<StorageCustomField<DcsObjectType>> customFields = new ArrayList<>();
    private final DcsObjectsCustomTable customTable = new DcsObjectsCustomTable(DcsObjectsCustomTable.TABLE_NAME);
    /** The mapper's fields with several values, by field name, each with its table. */
    private final Map<String, DcsObjectAttributeTable> attributeTables = new LinkedHashMap<>();
    /**
     * The field behind each attribute table, used to read the values that are written to that
     * table.
     */
    private final Map<String, StorageCustomField<DcsObjectType>> attributeFields = new LinkedHashMap<>();

    DiskObjectStore(DiskStorage storage, DcsEncoder<DcsObjectType, DcsObjectIdType> encoder,
                    CustomFieldMapper<DcsObjectType> mapper, ChecksumIndex<DcsObjectType, DcsObjectIdType> checksumIndex) {
        this.storage = storage;
        this.encoder = encoder;
        this.checksumIndex = checksumIndex;
        // A null mapper leaves all custom collections empty, so only the objects table is created
        // and no joins are ever made.
        if (mapper != null) {
            for (StorageCustomField<DcsObjectType> field : mapper.getDcsObjectCustomFields()) {
                ColumnType elementType = elementType(field);
                // An array field gets a table named "dcs" plus the field name with its first
                // letter upper-cased; for example a field "tags" gets "dcsTags".
                if (elementType == null) {
                    customTable.addCustomColumn(field.getFieldName(), ColumnType.convert(field.getFieldType()));
                    customFields.add(field);
                } else {
                    attributeTables.put(field.getFieldName(), new DcsObjectAttributeTable(
                            "dcs" + Character.toUpperCase(field.getFieldName().charAt(0)) + field.getFieldName().substring(1),
                            field.getFieldName(), elementType));
                    attributeFields.put(field.getFieldName(), field);
                }
            }
        }
        // All tables are created and committed on one write connection, which is released even
        // when creation fails. The custom table is only created when it has columns.
        DiskStorageConnection connection = storage.getWriteConnection();
        try {
            connection.createTable(objects);
            if (!customFields.isEmpty()) {
                connection.createTable(customTable);
            }
            for (DcsObjectAttributeTable table : attributeTables.values()) {
                connection.createTable(table);
            }
            connection.commit();
        } finally {
            storage.releaseConnection(connection);
        }
    }

    /**
     * Stores the object unless it has expired, or is older than the stored one, or is of the stored version and
     * either discardSameVersion is set or its checksum is the stored one.
     *
     * @param metadata the object's checksum, or null to compute it from serializedObject or else from the object
     * @param serializedObject the encoding of the object as a one-element list, or null to encode it here
     * @param discardSameVersion true for {@code Dcs.SetAction.DISCARD_SAME_VERSION}
     */
    synchronized DcsObjSetState putObject(DcsObjectType object, FragmentMetadata metadata, byte[] serializedObject,
                                          boolean discardSameVersion) {
        // One time is used for the expiry check, the creation time of a new row and the change
        // column, so they agree.
        long now = SystemTimeProvider.getTime();
        if (object.hasExpired(now)) {
            return DcsObjSetState.DISCARDED;
        }
        // The checksum is taken in this order: the given metadata, then a checksum of the given
        // bytes, then one computed from the object.
        FragmentMetadata checksum = metadata != null ? metadata
                : serializedObject != null ? checksumIndex.checksumOfBytes(serializedObject) : checksumIndex.computeChecksum(object);
        String id = object.getId().toString();
        DiskStorageConnection connection = storage.getWriteConnection();
        try {
            // The lookup by id includes expired rows. An expired stored version 3 therefore still
            // makes an incoming version 2 or 3 be discarded here.
            List<SelectResult> stored = connection.selectQuery(objects, eq(ID, id), null);
            DcsObjSetState state;
            Long key = null;
            // On update the stored creation time is kept, so getChangesSince reports the object as
            // updated rather than created.
            long created = now;
            if (stored.isEmpty()) {
                state = DcsObjSetState.CREATED;
            } else {
                SelectResult row = stored.get(0);
                long storedVersion = longOf(row, VERSION);
                key = longOf(row, KEY);
                created = longOf(row, CREATED);
                // The && binds tighter than ||. For a stored version 5: version 4 is discarded;
                // version 5 is discarded when discardSameVersion is set or the checksum matches;
                // version 6 is always stored.
                if (object.getVersion() < storedVersion || object.getVersion() == storedVersion
                        && (discardSameVersion || checksum.equals(checksumIndex.lookupChecksum(object.getId())))) {
                    return DcsObjSetState.DISCARDED;
                }
                state = DcsObjSetState.UPDATED;
            }
            // The given bytes are stored as they are, so they must decode as a one-element list.
            byte[] encoded = serializedObject != null ? serializedObject : bytesOf(encoder.encode(Collections.singletonList(object)));
            List<ColumnValue> values = new ArrayList<>(Arrays.asList(
                    new ColumnValue(ID, new StorageStringValue(id)),
                    new ColumnValue(VERSION, new StorageIntegerValue(object.getVersion())),
                    new ColumnValue(CREATED, new StorageIntegerValue(created)),
                    new ColumnValue(CHANGED, new StorageIntegerValue(now)),
                    new ColumnValue(DcsObjectsTable.ENCODED_OBJECT_NAME, new StorageBytesValue(encoded)),
                    new ColumnValue(DcsObjectsTable.MAX_PERSISTENCE_INTERVAL_NAME,
                            new StorageIntegerValue(object.getMaximumPersistenceIntervalInMilliSeconds())),
                    new ColumnValue(EXPIRE_TIME, new StorageIntegerValue(object.getExpireTime()))));
            boolean written;
            if (key == null) {
                // The generated key is read back by selecting the id again. A failed insert leaves
                // the key null.
                written = connection.insertQuery(objects, values);
                key = written ? longOf(connection.selectQuery(objects, eq(ID, id), null).get(0), KEY) : null;
            } else {
                // An update counts as written only when exactly one row changed.
                written = connection.updateQuery(objects, values, eq(KEY, key)) == 1;
            }
            // Custom rows are written only after the object row was, so a null key from a failed
            // insert is never unboxed.
            written = written && writeCustomFields(connection, key, object);
            // The checksum index commits the connection with the object.
            if (!written || !checksumIndex.storeObjectWithChecksum(object, checksum, connection)) {
                // Any failure rolls back the object and custom rows together and reports
                // DISCARDED, the same state as a rejected version.
                connection.rollback();
                LOG.error("DCS object {} could not be stored on disk", id);
                return DcsObjSetState.DISCARDED;
            }
            return state;
        } finally {
            storage.releaseConnection(connection);
        }
    }

    /**
     * Replaces the object's custom rows: first delete by key, then insert. After a failed insert
     * into an attribute table, the rest of its inserts are skipped, but the deletes of the later
     * attribute tables still run.
     */
    private boolean writeCustomFields(DiskStorageConnection connection, long key, DcsObjectType object) {
        boolean written = true;
        StorageFilterDescription byKey = eq(KEY, key);
        if (!customFields.isEmpty()) {
            List<ColumnValue> values = new ArrayList<>();
            values.add(new ColumnValue(KEY, new StorageIntegerValue(key)));
            for (StorageCustomField<DcsObjectType> field : customFields) {
                values.add(new ColumnValue(field.getFieldName(), field.getFieldValue(object)));
            }
            connection.deleteQuery(customTable, byKey);
            written = connection.insertQuery(customTable, values);
        }
        for (Map.Entry<String, DcsObjectAttributeTable> attribute : attributeTables.entrySet()) {
            connection.deleteQuery(attribute.getValue(), byKey);
            Object elements = attributeFields.get(attribute.getKey()).getFieldValue(object).getValue();
            // Duplicates are dropped while order is kept, e.g. ["a","b","a"] gives rows a and b. A
            // null array gives no rows. The value must be an Object array.
            for (Object element : elements == null ? Collections.emptySet() : new LinkedHashSet<>(Arrays.asList((Object[]) elements))) {
                written = written && connection.insertQuery(attribute.getValue(), Arrays.asList(
                        new ColumnValue(KEY, new StorageIntegerValue(key)),
                        new ColumnValue(attribute.getKey(), scalarOf(element))));
            }
        }
        return written;
    }

    /**
     * Marks the stored objects of the given version or older as expired now; they stay on disk until deleted.
     */
    synchronized boolean removeObjects(Collection<DcsObjectType> removed) {
        // Only unexpired rows whose stored version is at or below the given one are marked. A
        // stored 7 is left alone by a removal of 6; a stored 5 is marked. The change time is set
        // as well, so getChangesSince returns the object as expired.
        long now = SystemTimeProvider.getTime();
        DiskStorageConnection connection = storage.getWriteConnection();
        try {
            for (DcsObjectType object : removed) {
                connection.updateQuery(objects, Arrays.asList(
                                new ColumnValue(EXPIRE_TIME, new StorageIntegerValue(now)),
                                new ColumnValue(CHANGED, new StorageIntegerValue(now))),
                        and(eq(ID, object.getId().toString()), le(VERSION, object.getVersion()), unexpired(now)));
            }
            // Update counts are not checked; the method returns true once the connection commits.
            connection.commit();
            return true;
        } finally {
            storage.releaseConnection(connection);
        }
    }

    /**
     * Deletes the objects whose expire time is at or before the given time.
     */
    boolean deleteExpired(long time) {
        // Inclusive: a row whose expire time equals the given time is deleted.
        return delete(le(EXPIRE_TIME, time));
    }

    /**
     * Deletes the objects that expired more than timeToLiveMillis ago.
     */
    boolean deleteObjectsExpiredBefore(long timeToLiveMillis) {
        // With a time to live of 60000 ms at a time of 1000000, rows whose expire time is before
        // 940000 are deleted.
        return delete(lt(EXPIRE_TIME, SystemTimeProvider.getTime() - timeToLiveMillis));
    }

    private synchronized boolean delete(StorageFilterDescription expired) {
        // The doomed objects are read first so that their checksums can be dropped after the
        // delete. A limit and offset of -1 select them all. With none found, no write connection
        // is taken.
        Set<DcsObjectType> deleted = select(expired, -1, -1, null, null);
        if (deleted.isEmpty()) {
            return true;
        }
        DiskStorageConnection connection = storage.getWriteConnection();
        boolean done;
        try {
            // The attribute and custom rows go with their objects (on delete cascade).
            done = connection.deleteQuery(objects, expired);
            connection.commit();
        } finally {
            storage.releaseConnection(connection);
        }
        // Checksums are removed only after the commit, outside the connection.
        checksumIndex.removeAll(deleted);
        return done;
    }

    DcsObjectType getObject(DcsObjectIdType id) {
        // Expired objects are left out, so an expired object reads as null.
        Set<DcsObjectType> found = getObjects(Collections.singleton(id), false);
        return found.isEmpty() ? null : found.iterator().next();
    }

    Set<DcsObjectType> getObjects(Collection<DcsObjectIdType> ids, boolean includeExpired) {
        // Ids are matched in their string form, as putObject stores them.
        return getFilteredPage(containsAny(ID, DiskStorageUtils.toStringArray(ids)), -1, -1, includeExpired);
    }

    /**
     * The objects that pass the filter, in the order they were first stored; a limit of 0 or less gives all from
     * the offset on.
     */
    Set<DcsObjectType> getFilteredPage(StorageFilterDescription filter, int offset, int limit, boolean includeExpired) {
        return select(includeExpired ? filter : withUnexpired(filter), offset, limit, null, null);
    }

    Set<DcsObjectType> getQueryPage(StorageFilterDescription filter, int offset, int limit) {
        return getFilteredPage(filter, offset, limit, false);
    }

    /**
     * The objects that pass the filter, expired or not, sorted on the column (version or expireTime), ties by id.
     */
    Set<DcsObjectType> getQueryPageSorted(StorageFilterDescription filter, int offset, int limit, Column sortColumn,
                                          SortOrder sortOrder) {
        Set<DcsObjectType> sorted = new TreeSet<>(new DcsObjectComparator<>(sortColumn, sortOrder));
        // The TreeSet puts the page into comparator order in memory, so the set iterates in the
        // requested order.
        sorted.addAll(select(filter, offset, limit, sortColumn, sortOrder));
        return sorted;
    }

    /**
     * The objects changed after the given time, oldest change first: those stored first after it as created,
     * the others as updated, and the ids of those expired since. The change time is that of the last change given.
     */
    DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getChangesSince(long since, StorageFilterDescription filter, int limit) {
        long now = SystemTimeProvider.getTime();
        StorageFilterDescription changed = gt(CHANGED, since);
        // Rows come sorted by change time, oldest first. With a limit, the page ends at its newest
        // change, from which the next call can go on.
        List<SelectResult> rows = rows(filter == null ? changed : and(changed, filter), -1, limit,
                objects.getColumn(CHANGED), SortOrder.ASCENDING);
        Set<DcsObjectType> created = new HashSet<>();
        Set<DcsObjectType> updated = new HashSet<>();
        Set<DcsObjectIdType> expired = new HashSet<>();
        long changeTime = since;
        for (SelectResult row : rows) {
            DcsObjectType object = decode(row);
            // The expire time is read as a nullable Long, since an object need not have one.
            Long expireTime = (Long) row.getColumnValue(EXPIRE_TIME).getStorageValue().getValue();
            // The checks run in order. An object that has expired counts as expired even if it was
            // created after since; otherwise it counts as created when its creation time is after
            // since, and as updated when it is not.
            if (expireTime != null && expireTime <= now) {
                expired.add(object.getId());
            } else if (longOf(row, CREATED) > since) {
                created.add(object);
            } else {
                updated.add(object);
            }
            // For example, with since 100 and rows changed at 120 and 150, the change time is 150.
            // With no rows it stays 100.
            changeTime = Math.max(changeTime, longOf(row, CHANGED));
        }
        // The last flag tells that more changes may remain: a limit was set and the page is full.
        return new DcsChangesImpl<>(created, updated, expired, changeTime, limit > 0 && rows.size() >= limit);
    }

    /**
     * True when an object of the id is stored and has not expired.
     */
    boolean isRemovable(DcsObjectIdType id) {
        return getObject(id) != null;
    }

    int count() {
        DiskStorageConnection connection = storage.getReadConnection();
        try {
            // Only unexpired rows are counted. A null count gives 0.
            Integer count = connection.getNumberOfObjectsInTable(objects, unexpired(SystemTimeProvider.getTime()));
            return count != null ? count : 0;
        } finally {
            storage.releaseConnection(connection);
        }
    }

    private Set<DcsObjectType> select(StorageFilterDescription filter, int offset, int limit, Column orderColumn,
                                      SortOrder sortOrder) {
        Set<DcsObjectType> found = new LinkedHashSet<>();
        for (SelectResult row : rows(filter, offset, limit, orderColumn, sortOrder)) {
            found.add(decode(row));
        }
        return found;
    }

    /**
     * Rows of the objects table, joined with the tables of the custom fields that the filter names.
     */
    private List<SelectResult> rows(StorageFilterDescription filter, int offset, int limit, Column orderColumn,
                                    SortOrder sortOrder) {
        // The joins are inner joins, so a filter on an array field matches only objects with at
        // least one row in that field's table.
        Set<String> fields = new HashSet<>();
        fieldNames(filter, fields);
        List<InnerJoin> joins = new ArrayList<>();
        if (customFields.stream().anyMatch(field -> fields.contains(field.getFieldName()))) {
            joins.add(new InnerJoin(customTable.getColumn(KEY), objects.getColumn(KEY)));
        }
        for (Map.Entry<String, DcsObjectAttributeTable> attribute : attributeTables.entrySet()) {
            if (fields.contains(attribute.getKey())) {
                joins.add(new InnerJoin(attribute.getValue().getColumn(KEY), objects.getColumn(KEY)));
            }
        }
        // By default rows are ordered by key. An update keeps the key, so this is the order in
        // which objects were first stored.
        List<Column> order = Collections.singletonList(orderColumn != null ? orderColumn : objects.getColumn(KEY));
        DiskStorageConnection connection = storage.getReadConnection();
        try {
            return connection.selectQuery(objects, filter, joins, objects.getColumns(), order,
                    sortOrder != null ? sortOrder : SortOrder.ASCENDING, offset, limit);
        } finally {
            storage.releaseConnection(connection);
        }
    }

    /**
     * Collects the field names of value filters through not, and and or filters. Any other filter
     * kind adds nothing.
     */
    private static void fieldNames(StorageFilterDescription filter, Set<String> names) {
        if (filter instanceof StorageValueFilterDescription) {
            names.add(((StorageValueFilterDescription) filter).getFieldName());
        } else if (filter instanceof StorageNotFilterDescription) {
            fieldNames(((StorageNotFilterDescription) filter).getSubFilter(), names);
        } else if (filter instanceof StorageAndFilterDescription) {
            ((StorageAndFilterDescription) filter).getSubFilters().forEach(sub -> fieldNames(sub, names));
        } else if (filter instanceof StorageOrFilterDescription) {
            ((StorageOrFilterDescription) filter).getSubFilters().forEach(sub -> fieldNames(sub, names));
        }
    }

    private static StorageFilterDescription withUnexpired(StorageFilterDescription filter) {
        StorageFilterDescription unexpired = unexpired(SystemTimeProvider.getTime());
        return filter == null ? unexpired : and(filter, unexpired);
    }

    private static StorageFilterDescription unexpired(long now) {
        // An object is unexpired when it has no expire time or when that time is after now.
        return or(eq(EXPIRE_TIME, null), gt(EXPIRE_TIME, now));
    }

    private DcsObjectType decode(SelectResult row) {
        byte[] encoded = (byte[]) row.getColumnValue(DcsObjectsTable.ENCODED_OBJECT_NAME).getStorageValue().getValue();
        // Each row holds the encoding of a one-element list, so only the first decoded object is
        // used.
        return encoder.decode(ByteBuffer.wrap(encoded)).get(0);
    }

    private static long longOf(SelectResult row, String fieldName) {
        return (Long) row.getColumnValue(fieldName).getStorageValue().getValue();
    }

    static byte[] bytesOf(ByteBuffer buffer) {
        // The duplicate leaves the caller's buffer position unchanged. After the rewind, every
        // byte up to the limit is copied; for example a buffer left at position 40 with limit 40
        // gives 40 bytes.
        ByteBuffer duplicate = buffer.duplicate();
        duplicate.rewind();
        byte[] bytes = new byte[duplicate.limit()];
        duplicate.get(bytes);
        return bytes;
    }

    /**
     * The column type of one value of a field with several values, or null for a field with one value.
     */
    private static ColumnType elementType(StorageCustomField<?> field) {
        // Only the three array types have several values; every other field type is stored in a
        // custom table column.
        switch (field.getFieldType()) {
            case STRING_ARRAY:
                return ColumnType.STRING;
            case INTEGER_ARRAY:
                return ColumnType.INTEGER;
            case FLOAT_ARRAY:
                return ColumnType.FLOAT;
            default:
                return null;
        }
    }

    private static StorageValue scalarOf(Object element) {
        if (element instanceof String) {
            return new StorageStringValue((String) element);
        }
        // A Long element is stored as an integer; any element that is neither a String nor a Long
        // is cast to Double.
        return element instanceof Long ? new StorageIntegerValue((Long) element) : new StorageFloatValue((Double) element);
    }
}
