package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

/**
 * Utility class which encodes/decodes externalSystemType + externalId to/from a single String.
 * 
 * The string is built as externalSystemType + '@' + toBase64(externalId), so the boundary between
 * the two parts can always be found again, as the external system type may not contain '@'.
 * 	
 * Converts back the String to externalSystemType+externalId on request. 
 */
public class ExternalIdEncoder {
    
    // This class just contains static methods. An instance can't contain any extra information.
    private ExternalIdEncoder() {
        
    }
 
    /**
     * Creates the external id string from external system type and external id.
     * @param externalSystemType external system type
     * @param externalId external id
     * @return external id string
     */
    public static String createExternalIdString(String externalSystemType, byte[] externalId)  {
        // The combined form is externalSystemType + '@' + Base64(externalId). For example, type
        // "SYS" with bytes {1, 2, 3} gives "SYS@AQID", and an empty externalId gives "SYS@".
        ArgumentValidation.assertNotNull("externalSystemType", externalSystemType);
        ArgumentValidation.assertObjectNotNull("externalId", externalId);
        // Rejecting '@' keeps the first '@' as the separator. The Base64 alphabet has no '@', so
        // the decoders can split on the first one.
        if(externalSystemType.contains("@")) {
        	throw new IllegalArgumentException("External System Type contains '@'");
        }
        byte[] base64bytes = Base64.encodeBase64(externalId);
        String base64string = new String(base64bytes);
        return externalSystemType + '@' + base64string;
    }
    
    /**
     * Retrieves external id bytes from the external id string. 
     * @param externalIdString external id string
     * @return external id bytes
     */
    public static byte[] getExternalId(String externalIdString) {
        ArgumentValidation.assertNotNull("externalIdString", externalIdString);
        // The first '@' is the separator because createExternalIdString never lets one into the
        // system type. Everything after it is Base64.
        int pos = externalIdString.indexOf('@');
        
        if (pos < 0)  {
            throw new IllegalArgumentException("No '@' separator in externalIdString");
        }
        
        // If '@' is the last character, the remainder is empty and decodes to an empty byte array.
        String base64String = externalIdString.substring(pos + 1);

		byte[] externalId = Base64.decodeBase64(base64String.getBytes(StandardCharsets.UTF_8));
        return externalId;
    }
    
    /**
     * Retrieves external system type from the external id string. 
     * @param externalIdString external id string
     * @return external system type 
     */
    public static String getExternalSystemType(String externalIdString) {
        ArgumentValidation.assertNotNull("externalIdString", externalIdString);
        int pos = externalIdString.indexOf('@');
        
        if (pos < 0)  {
            throw new IllegalArgumentException("No '@' separator in externalIdString");
        }
        
        // The result is empty when the string starts with '@'.
        String externalSystemType = externalIdString.substring(0, pos);
        return externalSystemType;
    }
}
