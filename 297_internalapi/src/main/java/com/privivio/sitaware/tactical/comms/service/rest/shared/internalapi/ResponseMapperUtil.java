package com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseMapperUtil {

    private static final ObjectMapper objectMapper = new ObjectMapper();
    private static final Logger logger = LoggerFactory.getLogger(ResponseMapperUtil.class);

    private ResponseMapperUtil() {
    }

    /**
     * Converts the entity of a received error response
     *
     * @param response - {@link Response}
     * @param type - the type describing the class used to deserialize the response
     * @param <T> - the passed type
     * @return object - of class type, or null if the entity could not be converted
     */
    public static <T> T convertEntity(Response response, Class<T> type) {
        T object = null;

        try {
            // Only a ByteArrayInputStream entity is read; any other entity gives null. Reading
            // consumes the stream, so a second call on the same response finds no bytes and also
            // gets null.
            if (response.getEntity() instanceof ByteArrayInputStream) {
                ByteArrayInputStream bais = (ByteArrayInputStream) response.getEntity();
                // available() on a ByteArrayInputStream is the count of unread bytes, so the whole
                // remaining body is read at once.
                byte data[] = new byte[bais.available()];
                int read = bais.read(data);
                object = dataCheck(read, data, type);
            }
        } catch (Exception e) {
            logger.warn("Generic Exception while converting entity", e);
        }
        return object;
    }


    /**
     * Validation of the response coming from the CXF adapters
     *
     * @param response - {@link Response}
     * @param headerKey - {@link String}
     * @param headerValue - {@link String}
     * @param status - {@link javax.ws.rs.core.Response.Status}
     * @return boolean
     */
    public static boolean validation(Response response, String headerKey, String headerValue, Response.Status status) {
        if (ResponseMapperUtil.notNull(response, headerKey)) {
            // Only the first value of the header is compared; notNull has already ensured it
            // exists.
            return status.getStatusCode() == response.getStatus() && ((List) response.getMetadata().get(headerKey))
                    .get(0).equals(headerValue);
        } else {
            return false;
        }
    }

    /**
     * Checks that the response carries a value for the given header and a status.
     */
    private static boolean notNull(Response response, String headerKey) {
        // A missing header, a null first value or a status of -1 make validation return false.
        return (response.getMetadata().get(headerKey) != null &&
                ((List) response.getMetadata().get(headerKey)).get(0) != null && response.getStatus() != -1);
    }

    /**
     * This method enables checking whether there are bytes to convert
     */
    private static <T> T dataCheck(int size, byte data[], Class<T> type) {
        // An empty body, or a stream already at its end (read returns -1), gives null without
        // calling Jackson.
        if (size > 0) {
            try {
                return objectMapper.readValue(data, type);
            } catch (IOException ioe) {
                logger.warn("Failed to convert response entity to object ", ioe);
                return null;
            }
        } else {
            return null;
        }
    }
}
