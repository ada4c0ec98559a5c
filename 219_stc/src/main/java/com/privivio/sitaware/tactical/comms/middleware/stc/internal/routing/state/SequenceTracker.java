package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the newest route version known for each file. Versions are 16-bit sequence numbers that
 * wrap around: a version counts as newer when it is the same or less than half the range ahead, so a route of
 * the very version that a request asks for answers it.
 */
public class SequenceTracker {

    private static final int SEQUENCE_MASK = 0xFFFF;
    private static final int HALF_RANGE = 0x8000;
    public static boolean debugFlag;

    private final Map<FileID, Integer> versions = new HashMap<>();

    public SequenceTracker(IdMapper idMapper, SequenceStore sequenceStore) {
    }

    /**
     * @return true when version is the same as reference or newer.
     */
    public boolean isNewer(int reference, int version) {
        int ahead = (version - reference) & SEQUENCE_MASK;
        return ahead < HALF_RANGE;
    }

    public boolean differs(int first, int second) {
        return ((first - second) & SEQUENCE_MASK) != 0;
    }

    /**
     * Remembers a newer version seen for the file.
     */
    public void trackVersion(FileID fileId, int version) {
        Integer current = versions.get(fileId);
        if (current == null || isNewer(current, version)) {
            versions.put(fileId, version & SEQUENCE_MASK);
        }
    }

    /**
     * Records that the route of the given version was invalidated: routes announced from now on
     * carry a newer version.
     */
    public void record(FileID fileId, int version) {
        trackVersion(fileId, version + 1);
    }

    /**
     * @return the version of the file's route; 1 for a file seen for the first time.
     */
    public int currentSequence(FileID fileId) {
        return versions.getOrDefault(fileId, 1);
    }
}
