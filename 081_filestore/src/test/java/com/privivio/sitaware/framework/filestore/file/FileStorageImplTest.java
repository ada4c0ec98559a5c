/*
 * Tests file storage: finding the segment at the end of a large file, creating a file from a
 * ByteBuffer, and a FileIOBuffer whose write is overlapped by newer content for the same range.
 * Every test shares one buffer configuration and writes into its own JUnit temporary directory.
 */
package com.privivio.sitaware.framework.filestore.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.filestore.meta.FileMetaDataImpl;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileStorageImplTest {

    private static final FileIOBufferConfiguration CONFIGURATION = new FileIOBufferConfiguration(1, 0, 1000, 1, 2, 4096);

    @Test
    void aFileOfAHundredMegabytesEndsInASegmentOfItsTrailingByte(@TempDir Path dir) {
        FileStorageImpl storage = new FileStorageImpl(dir.toString(), CONFIGURATION);
        // A file of 100,000,001 bytes, one byte more than 1000 segments of 100,000 bytes.
        FileStorageFile file = storage.createFile(new FileID(new byte[FileID.NO_OF_BYTES]), 100_000_001);

        // As a received packet finds its segment.
        assertEquals(1, file.getSegment(1000, 100_000).getSize());
        storage.close();
    }

    @Test
    void aFileCreatedFromABufferHoldsOnlyTheBytesUpToItsLimit(@TempDir Path dir) throws Exception {
        FileStorageImpl storage = new FileStorageImpl(dir.toString(), CONFIGURATION);
        ByteBuffer content = ByteBuffer.allocate(8).put(new byte[] {1, 2, 3});
        // The buffer has room for 8 bytes; after the flip its limit is 3 and its position is 0, so
        // only the three bytes that were put count as content.
        content.flip();
        FileStorageFile file = storage.createFile(new FileID(new byte[FileID.NO_OF_BYTES]), content);

        assertEquals(3, (int) file.getSize());
        // The data file is named by the string form of the file id inside the storage directory.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(dir.resolve(file.getFileId().toString())));
        storage.close();
    }

    @Test
    void contentSetWhileTheSameRangeIsWrittenIsWrittenToo(@TempDir Path dir) throws Exception {
        File data = dir.resolve("data").toFile();
        Files.write(data.toPath(), new byte[4]);
        FileMetaDataImpl metaData = new FileMetaDataImpl(dir.resolve("data.met").toFile(), false, 4,
                new FileID(new byte[FileID.NO_OF_BYTES]), 0, false);
        CountDownLatch newerContentWritten = new CountDownLatch(1);
        // An array holder, because the anonymous FileIO must reach a buffer that is created only
        // after it.
        FileIOBuffer[] buffer = new FileIOBuffer[1];
        FileIO fileIO = new FileIO() {
            @Override
            void writeContent(File file, List<FileContent> contentToWrite, FileMetaDataImpl metaDataContent) {
                // A first byte of 1 marks the first content; while it is being written, newer
                // content for the same range is set.
                if (!contentToWrite.isEmpty() && contentToWrite.get(0).getBytes()[0] == 1) {
                    // Newer content for the same range arrives while the first content is written.
                    buffer[0].setContent(0, ByteBuffer.wrap(new byte[] {2, 2, 2, 2}));
                } else if (!contentToWrite.isEmpty() && contentToWrite.get(0).getBytes()[0] == 2) {
                    // A first byte of 2 means the newer content has reached a write.
                    newerContentWritten.countDown();
                }
                // The first content is still written, so both writes go through the real file IO.
                super.writeContent(file, contentToWrite, metaDataContent);
            }
        };
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        buffer[0] = new FileIOBuffer(metaData.getId(), data, metaData, fileIO, CONFIGURATION, executor);

        buffer[0].setContent(0, ByteBuffer.wrap(new byte[] {1, 1, 1, 1}));

        // Fails if the newer content is not written within five seconds.
        assertTrue(newerContentWritten.await(5, TimeUnit.SECONDS));
        // Stops the executor thread so it does not outlive the test.
        executor.shutdownNow();
    }
}
