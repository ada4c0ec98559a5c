/*
 * Holds seven int window values fixed at construction and exposes them through getters only.
 * Nothing is validated, so any values, negatives included, are kept as given.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol;

/**
 * Immutable set of sync window values.
 */
public class SyncWindow {
    private final int firstSeq;
    private final int lastSeq;
    private final int ackSeq;
    private final int nackSeq;
    private final int windowSize;
    private final int retries;
    private final int timeout;

    /**
     * All seven parameters are int, so a swapped argument compiles silently; callers must pass
     * them in declaration order.
     */
    public SyncWindow(int firstSeq, int lastSeq, int ackSeq, int nackSeq, int windowSize, int retries, int timeout) {
        this.firstSeq = firstSeq;
        this.lastSeq = lastSeq;
        this.ackSeq = ackSeq;

        this.nackSeq = nackSeq;

        this.windowSize = windowSize;
        this.retries = retries;

        this.timeout = timeout;
    }

    public int getFirstSeq() {
        return firstSeq;
    }

    public int getLastSeq() {
        return lastSeq;
    }

    public int getAckSeq() {
        return ackSeq;
    }

    public int getNackSeq() {
        return nackSeq;
    }

    public int getWindowSize() {
        return windowSize;
    }

    public int getRetries() {
        return retries;
    }

    public int getTimeout() {
        return timeout;
    }
}
