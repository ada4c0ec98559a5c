package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitHashes;

import java.nio.ByteBuffer;

/**
 * Serializer and deserializer for Holdings.
 */
public class HoldingsSerializer {
    
    private final HoldingsDescriptor descriptor;
    private final boolean compress;
    
    public HoldingsSerializer() {
        this(false);
    }

    /**
     * One HoldingsDescriptor is built per serializer and reused for every serialize and
     * deserialize call.
     */
    public HoldingsSerializer(boolean compress) {
        this.compress = compress;
        this.descriptor = new HoldingsDescriptor();
    }

    /**
     * Serializes a Holdings object.
     * 
     * @param holdings The Holdings object to serialize
     * @return A byte array representing the Holdings object.
     */
    public byte[] serialize(Holdings holdings) {
        Serializer serializer = new Serializer(false);
        descriptor.serialize(serializer, holdings);
        // The compression choice is applied to the serializer before serialize() produces the
        // bytes.
        serializer.setTryCompress(compress);
        return serializer.serialize();
    }

    /**
     * Deserializes an array of bytes to a Holdings object.
     * 
     * @param bytes An array of bytes as produced by {@code serialize()}
     * @return A Holdings object.
     */
    public Holdings deserialize(byte[] bytes, long version) {
        DeSerializer deSerializer = new DeSerializer(ByteBuffer.wrap(bytes), false);

        // Only the first deserialized object is used. If the bytes decode to no object, get(0)
        // throws.
        Holdings holdings = (Holdings) descriptor.deserialize(deSerializer).get(0);
        // The timestamp is not stored in the bytes. It is rebuilt from the version passed in, the
        // same way UnitDcsObjectEncoder treats decoded holdings payloads.
        holdings.setHoldingsTimestamp(UnitHashes.toXmlCalendar(version));
        return holdings;
    }
}
