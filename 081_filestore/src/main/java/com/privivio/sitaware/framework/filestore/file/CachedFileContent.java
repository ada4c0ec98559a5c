/*
 * Wraps a run of file bytes with a last-used time that each getBytes call refreshes.
 */
package com.privivio.sitaware.framework.filestore.file;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

public class CachedFileContent extends FileContent {
    
    private long lastUsed;
    
    CachedFileContent(int startIndex, byte[] bytes, long lastUsed) {
        super(startIndex, bytes);
        this.lastUsed = lastUsed;
    }    
    
    public long getLastUsed() {
        return lastUsed;
    }
    
    @Override
    public byte[] getBytes() {
        // The time is stamped before returning, so getLastUsed reflects the latest read.
        lastUsed = SystemTimeProvider.getSystemTime();
        return super.getBytes();
    }
}
