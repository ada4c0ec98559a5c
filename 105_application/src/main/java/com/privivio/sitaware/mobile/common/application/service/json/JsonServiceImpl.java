/*
 * JsonService backed by a single Jackson ObjectMapper obtained from SymbolObjectMapper for the
 * given data extension service; the same mapper handles writing, reading and mix-in registration.
 */
package com.privivio.sitaware.mobile.common.application.service.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import java.io.IOException;

public class JsonServiceImpl implements JsonService {

    private final ObjectMapper objectMapper;

    public JsonServiceImpl(MobileDataExtensionService dataExtensionService) {
        this.objectMapper = SymbolObjectMapper.getObjectMapper(dataExtensionService);
        // With FAIL_ON_EMPTY_BEANS off, an object with no serializable properties is written as {}
        // instead of raising an error.
        this.objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    @Override
    public String toJson(Object object) throws IOException {
        return objectMapper.writeValueAsString(object);
    }

    @Override
    public <T> T fromJson(String jsonString, Class<T> type) throws IOException {
        return objectMapper.readValue(jsonString, type);
    }

    @Override
    public void addMixIn(Class<?> target, Class<?> mixinSource) {
        // Mix-ins change the shared mapper for every later toJson and fromJson call.
        objectMapper.addMixIn(target, mixinSource);
    }
}
