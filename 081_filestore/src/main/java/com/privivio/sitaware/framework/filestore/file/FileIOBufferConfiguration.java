/*
 * Holds the six tuning values FileIOBuffer reads for write batching and for its look ahead cache;
 * they are set once in the constructor and only read afterwards.
 */
package com.privivio.sitaware.framework.filestore.file;

public class FileIOBufferConfiguration {

    private int maxBytesBeforeWriteToDisc;
    private int maxDelayMsBeforeWriteToDisc;
    /**
     * Used both as the interval between cache cleanup runs and as the age after which an unused
     * cache entry is dropped.
     */
    private int cacheEvictionTimeMs;
    private int cacheEvictionPreferredMaxSize;
    /**
     * Above this many entries, the least recently used are removed until the preferred max size
     * remains, so keep that size at or below this threshold.
     */
    private int cacheEvictionElementThreshold;
    /**
     * Reads longer than half a block skip the cache; with 4096, a 100-byte read at 10000 falls in
     * block 2 (10000 / 4096).
     */
    private int cacheBlockSize;

    public FileIOBufferConfiguration(int maxBytesBeforeWriteToDisc, int maxDelayMsBeforeWriteToDisc,
            int cacheEvictionTimeMs, int cacheEvictionPreferredMaxSize, int cacheEvictionElementThreshold,
            int cacheBlockSize) {
        this.maxBytesBeforeWriteToDisc = maxBytesBeforeWriteToDisc;
        this.maxDelayMsBeforeWriteToDisc = maxDelayMsBeforeWriteToDisc;
        this.cacheEvictionTimeMs = cacheEvictionTimeMs;
        this.cacheEvictionPreferredMaxSize = cacheEvictionPreferredMaxSize;
        this.cacheEvictionElementThreshold = cacheEvictionElementThreshold;
        this.cacheBlockSize = cacheBlockSize;
    }

    public int getMaxBytesBeforeWriteToDisc() {
        return maxBytesBeforeWriteToDisc;
    }

    public int getMaxDelayMsBeforeWriteToDisc() {
        return maxDelayMsBeforeWriteToDisc;
    }

    public int getCacheEvictionTimeMs() {
        return cacheEvictionTimeMs;
    }

    public int getCacheEvictionPreferredMaxSize() {
        return cacheEvictionPreferredMaxSize;
    }

    public int getCacheEvictionElementThreshold() {
        return cacheEvictionElementThreshold;
    }

    public int getCacheBlockSize() {
        return cacheBlockSize;
    }
}
