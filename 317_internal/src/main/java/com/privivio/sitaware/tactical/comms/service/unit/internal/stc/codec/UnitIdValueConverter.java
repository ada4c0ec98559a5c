/*
 * Converts unit ids to and from a compact tagged form. serializeValue writes the id's payload type
 * as an ENUM16, then a four-way kind tag as an ENUM4, then the fields of that kind.
 * deSerializeValue reads the same values in the same order, so any change to one method must be
 * made in the other. A null id, an unknown id class, an unknown tag or an unknown payload type id
 * throws an exception instead of producing a value.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.CallSignId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.DcsObjectMissionId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.FqnId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UUIDId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

import java.util.UUID;

/**
 * Value converter handling the different types of ID, including
 * CallSign, Fully qualified name, UUID and mission.
 *
 */
public class UnitIdValueConverter implements ValueConverter {
    /**
     * These tag values are written into the data, so renumbering them would make data written
     * earlier decode as the wrong kind.
     */
    private static final int CALL_SIGN_TYPE = 0;
    private static final int FQN_TYPE = 1;
    private static final int UUID_TYPE = 2;
    private static final int MISSION_TYPE = 3;

    @Override
    public void serializeValue(final Serializer serializer, final Object o) {
        // Casting null succeeds in Java, so a null argument reaches the check below; an object
        // that is not a UnitDcsId throws ClassCastException here.
        final UnitDcsId id = (UnitDcsId) o;
        if (id == null) {
            throw new RuntimeException("Cannot serialize a DCS Object with no ID.");
        }
        final PayloadType payloadType = id.getPayloadType();

        // The payload type comes before the kind tag for every kind, because deSerializeValue
        // reads it first.
        serializer.appendEnum(payloadType.getId(), AttributeType.ENUM16);

        if (id instanceof CallSignId) {
            serializer.appendEnum(CALL_SIGN_TYPE, AttributeType.ENUM4);
            serializer.appendString(((CallSignId) id).getCallSign());
            // The FFT id may be null, so it uses the nullable form that readNullableLong reads
            // back.
            serializer.appendNullableLong(((CallSignId) id).getFftId());
        } else if (id instanceof FqnId) {
            serializer.appendEnum(FQN_TYPE, AttributeType.ENUM4);
            serializer.appendInteger(((FqnId) id).getFqnHash());
        } else if (id instanceof UUIDId) {
            serializer.appendEnum(UUID_TYPE, AttributeType.ENUM4);
            // The UUID is written as two longs, most significant half first; deSerializeValue
            // rebuilds it with new UUID(most, least) in that order.
            serializer.appendLong(((UUIDId) id).getUuid().getMostSignificantBits());
            serializer.appendLong(((UUIDId) id).getUuid().getLeastSignificantBits());
        } else if (id instanceof DcsObjectMissionId) {
            serializer.appendEnum(MISSION_TYPE, AttributeType.ENUM4);
            // The mission index is narrowed to one byte, so only its low 8 bits are written; for
            // example 300 is written as 44.
            serializer.appendByte((byte) ((DcsObjectMissionId) id).getMissionId().getMissionIdIndex());
        } else {
            throw new IllegalArgumentException("Unable to serialize Unit ID. Unknown ID type");
        }
    }

    @Override
    public Object deSerializeValue(final DeSerializer deSerializer) {
        // createFromId throws IllegalArgumentException for any id outside 0 to 15.
        final PayloadType payloadType = PayloadType.createFromId(deSerializer.readEnum(AttributeType.ENUM16));
        final int type = deSerializer.readEnum(AttributeType.ENUM4);
        switch (type) {
            case CALL_SIGN_TYPE:
                // Java evaluates constructor arguments left to right, so the string is read before
                // the nullable long, matching the write order.
                return new CallSignId(deSerializer.readString(), deSerializer.readNullableLong(), payloadType);
            case FQN_TYPE:
                return new FqnId(deSerializer.readInteger(), payloadType);
            case UUID_TYPE:
                // Locals fix the read order: most significant bits first, then least, as written.
                long mostSignificantBits = deSerializer.readLong();
                long leastSignificantBits = deSerializer.readLong();
                return new UUIDId(new UUID(mostSignificantBits, leastSignificantBits), payloadType);
            case MISSION_TYPE:
                return new DcsObjectMissionId(MissionId.valueOf(deSerializer.readByte()), payloadType);
            default:
                throw new IllegalArgumentException("Unable to deSerialize Unit ID. Unknown ID: " + type);
        }
    }
}
