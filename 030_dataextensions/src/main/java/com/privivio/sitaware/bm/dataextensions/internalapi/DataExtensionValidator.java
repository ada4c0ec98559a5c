package com.privivio.sitaware.bm.dataextensions.internalapi;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.privivio.sitaware.dataextensions.DataExtensionException;

/**
 * Internal API to support various validatiors 
 */
public class DataExtensionValidator {
    
    /**
     * Static helpers only; not instantiable.
     */
    private DataExtensionValidator() {
        
    }

    /**
     * Method to verify if the data contained in byte[] is a valid protobuf message
     *
     * @param messageExtension as byte array
     * @throws DataExtensionException if was unable to parse the message
     */
    public static void validateData(byte[] messageExtension) throws DataExtensionException {
        try {
            // Parsing as an unknown field set checks the wire format without knowing the target
            // message type; the result is discarded.
            UnknownFieldSet.parseFrom(messageExtension);
        } catch (InvalidProtocolBufferException ex) {
            throw new DataExtensionException("Failed to parse data extension.", ex);
        }
    }
}
