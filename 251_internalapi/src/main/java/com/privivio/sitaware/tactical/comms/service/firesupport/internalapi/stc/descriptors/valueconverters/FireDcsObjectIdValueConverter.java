/*
 * Writes and reads fire object identifiers of three kinds as one value. Each value starts with an
 * ENUM4 kind code and an ENUM16 payload type index, then a kind-specific body: a variable-size
 * unsigned number for StcFireId, a long for HashFireId, and nothing for GlobalFieldsId.
 * deSerializeValue reads the fields in the same order serializeValue writes them.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.GlobalFieldsId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.StcFireId;

public class FireDcsObjectIdValueConverter implements ValueConverter {
    /**
     * Indexes are the kind codes in the stream; Unknown (-1) is the fallback for any index that
     * matches no other constant.
     */
    private enum FireIdType {
        Unknown(-1), Stc(0), Hash(1), Uuid(2), GlobalFields(3);

        private final int index;

        FireIdType(int i) {
            this.index = i;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Scans every constant in turn and returns Unknown when nothing matches; for example, 1
         * gives Hash and 7 gives Unknown.
         */
        public static FireIdType getFireIdTypeFromIndex(int i) {
            for (FireIdType type : FireIdType.values()) {
                if (type.getIndex() == i) return type;
            }

            return Unknown;
        }
    }

    /**
     * Dispatches on the runtime class with instanceof, writing the kind code first and the payload
     * type second, so both head every written value. Null or any other class fails every test and
     * throws IllegalArgumentException before anything is written.
     */
    @Override
    public void serializeValue(Serializer serializer, Object o) {
        if (o instanceof StcFireId) {
            serializeFireIdType(FireIdType.Stc, serializer);
            serializePayloadType(((StcFireId) o).getPayloadType(), serializer);
            serializeStcId(((StcFireId) o).getStcId(), serializer);
        } else if (o instanceof HashFireId) {
            serializeFireIdType(FireIdType.Hash, serializer);
            serializePayloadType(((HashFireId) o).getPayloadType(), serializer);
            // The hash is written as a plain long, unlike the variable-size form used for the STC
            // id.
            serializer.appendLong(((HashFireId) o).getId());
        } else if (o instanceof GlobalFieldsId) {
            serializeFireIdType(FireIdType.GlobalFields, serializer);
            // GlobalFieldsId has no body; its kind and payload type make up the whole value.
            serializePayloadType(((GlobalFieldsId) o).getPayloadType(), serializer);
        } else {
            throw new IllegalArgumentException("Invalid ID type for serialization.");
        }
    }

    private void serializeFireIdType(FireIdType type, Serializer serializer) {
        serializer.appendEnum(type.getIndex(), AttributeType.ENUM4);
    }

    private void serializePayloadType(FireDcsObjectPayloadType payloadType, Serializer serializer) {
        // payloadType must be non-null, since getIndex is called on it directly.
        serializer.appendEnum(payloadType.getIndex(), AttributeType.ENUM16);
    }

    private void serializeStcId(long id, Serializer serializer) {
        serializer.appendVariableSizeUnsignedInt(id);
    }

    /**
     * Reads the kind and payload type first, mirroring serializeValue, then picks the body by
     * kind. The payload type is read before the kind is checked, so an unmatched kind reaches the
     * default branch only after that read.
     */
    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        FireIdType idType = deserializeIdType(deSerializer);
        FireDcsObjectPayloadType payloadType = deserializePayloadType(deSerializer);
        long stcId;

        switch(idType) {
            case Stc:
                stcId = deserializeStcId(deSerializer);
                return new StcFireId(stcId, payloadType);
            case Hash:
                // Reads back the long that serializeValue wrote with appendLong.
                long hash = deSerializer.readLong();
                return new HashFireId(hash, payloadType);
            case GlobalFields:
                return new GlobalFieldsId(payloadType);
            default:
                throw new IllegalArgumentException("Invalid FireIdType.");
        }
    }

    private FireIdType deserializeIdType(DeSerializer deSerializer) {
        int index = deSerializer.readEnum(AttributeType.ENUM4);
        return FireIdType.getFireIdTypeFromIndex(index);
    }

    private FireDcsObjectPayloadType deserializePayloadType(DeSerializer deSerializer) {
        int index = deSerializer.readEnum(AttributeType.ENUM16);
        return FireDcsObjectPayloadType.createFromIndex(index);
    }

    private long deserializeStcId(DeSerializer deSerializer) {
        return deSerializer.readVariableSizeUnsignedInt();
    }
}
