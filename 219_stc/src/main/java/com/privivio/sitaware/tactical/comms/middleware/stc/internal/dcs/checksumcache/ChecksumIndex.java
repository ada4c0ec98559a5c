/*
 * Keeps a 32-bit checksum for each DCS object id in a disk-backed table, so objects can be
 * compared by checksum instead of by content. A checksum is made by encoding the object as a
 * one-element list with the configured encoder, hashing those bytes at the 32-bit size and
 * wrapping the hash, cut to an int, through StorageHashes. Every store path ends in
 * ChecksumTable.storeRecord, which inserts or updates, and every lookup goes through findChecksum,
 * which gives null for an unknown id. checksumOfId turns that null into an
 * IllegalArgumentException, while lookupChecksum passes it on. Building an index creates the table
 * on disk.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.ChecksumSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.StorageHashes;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;

import java.util.Collection;
import java.util.Collections;

/**
 * Stores a checksum per dcsObject id, allowing lightweight equality comparison.
 */
public class ChecksumIndex<T extends DcsObject<V>, V> implements ChecksumSource<T, V> {

    /**
     * All checksums here use this hash size, and checksumOfHash keeps only the low 32 bits of the
     * long result.
     */
    private static final HashSize hashSize = HashSize.Bit32;

    private final DcsEncoder<T, V> encoder;
    private final ChecksumTable<V> table;

    ChecksumIndex(DiskStorage diskStorage, DcsEncoder<T, V> encoder) {
        this.encoder = encoder;
        // The table creates and commits its disk table in its constructor, so building an index
        // already writes to storage.
        this.table = new ChecksumTable<>(diskStorage);
    }

    /**
     * Computes the checksum of the given dcsObject and stores it under the object's id.
     *
     * @param dcsObject the dcsObject to index
     * @return true if succeeded
     */
    public boolean saveObject(T dcsObject) {
        // A null connection makes the table open, commit and release a write connection of its
        // own.
        return this.storeObject(dcsObject, null);
    }

    /**
     * @see #saveObject
     */
    public boolean storeObject(T dcsObject, DiskStorageConnection writeConnection) {
        // The object is encoded and hashed on every call; callers that already hold the checksum
        // can use storeObjectWithChecksum to skip encoding.
        return this.storeObjectWithChecksum(dcsObject, this.computeChecksum(dcsObject), writeConnection);
    }

    /**
     * Store dcsObject with a precalculated hash.
     *
     * @see #saveObject
     */
    public boolean storeObjectWithChecksum(T dcsObject, FragmentMetadata hashValue, DiskStorageConnection writeConnection) {
        // Gives false when the table's upsert throws; a record already held for the id is
        // replaced, not duplicated.
        return this.table.storeRecord(dcsObject.getId(), hashValue, writeConnection);
    }

    /**
     * Hashes exactly as checksumOfBytes does, so the stored value equals computeChecksum only when
     * these bytes are the encoder's output for that object.
     */
    boolean storeBytes(V dcsObjectId, byte[] dcsBytes, DiskStorageConnection writeConnection) {
        HashingAlgorithm hasher = HashUtil.getHashingAlgorithm(hashSize);
        hasher.update(dcsBytes);
        FragmentMetadata hashValue = checksumOfHash(hasher.getHash());
        return this.table.storeRecord(dcsObjectId, hashValue, writeConnection);

    }

    boolean storeChecksum(V dcsObjectId, FragmentMetadata hashValue, DiskStorageConnection writeConnection) {
        return this.table.storeRecord(dcsObjectId, hashValue, writeConnection);
    }

    @Override
    public FragmentMetadata checksumOfObject(T dcsObject) {
        return checksumOfId(dcsObject.getId());
    }

    @Override
    public FragmentMetadata checksumOfId(V objectId) {
        FragmentMetadata exists = this.table.findChecksum(objectId);
        try {
            if (exists == null) {
                // Unknown ids are an error here; lookupChecksum is the variant that returns null
                // instead.
                throw new IllegalArgumentException("Cache invoked with an object which is unknown to the cache!");
            }
            return exists;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * On a miss the checksum is computed and stored through the table's own connection, and the
     * store result is ignored, so the computed value is returned even if persisting failed.
     */
    FragmentMetadata checksumOrCreate(T objectId) {
        FragmentMetadata exists = this.table.findChecksum(objectId.getId());
        if (exists == null) {
            exists = this.computeChecksum(objectId);
            this.table.storeRecord(objectId.getId(), exists, null);
        }
        return exists;
    }

    FragmentMetadata lookupChecksum(V objectId) {
        return this.table.findChecksum(objectId);
    }

    /**
     * Each item is deleted through a separate write connection and commit.
     */
    void removeAll(Collection<T> items) {
        for (T item : items) {
            removeId(item.getId());
        }
    }

    private void removeId(V itemIdentifier) {
        this.table.deleteRecord(itemIdentifier);
    }

    /**
     * Computes the hash of a given dcsObject serialized by the configured DcsEncoder
     * Note hash bits are selected in this package and not up to implementation of object.
     *
     * @param dcsObject the object to hash
     * @return 32 bit hash
     */
    @Override
    public FragmentMetadata computeChecksum(T dcsObject) {
        // The whole backing array of the encoded buffer is hashed, whatever its position and
        // limit.
        return checksumOfBytes(encoder.encode(Collections.singletonList(dcsObject)).array());
    }

    FragmentMetadata checksumOfBytes(byte[] dcsBytes) {
        HashingAlgorithm hasher = HashUtil.getHashingAlgorithm(hashSize);
        hasher.update(dcsBytes);
        return checksumOfHash(hasher.getHash());
    }

    private FragmentMetadata checksumOfHash(long hash) {
        // Casting keeps the low 32 bits of the hash, in line with the 32-bit hash size.
        return StorageHashes.createHash((int) hash);
    }
}
