/*
 * Builds a Jackson ObjectMapper for Symbol JSON with date and JDK support modules, lenient reading
 * and null-free writing. It also adds a module of custom handlers for Symbol, GeometryModel and
 * DataExtensionMap. The data extension reader and writer share the service passed in, so each
 * mapper is tied to that service.
 */
package com.privivio.sitaware.mobile.common.application.service.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jaxrs.Jaxrs2TypesModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.privivio.sitaware.hq.services.symbol.DataExtensionMap;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Symbol;

import java.time.OffsetDateTime;

/**
 * Util class for creating a symbol object mapper.
 */
public final class SymbolObjectMapper {

    private SymbolObjectMapper() {

    }

    /**
     * Returns a new mapper on each call; callers that need one shared instance must keep it
     * themselves.
     */
    public static ObjectMapper getObjectMapper(MobileDataExtensionService dataExtensionService) {
        // OffsetDateTime uses LeaveTrailingZerosOffsetDateTimeSerializer in place of the
        // JavaTimeModule default, and with timestamps disabled dates are written as text rather
        // than numbers.
        ObjectMapper objectMapper = JsonMapper.builder()
                .addModule(new Jaxrs2TypesModule())
                .addModule(new Jdk8Module())
                .addModule(new JavaTimeModule()
                        .addSerializer(OffsetDateTime.class, new LeaveTrailingZerosOffsetDateTimeSerializer()))
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .build();
        // Unknown JSON fields are ignored instead of failing the read, which also applies when
        // SymbolDeserializer binds properties through this mapper.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        SimpleModule serializationModule = createSerializationModule(dataExtensionService);
        objectMapper.registerModule(serializationModule);

        // Objects with no serializable properties are written as empty JSON objects instead of
        // raising an error.
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS,false);

        return objectMapper;
    }

    private static SimpleModule
            createSerializationModule(MobileDataExtensionService dataExtensionService) {
        SimpleModule serializationModule = new SimpleModule();
        // One SymbolDeserializer instance serves every Symbol read by this mapper; it holds only a
        // static lookup table.
        serializationModule.addDeserializer(Symbol.class, new SymbolDeserializer());
        serializationModule.addDeserializer(GeometryModel.class, new GeometryModelDeserializer());
        serializationModule.addDeserializer(DataExtensionMap.class,
                new DataExtensionsDeserializer<>(DataExtensionMap.class, dataExtensionService));
        serializationModule.addSerializer(DataExtensionMap.class,
                new DataExtensionsSerializer<>(dataExtensionService));

        return serializationModule;
    }

}
