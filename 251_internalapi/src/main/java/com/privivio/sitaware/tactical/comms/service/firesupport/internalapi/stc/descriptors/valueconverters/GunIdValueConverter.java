/*
 * Serializes a gun identifier that is either an ExternalGunId, written as a string, or an
 * FftGunId, written as a variable-size unsigned integer, and rebuilds it on read. Each value
 * starts with a null flag, then a type flag, then the payload. deSerializeValue must read these
 * parts in the same order that serializeValue writes them.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;

public class GunIdValueConverter implements ValueConverter {

    /**
     * IS_EXTERNAL_GUN_ID and IS_NULL are both true, so the same bit means different things
     * depending on whether it is the first or the second flag.
     */
    private static final boolean IS_EXTERNAL_GUN_ID = true;
    private static final boolean IS_FFT_GUN_ID = false;
    private static final boolean IS_NULL = true;
    private static final boolean IS_NOT_NULL = false;

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        if(value == null) {
            serializer.appendBoolean(IS_NULL);
        } else {
            serializer.appendBoolean(IS_NOT_NULL);

            if(value instanceof ExternalGunId) {
                final String gunId = ((ExternalGunId) value).getGunId();

                serializer.appendBoolean(IS_EXTERNAL_GUN_ID);
                serializer.appendString(gunId);

            } else if(value instanceof FftGunId) {
                final long gunId = ((FftGunId) value).getGunId();

                serializer.appendBoolean(IS_FFT_GUN_ID);
                serializer.appendVariableSizeUnsignedInt(gunId);
            } else {
                // Any other non-null type is rejected instead of written, because the reader has
                // only two payload forms to choose between.
                throw new IllegalArgumentException("Unknown GunId Type");
            }
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        final Boolean isNull = deSerializer.readBoolean();
        if (isNull == IS_NULL) {
            return null;
        }

        final Boolean isExternalGunId = deSerializer.readBoolean();
        if (isExternalGunId == IS_EXTERNAL_GUN_ID) {
            return new ExternalGunId(deSerializer.readString());
        } else {
            return new FftGunId(deSerializer.readVariableSizeUnsignedInt());
        }
    }
}
