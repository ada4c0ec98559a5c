package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The checksum of the DCS persistence files, and the restoring of their objects.
 */
final class Checksums {

    private Checksums() {
    }

    /**
     * The CRC-32 of the bytes.
     */
    static long compute(byte[] bytes) {
        return computeFrom(bytes, 0);
    }

    /**
     * The CRC-32 of the bytes from the offset on.
     */
    static long computeFrom(byte[] bytes, int offset) {
        CRC32 crc = new CRC32();
        crc.update(bytes, offset, bytes.length - offset);
        return crc.getValue();
    }

    /**
     * The objects read from a file written at the given time that may still be restored: those
     * whose maximum persistence interval has not passed since then. An interval of 0 or less means
     * the object may always be restored.
     */
    static <T extends DcsObject<?>> List<T> applyFileTime(List<T> objects, long fileTime) {
        long age = SystemTimeProvider.getSystemTime() - fileTime;
        List<T> restored = new ArrayList<>();
        for (T object : objects) {
            long interval = object.getMaximumPersistenceIntervalInMilliSeconds();
            if (interval <= 0 || age <= interval) {
                restored.add(object);
            }
        }
        return restored;
    }
}
