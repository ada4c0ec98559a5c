/*
 * Holds a snapshot of one QoS event and, when run, writes it as a single comma-separated debug
 * line through QosPerformanceLogger, ending with a hash of the payload copy.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

import java.nio.ByteBuffer;

final class QosLoggingTask implements Runnable {

    final ByteBuffer payloadClone;

    final String eventType;

    final long logTime;

    final String networkId;

    final TimedDatagram datagramTx;

    final int maxSize;

    final String receiverStr;


    final NetworkCompatibilityService.StcCompatibilityVersion activeCompatibilityVersion;


    QosLoggingTask(ByteBuffer payloadClone, String eventType, long logTime, String networkId, TimedDatagram datagramTx, int maxSize, String receiverStr, NetworkCompatibilityService.StcCompatibilityVersion activeCompatibilityVersion) {
        this.payloadClone = payloadClone;
        this.eventType = eventType;
        this.logTime = logTime;
        this.networkId = networkId;
        this.datagramTx = datagramTx;
        this.maxSize = maxSize;
        this.receiverStr = receiverStr;
        this.activeCompatibilityVersion = activeCompatibilityVersion;
    }

    @Override
    public void run() {
        // getHash runs before remaining() is read for the logged size, so if it moves the buffer's
        // position the size reflects that.
        final long hash = QosPerformanceLogger.getHash(false, payloadClone);
        // Field order: event type, log time, network id, the datagram's timestamp, max size,
        // payload size, receiver, compatibility version, hash.
        QosPerformanceLogger.logger.debug(String.format("%s, %d, %s, %d, %d, %d, %s, %s, %d",
                eventType, logTime, networkId, datagramTx.getTimestamp(), maxSize, payloadClone.remaining(),receiverStr,activeCompatibilityVersion, hash));
    }
}
