package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.position.Position;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNull;

/**
 * Class for encoding and decoding HotButton specific custom attributes for messages.
 */
public class CustomAttributesEncoderDecoder {
    private static final Logger logger = LoggerFactory.getLogger(CustomAttributesEncoderDecoder.class);
    private ObjectFactory objectFactory;
    /**
     * Decoders match keys with exact, case-sensitive equals, so changing a key stops older encoded
     * entries from being decoded.
     */
    public static String POSITION_KEY = "HotButton.Position.v1";
    public static String CALLSIGN_KEY = "HotButton.CallSign.v1";
    public static String DATETIME_KEY = "HotButton.DateTime.v1";

    /**
     * Constructor.
     * @param objectFactory the objectFactory used for creating the custom attribute entries
     */
    public CustomAttributesEncoderDecoder(ObjectFactory objectFactory) {
        assertNotNull("objectFactory", objectFactory);
        this.objectFactory = objectFactory;
    }

    /**
     * Encode a position as a {@link CustomAttributeEntry}.
     * @param toEncode the position to encode
     * @return the encoded position
     */
    public CustomAttributeEntry encodePosition(Position toEncode) {
        // A null position gives a null entry, so callers must check before adding it to a message.
        CustomAttributeEntry customAttributeEntry = null;
        if (toEncode != null) {
            customAttributeEntry = objectFactory.createCustomAttributeEntry();
            customAttributeEntry.setKey(POSITION_KEY);
            // The value is "latitude;longitude" in Java's default number text, e.g. 55.6 and 12.5
            // become "55.6;12.5".
            customAttributeEntry.setValue(toEncode.getLatitude() + ";" + toEncode.getLongitude());
        }
        return customAttributeEntry;
    }

    /**
     * Encode dateTime as a {@link CustomAttributeEntry}.
     * @param toEncode the dateTime to encode specified as ticks since epoch
     * @return the encoded dateTime
     */
    public CustomAttributeEntry encodeDateTime(long toEncode) {
        // Unlike the other encoders, this always returns an entry, because a primitive long cannot
        // be null.
        CustomAttributeEntry customAttributeEntry = objectFactory.createCustomAttributeEntry();
        customAttributeEntry.setKey(DATETIME_KEY);
        customAttributeEntry.setValue(Long.toString(toEncode));
        return customAttributeEntry;
    }

    /**
     * Encode a call sign as a {@link CustomAttributeEntry}.
     * @param toEncode the call sign to encode
     * @return the encoded call sign
     */
    public CustomAttributeEntry encodeCallSign(String toEncode) {
        CustomAttributeEntry customAttributeEntry = null;
        if (toEncode != null) {
            customAttributeEntry = objectFactory.createCustomAttributeEntry();
            customAttributeEntry.setKey(CALLSIGN_KEY);
            customAttributeEntry.setValue(toEncode);
        }
        return customAttributeEntry;
    }

    /**
     * Decode a position from a {@link CustomAttributeEntry}.
     * @param toDecode the custom attribute entry from which to decode the position
     * @return the decoded position
     */
    public Position decodePosition(CustomAttributeEntry toDecode) {
        Position position = null;
        // An entry with any other key gives null, so the same entry can be offered to each decoder
        // in turn.
        if (toDecode.getKey().equals(POSITION_KEY)) {
            String[] values = toDecode.getValue().split(";");
            // Anything but exactly two parts gives null without logging. split drops trailing
            // empty parts, so "55.6;" has one part.
            if (values.length == 2) {
                position = new Position();
                try {
                    position.setLatitude(Double.parseDouble(values[0]));
                    position.setLongitude(Double.parseDouble(values[1]));
                } catch (NumberFormatException e) {
                    logger.error("Failed to decode position.", e);
                    position = null;
                }
            }
        }
        return position;
    }

    /**
     * Decode dateTime (in ticks since epoch) from a {@link CustomAttributeEntry}.
     * @param toDecode the custom attribute entry from which to decode the dateTime
     * @return the decoded dateTime
     */
    public Long decodeDateTime(CustomAttributeEntry toDecode) {
        Long dateTimeTicks = null;
        if (toDecode.getKey().equals(DATETIME_KEY)) {
            try {
                // The value must be a plain decimal long; anything else is logged and gives null.
                dateTimeTicks = Long.parseLong(toDecode.getValue());
            } catch (NumberFormatException e) {
                logger.error("Failed to decode dateTime.", e);
                dateTimeTicks = null;
            }
        }
        return dateTimeTicks;
    }

    /**
     * Decode a call sign from a {@link CustomAttributeEntry}.
     * @param toDecode the custom attribute entry from which to decode the call sign
     * @return the decoded call sign
     */
    public String decodeCallSign(CustomAttributeEntry toDecode) {
        String callSign = null;
        if (toDecode.getKey().equals(CALLSIGN_KEY)) {
            // The value is returned as stored, with no trimming or checks.
            callSign = toDecode.getValue();
        }
        return callSign;
    }
}
