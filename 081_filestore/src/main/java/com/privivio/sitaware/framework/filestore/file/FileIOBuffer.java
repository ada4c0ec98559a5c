package com.privivio.sitaware.framework.filestore.file;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSectionContainer;
import com.privivio.sitaware.framework.filestore.InvalidFileReferenceException;
import com.privivio.sitaware.framework.filestore.meta.FileMetaDataImpl;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.structures.interval.ArbitraryInsertInterval;
import com.privivio.sitaware.framework.utility.structures.interval.ByteData;
import com.privivio.sitaware.framework.utility.structures.interval.Interval;
import com.privivio.sitaware.framework.utility.structures.interval.LinearInsertDatalessInterval;
import com.privivio.sitaware.framework.utility.structures.interval.LinearInsertInterval;
import com.privivio.sitaware.framework.utility.structures.interval.NullData;
import com.privivio.sitaware.framework.utility.structures.interval.Range;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FileIOBuffer enabling buffered writes to disc.
 *
 * The buffer will be written to disc based on the following two factors:
 *
 * 1) Amount of data received. 2) Time passed since the first byte was buffered and not written to disc.
 *
 * Look ahead caching: When reading, the neighbouring blocks of the file are read into a look ahead cache
 * in the background.
 */
public class FileIOBuffer {

    private static final Logger logger = LoggerFactory.getLogger(FileIOBuffer.class);

    /**
     * Once a merged range grows past this many bytes, mergeRanges hands the batch to the writer
     * and starts a new one, so each write chunk is about 64 KiB plus at most one buffered piece.
     */
    private static final int MERGE_MAX_BYTE_SIZE = 65536;
    private static final String FILE_DELETED = "File has been deleted.";

    /**
     * Ordered by arrival, so on overlap patchWithBuffer copies later pieces over earlier ones. Its
     * monitor also guards isDeleted, amountOfBufferedBytes, meta data changes and write
     * scheduling.
     */
    private final List<FileContent> bufferedContentToWrite = new ArrayList<FileContent>();
    /**
     * Guarded by its own monitor, which patchWithBuffer and the background cache task both take.
     */
    private final List<CachedFileContent> lookAheadCache = new ArrayList<CachedFileContent>();

    private final FileIO fileIO;
    private final FileID fileID;
    private final File file;
    private final FileMetaDataImpl metaData;
    private final FileIOBufferConfiguration fileIOBufferConfiguration;
    private final ScheduledExecutorService scheduledExecutorService;
    /**
     * Block indices with a background cache job submitted, so a block gets at most one job at a
     * time.
     */
    private final Set<Integer> cacheFileIoWaiting = Collections.synchronizedSet(new HashSet<Integer>());

    private volatile ScheduledFuture writeTask;
    private volatile Future lookAheadCleanupTask;
    /**
     * Raised by each setContent and lowered by the merged range lengths after a successful write.
     */
    private int amountOfBufferedBytes = 0;
    private boolean isDeleted = false;

    /**
     * Create file buffer for the file given
     *
     * @param fileID the ID of the file
     * @param file the file data is to be buffered for
     * @param metaData the meta data of the file
     * @param fileIOBufferConfiguration the file buffering configurations
     */
    FileIOBuffer(FileID fileID, File file, FileMetaDataImpl metaData, FileIOBufferConfiguration fileIOBufferConfiguration) {
        this(fileID, file, metaData, new FileIO(), fileIOBufferConfiguration,
                ExecutorServiceFactory.getMainScheduledExecutorService());
    }

    /**
     * Create file buffer for the file given.
     *
     * @param fileID the ID of the file
     * @param file the file data is to be buffered for
     * @param metaData the meta data of the file
     * @param fileIO the file IO object
     * @param fileIOBufferConfiguration the file buffering configurations
     * @param scheduledExecutorService to use
     */
    FileIOBuffer(FileID fileID, File file, FileMetaDataImpl metaData, FileIO fileIO,
            FileIOBufferConfiguration fileIOBufferConfiguration, ScheduledExecutorService scheduledExecutorService) {

        this.fileIO = fileIO;
        this.fileID = fileID;
        this.file = file;
        this.metaData = metaData;
        this.fileIOBufferConfiguration = fileIOBufferConfiguration;
        this.scheduledExecutorService = scheduledExecutorService;
    }

    /**
     * Creates an InputStream for the whole file. This method will throw exception if instances's file is not completed.
     *
     * @return InputStream for the file
     */
    InputStream getInputStream() {

        if (isDeleted) {
            throw new IllegalStateException(FILE_DELETED);
        }

        if (!metaData.isComplete()) {
            throw new IllegalStateException("Cannot get input stream for incomplete files.");
        }

        // Waits up to a minute for a pending write, so the stream reads from disc with the last
        // bytes present.
        if (writeTask != null && !writeTask.isDone()) {
            try {
                writeTask.get(1, TimeUnit.MINUTES);
            } catch (InterruptedException ex) {
                throw new IllegalStateException("Interrupted while waiting for last bytes of file to be written.");
            } catch (ExecutionException ex) {
                throw new IllegalStateException("Error occurred in writing thread while waiting for last bytes of file to be written.");
            } catch (TimeoutException ex) {
                throw new IllegalStateException("Timed out while waiting for last bytes of file to be written.");
            } catch (CancellationException ex) {
                throw new IllegalStateException("Write task was cancelled, waiting for last bytes of file to be written.");
            }
        }

        return fileIO.readFile(file, metaData.isCompressed());
    }

    /**
     * Returns the bytes from disc and/or cache, patched with the unwritten buffer.
     *
     * @param startIndex the starting index of the file chunk requested
     * @param length of bytes to retrieve
     * @return the file bytes from the range requested
     * If the requested chunk is not available, null will be returned.
     */
    public ByteBuffer getContent(int startIndex, int length) {

        if(isDeleted) {
            throw new InvalidFileReferenceException("File with Id " + fileID + " has been deleted and cannot be used anymore.");
        }

        // Ranges are half-open: startIndex + length is one past the last byte.
        if (!metaData.isComplete() && !metaData.isSectionComplete(startIndex, startIndex + length)) {
            return null;
        }

        // Disc or cache bytes come first; the unwritten buffer is copied over them because it
        // holds newer data.
        byte[] discContent = useLookAheadCache(startIndex, length);
        supplementWithWriteBuffer(startIndex, length, discContent);
        return ByteBuffer.wrap(discContent);
    }

    private void supplementWithWriteBuffer(int startIndex, int length, byte[] discContent) {
        patchWithBuffer(startIndex, length, discContent, bufferedContentToWrite);
    }

    /**
     * Returns a new array with the requested bytes, taken from the look ahead cache if it covers them
     * completely, otherwise read from disc.
     */
    private byte[] useLookAheadCache(int startIndex, int length) {
    
        // Reads larger than half a block skip the cache and never trigger look ahead; with a 4096
        // byte block, any length above 2048 reads straight from disc.
        if (length > fileIOBufferConfiguration.getCacheBlockSize() / 2) {
            return fileIO.readContent(file, startIndex, length);
        }

        byte[] discContent = new byte[length]; // Same size as content requested
        boolean fullyRead = patchWithBuffer(startIndex, length, discContent, lookAheadCache);

        // Tried on every small read, hit or miss, so neighbouring blocks are fetched ahead of the
        // next read.
        tryAddToCache(startIndex, length);

        // On a partial hit the partly filled array is dropped and the whole range is read from
        // disc again.
        if (!fullyRead) {
            //Cache was not hit; read byte array from disc
            return fileIO.readContent(file, startIndex, length);
        } else {
            return discContent;
        }
    }

    private void tryAddToCache(int startIndex, int length) {

        // Block number of the read; with a 4096 byte block, startIndex 10000 gives block 2.
        int cachingIndex = startIndex / fileIOBufferConfiguration.getCacheBlockSize();
        if (!cacheFileIoWaiting.add(cachingIndex)) {
            return;
        }

        // A job is only submitted if the previous, current or next block qualifies; its read then
        // spans every block between the lowest and highest that qualify.
        if (isCachingCandidate(cachingIndex - 1, length) || isCachingCandidate(cachingIndex, length)
                || isCachingCandidate(cachingIndex + 1, length)) {
            // Pass to thread pool for evaluation
            scheduledExecutorService.submit(() -> {

                CacheInterval cacheInterval = new CacheInterval();

                // Bounds and the disc read happen under the cache lock, so readers in
                // patchWithBuffer wait rather than see the list while it changes.
                synchronized (lookAheadCache) {
                    if (cachingIndex > 0) { // Is not first block
                        cacheInterval.setCacheBoundsForCachingIndex(cachingIndex - 1, length);
                    }
                    cacheInterval.setCacheBoundsForCachingIndex(cachingIndex, length);
                    cacheInterval.setCacheBoundsForCachingIndex(cachingIndex + 1, length);

                    // From starts at Integer.MAX_VALUE and to at 0, so from <= to only once some
                    // block qualified. Blocks 1 to 3 at 4096 bytes read from 4096 for 12288 bytes.
                    if (cacheInterval.cacheIndexFrom <= cacheInterval.cacheIndexTo) {
                        addToCache(cacheInterval.cacheIndexFrom * fileIOBufferConfiguration.getCacheBlockSize(),
                                (cacheInterval.cacheIndexTo - cacheInterval.cacheIndexFrom + 1) * fileIOBufferConfiguration.getCacheBlockSize());
                    }
                }
                // Frees the block number so a later read can cache it again.
                cacheFileIoWaiting.remove(cachingIndex);
            });
        } else {
            cacheFileIoWaiting.remove(cachingIndex);
        }

    }

    private void addToCache(int cachingStartIndex, int length) {
        // The time stamp drives both the age based and the size based eviction.
        lookAheadCache.add(new CachedFileContent(cachingStartIndex, fileIO.readContent(file, cachingStartIndex, length),
                SystemTimeProvider.getSystemTime()));
        // Runs inside the cache lock taken by the caching job.
        lookAheadCacheCleanUp();
    }

    /**
     * Patches the immutable sized buffer given with the data available in the file buffer
     *
     * @param startIndex the start index for the data in the file
     * @param length the length of the data requested (= the size of the buffer)
     * @param buffer the buffer to fill with the data
     * @param fileBufferToUse the buffer used to patch
     * @return true if the complete buffer was filled with the data requested. If false, parts of the file will have
     * to be fetched from disc.
     */
    static boolean patchWithBuffer(int startIndex, int length, byte[] buffer,
            Collection<? extends FileContent> fileBufferToUse) {

        // Overlap example: request 100 to 150 and piece 120 to 220 copy 30 bytes from piece offset
        // 0 into buffer offset 20.
        int lastIndex = startIndex + length; // One higher than the actual last index
        LinearInsertDatalessInterval linearInsertDatalessInterval = new LinearInsertDatalessInterval();

        // Locks the collection given, matching the lock its writers hold.
        synchronized (fileBufferToUse) {
            for (FileContent buffered : fileBufferToUse) {

                int bufferedStartIndex = buffered.getStartIndex();
                int bufferedLastIndex = bufferedStartIndex + buffered.getLength();

                // Inclusive test, so a piece that only touches the range counts and copies 0
                // bytes.
                if (bufferedStartIndex <= lastIndex && bufferedLastIndex >= startIndex) { // Check if buffer is relevant
                    // Common indicator for buffer and content
                    int bufferArrayStartIndex = bufferedStartIndex > startIndex ? 0 : startIndex - bufferedStartIndex;
                    int contentArrayStartIndex = bufferedStartIndex > startIndex ? bufferedStartIndex - startIndex : 0;
                    int bytesToTransfer = Math.min(bufferedLastIndex, lastIndex)
                            - Math.max(bufferedStartIndex, startIndex);

                    System.arraycopy(buffered.getBytes(), bufferArrayStartIndex, buffer, contentArrayStartIndex,
                            bytesToTransfer);
                    linearInsertDatalessInterval.insertRangeByLength(bufferedStartIndex, buffered.getLength());
                }
            }
        }

        // True only if the pieces seen together cover the whole requested range.
        return linearInsertDatalessInterval.isContainedByLength(startIndex, length);
    }

    private static boolean isInBuffer(int index, Collection<? extends FileContent> bufferedFileContent) {

        for (FileContent buffered : bufferedFileContent) {

            int bufferedStartIndex = buffered.getStartIndex();

            // The end test is inclusive: the index one past a piece's last byte counts as inside.
            if (bufferedStartIndex <= index && bufferedStartIndex + buffered.getLength() >= index) {
                // Index inside buffer
                return true;
            }
        }

        return false;
    }

    /**
     * Set the specified content to the specified content and organize writing to storage.
     *
     * @param startIndex the starting index of the file chunk requested
     * @param data to store starting from startIndex
     */
    void setContent(int startIndex, ByteBuffer data) {

        if (isDeleted) {
            throw new InvalidFileReferenceException("File with Id " + fileID + " has been deleted"
                            + " and cannot be used anymore.");
        }

        // Copies the remaining bytes, which advances the caller's buffer position; later changes
        // to that buffer do not reach the stored piece.
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);

        boolean writeNow = false;

        synchronized (bufferedContentToWrite) {

            // The section counts as complete before it reaches disc; getContent serves it from the
            // write buffer until then.
            metaData.setSectionComplete(startIndex, startIndex + bytes.length);

            bufferedContentToWrite.add(new FileContent(startIndex, bytes));
            amountOfBufferedBytes += bytes.length;

            // Reaching the byte limit or completing the file writes without the configured delay.
            if (amountOfBufferedBytes >= fileIOBufferConfiguration.getMaxBytesBeforeWriteToDisc() ||
                    metaData.isComplete()) {
                writeNow = true;
            }

            scheduleWrite(writeNow);
        }

    }

    private void lookAheadCacheCleanUp() {

        // The first insert starts the periodic age based eviction.
        if (lookAheadCleanupTask == null) {
            scheduleCleanLookAheadCache();
        }

        // Past the threshold the least recently used entries go until preferredMaxSize remain;
        // threshold 20, preferred 10 and 21 entries removes 11. Preferred must not exceed the
        // threshold, or subList gets a negative end.
        if (lookAheadCache.size() > fileIOBufferConfiguration.getCacheEvictionElementThreshold()) {
            // Max size exceeded
            lookAheadCache.sort(Comparator.comparingLong(CachedFileContent::getLastUsed));

            lookAheadCache.subList(0, lookAheadCache.size() - fileIOBufferConfiguration.getCacheEvictionPreferredMaxSize()).clear();
        }
    }

    private void scheduleCleanLookAheadCache() {

        lookAheadCleanupTask = scheduledExecutorService.schedule(this::cleanLookAheadCache,
                fileIOBufferConfiguration.getCacheEvictionTimeMs(), TimeUnit.MILLISECONDS);
    }

    private void cleanLookAheadCache() {

        synchronized (lookAheadCache) {

            // Cutoff: entries last used before now minus the eviction time are removed.
            long now = SystemTimeProvider.getSystemTime() - fileIOBufferConfiguration.getCacheEvictionTimeMs();
            lookAheadCache.removeIf(cachedFileContent -> cachedFileContent.getLastUsed() < now);
        }

        // While entries remain the task reschedules itself; null lets the next addToCache start it
        // again.
        if (!lookAheadCache.isEmpty()) {
            // Only reschedule when look ahead cache not empty
            scheduleCleanLookAheadCache();
        } else {
            lookAheadCleanupTask = null;
        }
    }

    private void invalidateLookAheadCache(LinearInsertDatalessInterval allRanges) {

        synchronized (lookAheadCache) {
            // Cached blocks overlapping just written ranges hold older disc bytes and are dropped,
            // as the write buffer no longer covers them.
            lookAheadCache.removeIf(cachedFileContent -> allRanges.hasIntersectionByLength(
                    cachedFileContent.getStartIndex(), cachedFileContent.getLength()));
        }
    }

    private void scheduleWrite(boolean writeNow) {

        // cancel(false) never interrupts a running write; the new zero delay task serializes with
        // it through writeBufferedContent's monitor.
        if (writeNow && writeTask != null && !writeTask.isDone()) {
            // Cancel the task if possible
            writeTask.cancel(false);
            writeTask = null;
        }

        // A pending write is otherwise reused, so the delay counts from the first unwritten
        // change, not the latest.
        if(writeTask == null || writeTask.isDone()) {

            /*
            If the write task is not present or done
            -> Schedule a new write task
             */

            int delayBeforeWrite = fileIOBufferConfiguration.getMaxDelayMsBeforeWriteToDisc();
            if (writeNow) {
                // Execute immediately.
                delayBeforeWrite = 0;
            }

            // Exceptions are logged inside the task, so the future completes normally even when
            // the write fails.
            writeTask = scheduledExecutorService.schedule(() -> {
                try {
                    writeBufferedContent();
                } catch (Exception ex) {
                    logger.warn("writeBufferedContent threw an exception", ex);
                }
            }, delayBeforeWrite, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Holds the same monitor as writeBufferedContent, so no write runs while the files are
     * swapped.
     */
    synchronized boolean exchangeFileWithAnotherFile(File tempFile, int fileSize, boolean compressed) {

        synchronized (bufferedContentToWrite) {
            if (writeTask != null && !writeTask.isDone()) {
                // Cancel the task if possible
                writeTask.cancel(false);
                writeTask = null;
            }
        }

        // False if either the delete or the rename fails; the meta data is then left as it was.
        if (file.delete() && tempFile.renameTo(file)) {
            metaData.setCompressed(compressed);
            metaData.setFileSize(fileSize);
            // After a successful swap the whole new size counts as complete.
            metaData.setSectionComplete(0, metaData.getFileSize());
            return true;
        }

        logger.info("Unable to update complete file content for {}", file);
        return false;
    }

    /**
     * Write all buffered content to disc.
     */
    private synchronized void writeBufferedContent() {

        // Snapshot under the lock, so setContent is not blocked during disc IO and content and
        // meta data match.
        List<FileContent> copy;
        FileMetaDataImpl copyMeta;

        synchronized (bufferedContentToWrite) {
            copy = new ArrayList<>(bufferedContentToWrite);
            copyMeta = metaData.copy();
        }

        LinearInsertDatalessInterval allRanges = new LinearInsertDatalessInterval();
        List<FileContent> subRanges = new ArrayList<>();

        mergeRanges(copy, subRanges, allRanges);

        try {

            fileIO.writeContent(file, subRanges, copyMeta);

            // Cache, byte count and buffer are only updated after the disc write succeeded; until
            // removal, readers still get the bytes from the buffer.
            invalidateLookAheadCache(allRanges);

            synchronized (bufferedContentToWrite) {
                reduceAmountOfBufferedBytes(allRanges);
                // Only the pieces in the snapshot were written; pieces added since stay buffered.
                bufferedContentToWrite.subList(0, Math.min(copy.size(), bufferedContentToWrite.size())).clear();

                // Content that arrived during the write gets a new delayed write.
                if (!bufferedContentToWrite.isEmpty()) {
                    scheduleWrite(false);
                }
            }

        } catch (RuntimeException ex) {
            // Failed writes are logged; the buffered content stays for a later write
            logger.warn("File with ID " + fileID + " failed a write.", ex);
        }
    }

    /**
     * Subtracts merged range lengths, so overlapping pieces are counted once here.
     */
    private void reduceAmountOfBufferedBytes(LinearInsertDatalessInterval allRanges) {
        for (Range<NullData> range : allRanges.getRanges()) {
            amountOfBufferedBytes -= range.getLength();
        }
    }

    private void mergeRanges(List<FileContent> copy, List<FileContent> mergedIntervals,
                             LinearInsertDatalessInterval allRanges) {

        // Sorted by FileContent's natural order before merging.
        Collections.sort(copy);

        Interval<ByteData> interval = new LinearInsertInterval<>();

        for (FileContent contentWritten : copy) {

            allRanges.insertRangeByLength(contentWritten.getStartIndex(), contentWritten.getLength());
            interval.insertRangeByLength(contentWritten.getStartIndex(), contentWritten.getLength(),
                    new ByteData(contentWritten.getBytes()));

            if (interval.getLargestRange() > MERGE_MAX_BYTE_SIZE) {
                addAll(mergedIntervals, interval);
                interval = new ArbitraryInsertInterval<>();
            }
        }

        addAll(mergedIntervals, interval);
    }

    private void addAll(List<FileContent> mergedList, Interval<ByteData> subRanges) {
        for (Range<ByteData> ranges : subRanges.getRanges()) {
            mergedList.add(new FileContent(ranges.getStartIdx(), ranges.getData().getContent()));
        }
    }

    /**
     * Tries to wait for writing thread to complete current writing and deletes the file.
     */
    public void delete() {
        
        // A running write gets up to 10 seconds; deletion goes ahead even if it does not finish.
        if(writeTask != null && !writeTask.isDone()) {
            waitForWriteTaskCompletion();
        }

        // Under the buffer lock, so no setContent or setter can add to the buffer while the file
        // is removed.
        synchronized (bufferedContentToWrite) {
            isDeleted = true;
            bufferedContentToWrite.clear();
            amountOfBufferedBytes = 0;
            
            fileIO.delete(file, metaData.getFile());
        }
        
    }

    private void waitForWriteTaskCompletion() {
        /*
        Try to wait for writing thread to complete current writing,
        if that fails, just log a message.
        */
        try {
            writeTask.get(10, TimeUnit.SECONDS);
        } catch (Exception ex) {
            logger.debug("Not possible to delete file within 10 seconds, while waiting for current write to finish.");
        }
    }

    /**
     * @return the completed sections sorted, or an empty list if the file has been deleted
     */
    public List<FileSection> getCompletedSectionsSorted() {
        if (isDeleted) {
            return Collections.emptyList();
        }

        return metaData.getCompletedSectionsSorted();
    }

    public FileSectionContainer getFileSectionContainer() {
        return metaData.getFileSectionContainer();
    }

    /**
     * @return the file ID the buffer is associated with
     */
    public FileID getFileID() {
        return fileID;
    }

    /**
     * Set the size of the file.
     * @param fileSize the number of bytes in the file
     */
    public void setFileSize(int fileSize) {

        synchronized (bufferedContentToWrite) {

            if (isDeleted) {
                throw new IllegalStateException(FILE_DELETED);
            }

            metaData.setFileSize(fileSize);
            // Meta data changes are persisted through a delayed write even with no buffered bytes.
            scheduleWrite(false);
        }
    }

    /**
     * Set the expiry of the file.
     * @param expiry the expiry
     */
    public void setExpiry(long expiry) {

        synchronized (bufferedContentToWrite) {

            if (isDeleted) {
                throw new IllegalStateException(FILE_DELETED);
            }

            metaData.setExpiry(expiry);
            scheduleWrite(false);
        }
    }

    public void setCompressed(boolean compressed) {

        synchronized (bufferedContentToWrite) {

            if (isDeleted) {
                throw new IllegalStateException(FILE_DELETED);
            }

            metaData.setCompressed(compressed);
            scheduleWrite(false);
        }
    }

    void setCurrentRequestSequenceNumber(Integer sequenceNumber) {

        synchronized (bufferedContentToWrite) {

            if(isDeleted) {
                throw new IllegalStateException(FILE_DELETED);
            }

            metaData.setCurrentRequestSequenceNumber(sequenceNumber);
            scheduleWrite(false);
        }
    }

    /**
     * Tries to wait for any current writes to be completed, ignores any exceptions thrown.
     */
    public void close() {
        if (writeTask != null && !writeTask.isDone()) {
            // Replaces a delayed write with an immediate one, then waits up to a minute; failures
            // are only logged.
            scheduleWrite(true);
            try {
                writeTask.get(1, TimeUnit.MINUTES);
            } catch (InterruptedException ex) {
                logger.warn("Interrupted while waiting for last bytes of file to be written.");
            } catch (ExecutionException ex) {
                logger.warn("Error occurred in writing thread while waiting for last bytes of file to be written.");
            } catch (TimeoutException ex) {
                logger.warn("Timed out while waiting for last bytes of file to be written.");
            } catch (CancellationException cex) {
                logger.warn("Write task was cancelled, waiting for last bytes of file to be written.");
            }
        }
    }

    /**
     * @return true if the file is complete
     */
    public boolean isComplete() {
        return !isDeleted && metaData.isComplete();
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    boolean isSectionComplete(int startIdx, int endIdx) {
        return !isDeleted && metaData.isSectionComplete(startIdx, endIdx);
    }

    public long getExpiry() {
        return metaData.getExpiry();
    }

    public Integer getFileSize() {
        return metaData.getFileSize();
    }

    boolean isFileSizeSet() {
        return metaData.isFileSizeSet();
    }

    public int getCompletedBytes() {
        return metaData.getCompletedBytes();
    }

    public boolean isCompressed() {
        return metaData.isCompressed();
    }

    Integer getCurrentRequestSequenceNumber() {
        return metaData.getCurrentRequestSequenceNumber();
    }

    /**
     * A block qualifies when the cache does not already hold its end position and that section of
     * the file is complete.
     */
    private boolean isCachingCandidate(int cachingIndexToCheck, int length) {
        int cachingStartIndex = cachingIndexToCheck * fileIOBufferConfiguration.getCacheBlockSize();
        int size = getCacheSize(cachingStartIndex, length);

        boolean cached;
        synchronized (lookAheadCache) {
            cached = isInBuffer(cachingStartIndex + size, lookAheadCache);
        }
        return !cached
                && metaData.isSectionComplete(cachingStartIndex, cachingStartIndex + size);
    }

    private int getCacheSize(int startIndex, int length) {

        // At least one block, or the read length if larger, cut at the known file end; block 4096,
        // file size 10000 and start 8192 give 1808.
        int size = Math.max(fileIOBufferConfiguration.getCacheBlockSize(), length);
        Integer fileSize = metaData.getFileSize();

        if (fileSize != null && fileSize < (startIndex + size)) {
            // Adjust cache size if file size is known and given cache size extends beyond end of file
            size = fileSize - startIndex;
        }

        return size;
    }

    /**
     * Collects the lowest and highest qualifying block numbers; blocks between them are read too.
     */
    private class CacheInterval {

        int cacheIndexFrom = Integer.MAX_VALUE;
        int cacheIndexTo = 0;

        private void setCacheBoundsForCachingIndex(int cachingIndexToCheck, int length) {
            int cachingStartIndex = cachingIndexToCheck * fileIOBufferConfiguration.getCacheBlockSize();
            int size = getCacheSize(cachingStartIndex, length);

            if (!isInBuffer(cachingStartIndex + size, lookAheadCache)) {
                cacheIndexFrom = Math.min(cachingIndexToCheck, cacheIndexFrom);
                cacheIndexTo = Math.max(cachingIndexToCheck, cacheIndexTo);
            }
        }
    }
}
