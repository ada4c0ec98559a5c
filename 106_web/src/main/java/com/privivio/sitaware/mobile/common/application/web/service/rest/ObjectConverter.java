/*
 * Converts request text into typed method arguments, and converts return values into JSON text,
 * with JsonService handling every type the built-in cases do not cover.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import java.io.IOException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectConverter {
    
    private static final Logger logger = LoggerFactory.getLogger(ObjectConverter.class);
    private final JsonService jsonService;

    public ObjectConverter(JsonService jsonService) {
        this.jsonService = jsonService;
    }

    /**
     * Checks run in order and use type.isAssignableFrom, so a declared Object or CharSequence
     * takes the String branch and gets the raw text. For example, "42" with type Integer yields
     * 42, and an enum needs the constant's exact name. Parse failures propagate as runtime
     * exceptions.
     */
    public Object toObject(String value, Class<?> type) throws IOException {
        if(value == null) {
            logger.debug("No value for service argument type: {} setting to null", type);
            return null;
        } else if (type.isAssignableFrom(String.class)) {
            return value;
        } else if (type.isAssignableFrom(Integer.class)) {
            return Integer.valueOf(value);
        } else if (type.isAssignableFrom(Boolean.class)) {
            return Boolean.valueOf(value);
        } else if (type.isAssignableFrom(Double.class)) {
            return Double.valueOf(value);
        } else if (type.isAssignableFrom(UUID.class)) {
            return UUID.fromString(value);
        } else if (Enum.class.isAssignableFrom(type)) {
            return Enum.valueOf((Class<? extends Enum>) type, value);
        } else {
            return jsonService.fromJson(value, type);
        }
    }

    public String fromObject(Object object) throws IOException {
        return jsonService.toJson(object);
    }
}
