package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import java.nio.ByteBuffer;

/**
 * Rebuilds PES packets for one PID from consecutive TS packets in a fixed 1000-byte buffer.
 * Packets whose payload is larger are dropped.
 */
public class PesPacketAssembler {
    private final int pesPid;
    private final PesPacketConsumer packetConsumer;
    private final ByteBuffer currentPesPayload = ByteBuffer.allocate(1_000);
    private PesHeader currentPesHeader;
    private int currentFragmentIndex;
    private int totalPayloadLength;


    public PesPacketAssembler(int pesPid, PesPacketConsumer packetConsumer) {
        this.pesPid = pesPid;
        this.packetConsumer = packetConsumer;
    }

    /**
     * Feeds a ts fragment into the pes packet being assembled. Completed pes packets are passed to the consumer.
     * @param fragment ts fragment to derive the pes packet from.
     * @return true if the fragment belongs to this assembler's pid, false otherwise.
     */
    public boolean consume(TsPacket fragment) {
        if(fragment.getHeader().getPid() != pesPid) return false;
        if(fragment.hasPesHeader()) {
            // Reset the buffer with the newly acquired data. This handles cases where a new pes packet starts yet
            // the previous pes packet was incomplete.
            currentFragmentIndex = fragment.getHeader().getContinuityCounter();
            currentPesHeader = fragment.getPesHeader();
            // The expected payload is the PES length field minus the header size, e.g. 100 - 14 =
            // 86. A length field of 0 gives a negative total, so the first fragment is passed on
            // by itself.
            totalPayloadLength = fragment.getPesHeader().getLength() - fragment.getPesHeader().getHeaderSize();
            ByteBuffer fragmentPayload = fragment.getPesHeader().getPayload();
            // The whole payload is in this fragment, so it is handed on without copying.
            if(totalPayloadLength <= fragmentPayload.remaining()) {
                packetConsumer.consumePesPacket(new PesPacket(currentPesHeader, fragmentPayload));
                currentPesHeader = null;
            } else if(totalPayloadLength > currentPesPayload.capacity()) {
                currentPesHeader = null;
            } else {
                currentPesPayload.clear();
                currentPesPayload.put(fragmentPayload);
            }
        } else if(currentPesHeader != null && ((currentFragmentIndex + 1) & 0x0F) == fragment.getHeader().getContinuityCounter()) {
            ByteBuffer fragmentPayload = fragment.getPayload();
            // Cuts the fragment to the space left so put cannot overflow.
            if(fragmentPayload.remaining() > currentPesPayload.remaining()) {
                fragmentPayload = fragmentPayload.slice();
                fragmentPayload.limit(currentPesPayload.remaining());
            }
            currentPesPayload.put(fragmentPayload);
            if(totalPayloadLength <= currentPesPayload.position()) {
                currentPesPayload.flip();
                // The consumer gets the shared buffer itself, which the next packet clears and
                // refills, so it must copy anything it keeps.
                packetConsumer.consumePesPacket(new PesPacket(currentPesHeader, currentPesPayload));
                currentPesHeader = null;
            } else {
                currentFragmentIndex = fragment.getHeader().getContinuityCounter();
            }
        } else { // something has gone wrong e.g. received a new fragment that does not start the pes packet yet current pes packet is not complete.
            currentPesHeader = null;
        }
        return true;
    }
}
