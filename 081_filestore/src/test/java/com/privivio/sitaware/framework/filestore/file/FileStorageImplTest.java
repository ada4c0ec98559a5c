package com.privivio.sitaware.framework.filestore.file;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorageFile;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileStorageImplTest {

    private static final FileIOBufferConfiguration CONFIGURATION = new FileIOBufferConfiguration(1, 0, 1000, 1, 2, 4096);

    @Test
    void aFileOfAHundredMegabytesEndsInASegmentOfItsTrailingByte(@TempDir Path dir) {
        FileStorageImpl storage = new FileStorageImpl(dir.toString(), CONFIGURATION);
        FileStorageFile file = storage.createFile(new FileID(new byte[FileID.NO_OF_BYTES]), 100_000_001);

        // As a received packet finds its segment.
        assertEquals(1, file.getSegment(1000, 100_000).getSize());
        storage.close();
    }
}
