package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.PacketConsumerException;

/**
 * Consumes TS Packet.
 */
public interface TsPacketConsumer {

    /**
     * Consumes packet.
     * Throws PacketConsumerException if there is a problem with processing the packet.
     */
    void consumePacket(TsPacket tsPacket) throws PacketConsumerException;
}
