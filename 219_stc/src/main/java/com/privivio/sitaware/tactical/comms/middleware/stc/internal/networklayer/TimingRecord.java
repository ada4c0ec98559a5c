/*
 * Holds the timestamps for one datagram as DatagramTimer records them across its stages.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

class TimingRecord {
    final long seqNo;
    final String networkId;
    final long wallTime;
    final long nanoTime;
    /**
     * Long.MIN_VALUE marks a stage that has not been recorded yet.
     */
    long receivedTime = Long.MIN_VALUE;
    long sentNanoTime = Long.MIN_VALUE;

    TimingRecord(long seqNo, String networkId, long wallTime, long nanoTime) {
        this.seqNo = seqNo;
        this.networkId = networkId;
        this.wallTime = wallTime;
        this.nanoTime = nanoTime;
    }
}
