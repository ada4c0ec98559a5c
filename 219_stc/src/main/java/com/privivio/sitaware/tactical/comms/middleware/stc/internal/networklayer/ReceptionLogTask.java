/*
 * Writes one debug line for each datagram received on a socket, as a task that can run apart from
 * the receiving code. The line records the reception time and network id, the sequence number and
 * payload size. It also records the sender, the datagram's and the local compatibility versions,
 * and a hash of the payload.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;

import java.nio.ByteBuffer;

import static com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.QosPerformanceLogger.logger;
import static java.lang.String.format;

final class ReceptionLogTask implements Runnable {

    private final ByteBuffer payload;
    private final long receptionTime;
    private final String networkId;
    private final long receptionSeqNo;
    private final String sender;
    private final StcCompatibilityVersion localCompatibilityVersion;
    private final StcCompatibilityVersion datagramCompatibilityVersion;

    /**
     * The parameters take the datagram version before the local one, the reverse of the field
     * order. Callers must follow this parameter order.
     */
    ReceptionLogTask(ByteBuffer payload, long receptionTime, String networkId, long receptionSeqNo, String sender,
                     StcCompatibilityVersion datagramCompatibilityVersion, StcCompatibilityVersion localCompatibilityVersion) {
        this.payload = payload;
        this.receptionTime = receptionTime;
        this.networkId = networkId;
        this.receptionSeqNo = receptionSeqNo;
        this.sender = sender;
        this.datagramCompatibilityVersion = datagramCompatibilityVersion;
        this.localCompatibilityVersion = localCompatibilityVersion;
    }

    @Override
    public void run() {
        // The hash is computed through QosPerformanceLogger.getHash before payload.remaining() is
        // read for the size column.
        long hashCode = QosPerformanceLogger.getHash(true, payload);

        logger.debug(format("%s, %d, %s, %d, %d, %s, %s, %s, %d",
                "socket.receive", receptionTime, networkId, receptionSeqNo, payload.remaining(), sender,
                datagramCompatibilityVersion, localCompatibilityVersion, hashCode));
    }

}
