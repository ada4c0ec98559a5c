/*
 * Receives each completed PES packet that PesPacketAssembler hands over.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

public interface PesPacketConsumer {
    void consumePesPacket(PesPacket packet);
}
