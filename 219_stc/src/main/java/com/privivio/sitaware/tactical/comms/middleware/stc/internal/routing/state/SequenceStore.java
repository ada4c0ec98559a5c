package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the sequence numbers of the route requests of this node and tells repeated requests
 * from new ones. Sequence numbers are 16 bits and wrap around.
 */
public class SequenceStore {

    private static final int SEQUENCE_MASK = 0xFFFF;
    private static final int HALF_RANGE = 0x8000;

    private final Map<FileID, Integer> sequences = new HashMap<>();

    public SequenceStore(FileStorage fileStorage, IdMapper idMapper) {
    }

    /**
     * @return the next sequence number of the requests for the file.
     */
    public int next(FileID fileId) {
        return sequences.merge(fileId, 1, (old, one) -> (old + one) & SEQUENCE_MASK);
    }

    /**
     * @return true when the received sequence number is not newer than the stored one.
     */
    public boolean isRepeated(int storedSequence, int receivedSequence) {
        int ahead = (receivedSequence - storedSequence) & SEQUENCE_MASK;
        return ahead == 0 || ahead >= HALF_RANGE;
    }

    /**
     * @return the cost of a route of the given version and metric.
     */
    public int calculateCost(int version, int metric) {
        return version + metric;
    }

    /**
     * @return the sequence number last recorded for the file, 0 when none is.
     */
    public int sequenceOf(FileID fileId) {
        return sequences.getOrDefault(fileId, 0);
    }

    /**
     * Records the sequence number of a request received for the file.
     */
    public void record(FileID fileId, int sequence) {
        sequences.put(fileId, sequence & SEQUENCE_MASK);
    }

    /**
     * @return the cost of a candidate route of the given metric and version.
     */
    public int candidateCost(int metric, int version) {
        return calculateCost(version, metric);
    }

    /**
     * @return true when the new cost is lower than the old one.
     */
    public boolean isBetter(int oldCost, int newCost) {
        return newCost < oldCost;
    }
}
