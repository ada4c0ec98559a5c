/*
 * Loads an entire file into memory through a read-only RandomAccessFile and returns its bytes,
 * logging any IOException instead of throwing it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.persistence;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileBytesReader {

    private static final Logger LOG = LoggerFactory.getLogger(FileBytesReader.class);

    public byte[] readBytes(File file) {
    	byte[] buffer = null;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
             // The array is sized from the file length when the file is opened, so readFully fills
             // it exactly; if opening or sizing fails, the method returns null.
             buffer = new byte[(int) raf.length()];
            raf.readFully(buffer);

            return buffer;
        }
        catch (IOException e) {
            LOG.error("Unable to read RandomAccessFile", e);
        }
        return buffer;
    }
}
