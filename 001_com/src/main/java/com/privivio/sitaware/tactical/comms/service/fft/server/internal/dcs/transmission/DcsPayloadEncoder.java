/*
 * Packs naming objects and per-service track object lists into TLV tuples and back, with the tuple
 * type standing for a network service id through a fixed two-way map built once at class load.
 * Encoding puts the naming tuple first and then one tuple per non-empty track list. Decoding maps
 * each tuple type back to its service id and sends type 0 to the naming decoder and every other
 * type to the track decoder. Sizing builds the same tuples with placeholder buffers so the
 * computed size matches what encoding would produce.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.transmission;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.io.TLVEncoder;
import com.privivio.sitaware.framework.utility.io.TLVEncoder.TLVTuple;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Encodes and decodes track and naming DCS objects as TLV tuples, one tuple type per network service.
 */
public class DcsPayloadEncoder {

    private final DcsEncoder<FftDcsObject, Long> trackEncoder;
    private final DcsEncoder<NamingDcsObjectV2, UUID> namingEncoder;
    private final TLVEncoder tlvEncoder = new TLVEncoder(5);
    private static final BiMap<NetworkServiceId, Integer> serviceIndexMap;
    private static final int MISSION_STRIDE = 3;

    private static final NetworkServiceId FFT_SERVICE_ID = NetworkServiceIdFactory.create(248);

    static {
        // Service 248 gets type 0. Each valid mission gets type index = mission index + 1 and
        // service id index * MISSION_STRIDE; e.g. mission index 0 maps service 3 to type 1, and
        // mission index 2 maps service 9 to type 3. The builder rejects duplicate keys or values,
        // so a clash would fail class initialization.
        ImmutableBiMap.Builder<NetworkServiceId, Integer> bidimapBuilder = new ImmutableBiMap.Builder<>();
        bidimapBuilder.put(FFT_SERVICE_ID, 0);
        for (MissionId missionId : MissionId.getValidValues()) {
            int index = missionId.getMissionIdIndex() + 1;
            bidimapBuilder.put(NetworkServiceIdFactory.create(index * MISSION_STRIDE), index);
        }

        serviceIndexMap = bidimapBuilder.build();
    }

    public DcsPayloadEncoder(DcsEncoder<FftDcsObject, Long> trackEncoder, DcsEncoder<NamingDcsObjectV2, UUID> namingEncoder) {
        this.trackEncoder = trackEncoder;
        this.namingEncoder = namingEncoder;
    }

    public DcsEncoder<FftDcsObject, Long> getTrackEncoder() {
        return trackEncoder;
    }

    public DcsEncoder<NamingDcsObjectV2, UUID> getNamingEncoder() {
        return namingEncoder;
    }

    public DcsPayloadBundle decode(ByteBuffer payloadData) {
        List<TLVTuple> tlvTuples = tlvEncoder.decode(payloadData);
        DcsPayloadBundle dcsPayloadBundle = new DcsPayloadBundle();

        for (TLVTuple tuple : tlvTuples) {
            // The inverse map turns a tuple type back into its service id; a type outside the map
            // aborts the whole decode with IllegalArgumentException.
            NetworkServiceId networkServiceId = serviceIndexMap.inverse().get(tuple.getType());
            if (networkServiceId == null) {
                throw new IllegalArgumentException("Received an encoded type which did not map to a known network service id for FFT.");
            }

            // Tuples for service 248 carry naming objects and all others carry track objects;
            // repeated types for one service are merged by the bundle.
            if (networkServiceId.equals(FFT_SERVICE_ID)) {
                dcsPayloadBundle.addNamingObjects(networkServiceId, namingEncoder.decode(tuple.getValue()));
            } else {
                dcsPayloadBundle.addTrackObjects(networkServiceId, trackEncoder.decode(tuple.getValue()));
            }
        }

        return dcsPayloadBundle;
    }

    public ByteBuffer encode(Map<NetworkServiceId, List<FftDcsObject>> trackObjs, List<NamingDcsObjectV2> namingObjs) {
        List<TLVTuple> tlvTuples = buildEncodingTuples(trackObjs, namingObjs);
        return tlvEncoder.encode(tlvTuples);
    }

    private List<TLVTuple> buildEncodingTuples(Map<NetworkServiceId, List<FftDcsObject>> trackObjs, List<NamingDcsObjectV2> namingObjs) {
        List<TLVTuple> tlvTuples = new LinkedList<>();
        if (!namingObjs.isEmpty()) {
            tlvTuples.add(new TLVTuple(serviceIndexMap.get(FFT_SERVICE_ID), namingEncoder.encode(namingObjs)));
        }

        // Each track key must be a service id in the map, since get returns null for any other
        // key; empty lists produce no tuple.
        for (Map.Entry<NetworkServiceId, List<FftDcsObject>> entry : trackObjs.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                tlvTuples.add(new TLVTuple(serviceIndexMap.get(entry.getKey()), trackEncoder.encode(entry.getValue())));
            }
        }

        return tlvTuples;
    }

    public int calculateSize(Map<NetworkServiceId, List<FftDcsObject>> dcsIdToDcsObjectMap, List<NamingDcsObjectV2> newOrChangedObjects) {
        return tlvEncoder.calculateSize(buildSizingTuples(dcsIdToDcsObjectMap, newOrChangedObjects));
    }

    /**
     * Mirrors buildEncodingTuples step by step, replacing each encoded value with a zero-filled
     * buffer of the encoder's computed size, so both methods must change together or reported
     * sizes drift from real payloads.
     */
    private List<TLVTuple> buildSizingTuples(Map<NetworkServiceId, List<FftDcsObject>> trackObjs, List<NamingDcsObjectV2> namingObjs) {
        List<TLVTuple> tlvTuples = new LinkedList<>();
        if (!namingObjs.isEmpty()) {
            tlvTuples.add(new TLVTuple(serviceIndexMap.get(FFT_SERVICE_ID), ByteBuffer.allocate(namingEncoder.calculateSize(namingObjs))));
        }

        for (Map.Entry<NetworkServiceId, List<FftDcsObject>> entry : trackObjs.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                tlvTuples.add(new TLVTuple(serviceIndexMap.get(entry.getKey()), ByteBuffer.allocate(trackEncoder.calculateSize(entry.getValue()))));
            }
        }

        return tlvTuples;
    }
}
