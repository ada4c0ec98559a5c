/*
 * Parses a Program Association Table section from a transport stream packet payload into its
 * transport stream id, network PIDs and a program-number-to-PID map.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.InvalidTsPacketException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatPacket {
    /**
     * Zero serves both as the PAT's own PID and, in of, as the program number that marks a network
     * PID entry.
     */
    public static final int PID = 0;
    private static final int SIZE_OF_CRC = 4;
    private final int transportStreamId;
    private final List<Integer> networkPids;
    private final Map<Integer, Integer> programsToPids;

    public PatPacket(int transportStreamId, List<Integer> networkPids, Map<Integer, Integer> programsToPids) {
        this.transportStreamId = transportStreamId;
        this.networkPids = networkPids;
        this.programsToPids = programsToPids;
    }

    /**
     * Reads relatively from the buffer's position, which must be 0 to match checkTableId's
     * absolute reads, and leaves the buffer's position and limit changed.
     */
    public static PatPacket of(ByteBuffer packetBytes) {
        if(!checkTableId(packetBytes))
            throw new InvalidTsPacketException("Invalid table Id to be PAT packet");
        else if(packetBytes.limit() < SIZE_OF_CRC)
            throw new InvalidTsPacketException("Not enough bytes in buffer to represent PAT packet");

        int pointerFieldValue = packetBytes.get() & 0xFF;
        packetBytes.position(packetBytes.position() + pointerFieldValue);

        // Skips the table id byte already checked by checkTableId.
        packetBytes.get();
        int length = packetBytes.getShort() & 0xFFF;
        if(length > packetBytes.remaining()) {
            throw new InvalidTsPacketException("Missing bytes in buffer for PAT packet");
        }
        // Limits the buffer to the section end so the loop stops at the CRC; a section length of
        // 13 holds 5 header bytes, one 4-byte entry and the 4-byte CRC, so the loop reads one
        // entry and stops with 4 remaining.
        packetBytes.limit(length + packetBytes.position());
        int transportStreamId = packetBytes.getShort() & 0xFFFF;
        packetBytes.get(); // skip version
        packetBytes.get(); // skip section number
        packetBytes.get(); // skip last section number

        Map<Integer, Integer> table = new HashMap<>();
        List<Integer> networdPids = new ArrayList<>();
        while(packetBytes.remaining() > SIZE_OF_CRC) {
            int programNumber = packetBytes.getShort() & 0xFFFF;

            int pid = packetBytes.getShort() & 0x1FFF;
            if(programNumber == PID) {
                networdPids.add(pid);
                continue;
            }
            table.put(programNumber, pid);
        }
        return new PatPacket(transportStreamId, networdPids, table);
    }

    /**
     * Absolute reads leave the position unchanged; with a pointer field of 0 it needs more than 1
     * byte and a zero at index 1.
     */
    public static boolean checkTableId(ByteBuffer packetBytes) {
        int pointerFieldValue = packetBytes.get(0) & 0xFF;
        return packetBytes.limit() > (pointerFieldValue + 1) && (packetBytes.get(1 + pointerFieldValue) & 0xFF) == 0;
    }

    public int getTransportStreamId() {
        return transportStreamId;
    }

    public List<Integer> getNetworkPids() {
        return networkPids;
    }

    public Map<Integer, Integer> getProgramsToPids() {
        return programsToPids;
    }
}
