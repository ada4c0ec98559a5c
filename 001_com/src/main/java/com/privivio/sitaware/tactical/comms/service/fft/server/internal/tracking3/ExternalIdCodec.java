package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SerializerUtil;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

/**
 * Class responsible for encoding and decoding {@link ExternalId}s into string.
 * <p>
 * External ID is a combination of external system type (String) and id value (byte array). Id value can contain
 * bytes which do not have a well know string representation (e.g. control characters).
 * If that is the case, id value bytes are converted into {@link Base64} encoded String and prefixed with a {@link ExternalIdCodec#BASE64_PREFIX}.
 * </p>
 */
public class ExternalIdCodec {
    /**
     * The separator must not occur in the system type or in a plain-text id, because parse splits
     * on it and accepts exactly two parts.
     */
    private static final String SEPARATOR = "&&";
    private static final String BASE64_PREFIX = "BASE64:";
    private static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Package-private, and every member is static, so no instance is needed.
     */
    ExternalIdCodec() {
    }

    /**
     * Parse the old ExternalId String representation into a new ExternalId object.
     *
     * @param externalIdOld String representation of external id. May be null.
     * @return ExternalId object. Null if externalIdOld is null.
     */
    public static ExternalId parse(final String externalIdOld) {
        if (externalIdOld == null) {
            return null;
        }

        // split takes a regex, and "&&" has no special characters, so it matches literally.
        // Trailing empty strings are dropped, so "type&&" yields one part and is rejected.
        String[] parts = externalIdOld.split(SEPARATOR);

        if (parts.length != 2) { // expect 2 parts
            throw new IllegalArgumentException("Unexpected external Id format.");
        }

        byte[] value = decodeBytes(parts[1]);
        return new ExternalId(parts[0], value);
    }

    /**
     * Return a String representation of the ExternalId
     *
     * @param externalIdNew Instance of the ExternalId object to format. Can not be null.
     * @return String representing the supplied External Id.
     */
    public static String format(final ExternalId externalIdNew) {
        ArgumentValidation.assertNotNull("externalIdNew", externalIdNew);
        String encodedId = encodeBytes(externalIdNew.getIdValue());
        return join(externalIdNew.getExternalSystemType(), encodedId);
    }

    static String encodeBytes(byte[] bytes) {
        // Plain text is kept only when the bytes are UTF-8 without control characters and do not
        // start with the Base64 prefix, so decodeBytes can turn the string straight back into the same bytes.
        if (SerializerUtil.isValidUtf8WithoutControlCharacters(bytes)
                && !new String(bytes, CHARSET).startsWith(BASE64_PREFIX)) {
            return new String(bytes, CHARSET);
        } else {
            // Use Base64 to encode the bytes
            byte[] encoded = Base64.encodeBase64(bytes);
            String s = new String(encoded, CHARSET);
            return BASE64_PREFIX + s;
        }
    }

    /**
     * If the given string has a BASE64 prefix, original bytes are recovered by removing the prefix and calling Base64 decode.
     * Otherwise string is just converted directly to bytes.
     */
    private static byte[] decodeBytes(String encoded) {
        // The prefix alone decides the branch, and everything after it is decoded as Base64.
        if (encoded.startsWith(BASE64_PREFIX)) {
            String substring = encoded.substring(BASE64_PREFIX.length());
            return Base64.decodeBase64(substring.getBytes(StandardCharsets.UTF_8));
        } else {
            return encoded.getBytes(CHARSET);
        }
    }

    private static String join(String externalSystemType, String id) {
        return externalSystemType + SEPARATOR + id;
    }

}
