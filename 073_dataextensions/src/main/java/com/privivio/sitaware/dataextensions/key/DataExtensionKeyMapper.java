package com.privivio.sitaware.dataextensions.key;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * A key mapper that handles serializing key to JSON with allowing some fields to be excluded such as the signature.
 * 
 */
public class DataExtensionKeyMapper {

    /**
     * Dates are written and read as day only, so any time of day in issueDate is lost on a round
     * trip and is not part of the signed text.
     */
    public static final SimpleDateFormat KEY_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Uses the full mapper so the signature is read along with the other fields.
     */
    public static DataExtensionKey readJson(String jsonString) throws IOException {
        return getFullMapper().readValue(jsonString, DataExtensionKey.class);
    }

    public static String writeFullJson(DataExtensionKey dataExtensionKey) throws IOException {
        return getFullMapper().writeValueAsString(dataExtensionKey);
    }

    public static String writeNoSignatureJson(DataExtensionKey dataExtensionKey) throws IOException {
        return getIgnoreMapper().writeValueAsString(dataExtensionKey);
    }

    /**
     * Get a object mapper that takes into account the mixin adding the "JsonIgnore" annotation.
     * 
     * @return a object mapper that ignores fields that are part of the mixin processing.
     */
    private static ObjectMapper getIgnoreMapper() {
        // No INDENT_OUTPUT here, unlike the full mapper, so the text that is signed is compact
        // JSON without the signature.
        ObjectMapper ignoreMapper = new ObjectMapper();

        SimpleModule ignoreModule = new SimpleModule();
        ignoreModule.setMixInAnnotation(DataExtensionKey.class, DataExtensionKeyMixin.class);
        ignoreMapper.registerModule(ignoreModule);

        ignoreMapper.setDateFormat(KEY_DATE_FORMAT);

        return ignoreMapper;
    }

    /**
     * Pretty-printed output for readable key files. Indentation does not affect reading.
     */
    private static ObjectMapper getFullMapper() {
        ObjectMapper fullMapper = new ObjectMapper();
        fullMapper.enable(SerializationFeature.INDENT_OUTPUT);
        fullMapper.setDateFormat(KEY_DATE_FORMAT);

        return fullMapper;
    }
}
