/*
 * Gathers the six settings through chained setters, each returning this builder, and hands them to
 * a FileIOBufferConfiguration in build().
 */
package com.privivio.sitaware.framework.filestore.file;

public class FileIOBufferConfigurationBuilder {

    /**
     * Boxed so an unset value stays null; build() unboxes every field into int parameters, so all
     * six setters must be called first or a NullPointerException results.
     */
    private Integer maxBytesBeforeWriteToDisc;
    private Integer maxDelayMsBeforeWriteToDisc;
    private Integer cacheEvictionTimeMs;
    private Integer cacheEvictionPreferredMaxSize;
    private Integer cacheEvictionElementThreshold;
    private Integer cacheBlockSize;

    /**
     * Once the buffered bytes reach this count, FileIOBuffer cancels any pending write and writes
     * at once.
     */
    public FileIOBufferConfigurationBuilder setMaxBytesBeforeWriteToDisc(int maxBytesBeforeWriteToDisc) {
        this.maxBytesBeforeWriteToDisc = maxBytesBeforeWriteToDisc;
        return this;
    }

    public FileIOBufferConfigurationBuilder setMaxDelayMsBeforeWriteToDisc(int maxDelayMsBeforeWriteToDisc) {
        this.maxDelayMsBeforeWriteToDisc = maxDelayMsBeforeWriteToDisc;
        return this;
    }

    public FileIOBufferConfigurationBuilder setCacheEvictionTimeMs(int cacheEvictionTimeMs) {
        this.cacheEvictionTimeMs = cacheEvictionTimeMs;
        return this;
    }

    public FileIOBufferConfigurationBuilder setCacheEvictionPreferredMaxSize(int cacheEvictionPreferredMaxSize) {
        this.cacheEvictionPreferredMaxSize = cacheEvictionPreferredMaxSize;
        return this;
    }

    public FileIOBufferConfigurationBuilder setCacheEvictionElementThreshold(int cacheEvictionElementThreshold) {
        this.cacheEvictionElementThreshold = cacheEvictionElementThreshold;
        return this;
    }

    public FileIOBufferConfigurationBuilder setCacheBlockSize(int cacheBlockSize) {
        this.cacheBlockSize = cacheBlockSize;
        return this;
    }

    public FileIOBufferConfiguration build() {
        // Values are passed by position, and all six parameters are int, so a swapped order would
        // still compile.
        return new FileIOBufferConfiguration(maxBytesBeforeWriteToDisc,
                maxDelayMsBeforeWriteToDisc,
                cacheEvictionTimeMs,
                cacheEvictionPreferredMaxSize,
                cacheEvictionElementThreshold,
                cacheBlockSize);
    }
}
