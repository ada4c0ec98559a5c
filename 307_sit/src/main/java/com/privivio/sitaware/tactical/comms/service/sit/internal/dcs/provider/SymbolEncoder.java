/*
 * Packs a map from DCS network id to symbol objects into one TLV buffer and back. Each non-empty
 * list is DCS-encoded and wrapped in a tuple whose type is the mission index mapped to that DCS
 * id; decode reverses the mapping through the inverse of the same bimap. calculateSize builds
 * matching tuples that carry lengths only, so a size can be found without encoding. The static
 * bimap is fixed when the class loads and shared by every instance.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.provider;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.io.TLVEncoder;
import com.privivio.sitaware.framework.utility.io.TLVEncoder.TLVTuple;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Encodes/decodes symbols to a byte array for CCM data transfer.
 *
 * Uses a {@link TLVEncoder} to encode multiple {@link DcsEncoder DCS encoded byte arrays} of {@link SymbolDcsObject SymbolDatas}.
 */
public class SymbolEncoder {
    /**
     * A bimap gives lookups both ways, DCS id to tuple type for encoding and back for decoding;
     * the immutable builder rejects duplicate keys or values, so every derived id must be
     * distinct.
     */
    private static final BiMap<NetworkServiceId, Integer> idMap;

    // The DCS id of a mission is derived from its mission id index by a multiplier and an offset.
    private static final int tagOffset = 5;
    private static final int tagMultiplier = 3;

    static {
        ImmutableBiMap.Builder<NetworkServiceId, Integer> builder = new ImmutableBiMap.Builder<>();
        for (MissionId missionId : MissionId.getValidValues()) {
            int id = missionId.getMissionIdIndex();
            // Example: mission index 2 gives DCS id 2*3+5 = 11, stored as 11 -> 2, so tuples carry
            // type 2 and decode maps 2 back to 11.
            builder.put(
                    NetworkServiceIdFactory.create(id * tagMultiplier + tagOffset)
                    , id);
        }
        idMap = builder.build();
    }

    private final DcsEncoder<SymbolDcsObject, UUID> dcsEncoder;
    private final TLVEncoder tlvEncoder;

    /**
     * When set, the loops over DCS entries stop after the first entry.
     */
    public static boolean breakEarly = false;

    public SymbolEncoder(DcsEncoder<SymbolDcsObject, UUID> dcsEncoder) {
        this.dcsEncoder = dcsEncoder;
        tlvEncoder = new TLVEncoder(5);
    }

    public ByteBuffer encode(Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToDcsObjectMap) {
        return tlvEncoder.encode(toTlvTuples(dcsIdToDcsObjectMap));
    }

    public int calculateSize(Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToDcsObjectMap) {
        return tlvEncoder.calculateSize(toSizedTlvTuples(dcsIdToDcsObjectMap));
    }

    public Map<NetworkServiceId, List<SymbolDcsObject>> decode(ByteBuffer byteBuffer) {
        // The static flag is read once per call, so the whole loop uses a single value even if the
        // flag changes meanwhile.
        boolean stopEarly = breakEarly;
        List<TLVTuple> tlvData = tlvEncoder.decode(byteBuffer);
        Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToDcsObjectMap = new HashMap<>();
        for (TLVTuple tlv : tlvData) {
            // A tuple type missing from the map makes inverse().get return null, which HashMap
            // accepts as a key.
            dcsIdToDcsObjectMap.put(idMap.inverse().get(tlv.getType()), dcsEncoder.decode(tlv.getValue()));
            if (stopEarly) {
                break;
            }
        }
        return dcsIdToDcsObjectMap;
    }

    private List<TLVTuple> toTlvTuples(Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToDcsObjectMap) {
        boolean stopEarly = breakEarly;
        List<TLVTuple> tlvTupleList = new LinkedList<>();
        for (Map.Entry<NetworkServiceId, List<SymbolDcsObject>> entry : dcsIdToDcsObjectMap.entrySet()) {
            // Empty lists produce no tuple, so decode never rebuilds an entry for such a DCS.
            if (!entry.getValue().isEmpty()) {
                tlvTupleList.add(new TLVTuple(idMap.get(entry.getKey()), dcsEncoder.encode(entry.getValue())));
            }

            if (stopEarly) {
                break;
            }
        }
        return tlvTupleList;
    }

    private List<TLVTuple> toSizedTlvTuples(Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToDcsObjectMap) {
        boolean stopEarly = breakEarly;
        List<TLVTuple> tlvTupleList = new LinkedList<>();
        for (Map.Entry<NetworkServiceId, List<SymbolDcsObject>> entry : dcsIdToDcsObjectMap.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                // The key must be one of the mapped DCS ids; for any other id, get returns null
                // and unboxing it into int throws NullPointerException.
                int type = idMap.get(entry.getKey());
                int dataLength = dcsEncoder.calculateSize(entry.getValue());
                // Only the type and length are needed for sizing, so the value is left null and
                // nothing is encoded.
                tlvTupleList.add(new TLVTuple(type, dataLength, null));
            }

            if (stopEarly) {
                break;
            }
        }
        return tlvTupleList;
    }
}
