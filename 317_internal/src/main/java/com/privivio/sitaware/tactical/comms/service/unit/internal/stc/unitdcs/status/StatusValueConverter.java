package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.status;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * StatusIndex DataType Converter.
 * The converter converts between Status from String to Long and back again.
 * Notice that if the String Status is not an integer (saved in the Long),
 * it will be deserialized as String again.
 */
public class StatusValueConverter implements ValueConverter {
    @Override
    public void serializeValue(Serializer serializer, Object valueObject){
        // A value that is not a String fails here with ClassCastException; a null passes the cast,
        // fails to parse and takes the string branch.
        String indexString = (String)valueObject;
        Long indexLong = null;
        // Try to parse the String to a Long.
        try{
            // Anything Long.parseLong rejects, such as "A1", "1.5" or a number beyond the long
            // range, leaves indexLong null.
            indexLong = Long.parseLong(indexString);
        }
        catch (Exception notLong){
            // Could not parse to Long, it is not an integer.
        }
        // If it could be parsed to a positive integer, it will be serialized accordingly.
        if (indexLong != null && indexLong > 0L){
            // The true flag marks the integer form; only values above zero take it, so "0" and
            // "-3" are written as strings.
            serializer.appendBoolean(true);
            // Example: "007" and "+7" are both written as 7 and read back as "7", so leading zeros
            // and a plus sign are not kept.
            serializer.appendNullableVariableSizeUnsignedInt(indexLong);
            return;
        }
        // Otherwise it will be (de)serialized as String.
        // Bool to say that it is a String.
        serializer.appendBoolean(false);
        // Serialized the String value.
        serializer.appendString(indexString);

    }

    /**
     * Reads the flag written by serializeValue first, then either the unsigned number or the
     * string; the result is a String either way.
     */
    @Override
    public Object deSerializeValue(DeSerializer deserializer) throws UnknownValueException {
        // If the value is an Integer.
        if (deserializer.readBoolean()){
            // Read and return as String.
            Long indexLong = deserializer.readNullableVariableSizeUnsignedInt();
            // If the nullable read gives null, String.valueOf yields the text "null".
            return String.valueOf(indexLong);
        }
        // The value is as String.
        else{
            // The flag was false, so the value was written with appendString.
            String indexString = deserializer.readString();
            return indexString;
        }
    }
}
