/*
 * Lenient variant of ConfigTypeDeserializer that resolves a JSON text value to a Class through
 * PropertiesFinder. An unknown value maps to the UnknownClass placeholder instead of failing, so
 * input that names unavailable types can still be read.
 */
package com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

import java.io.IOException;

/**
 * Config type deserializer used internally by the SDK.
 * Unknown types are resolved to {@link UnknownClass} instead of failing.
 */
public class TolerantConfigTypeDeserializer extends StdDeserializer<Class> {
    public TolerantConfigTypeDeserializer() {
        this(null);
    }

    public TolerantConfigTypeDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public Class deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        ObjectCodec oc = jsonParser.getCodec();
        JsonNode node = oc.readTree(jsonParser);
        String textValue = node.textValue();
        return getClass(textValue);
    }

    /**
     * Because this lookup is static, it can be called directly as well as from deserialize. It
     * returns UnknownClass whenever the text names neither a loadable class nor a registered
     * symbolic name.
     */
    public static Class getClass(String textValue) {
        Class clazz = PropertiesFinder.getClassFromString(textValue);
        if (clazz != null) return clazz;
        return UnknownClass.class;
    }

    /**
     * Placeholder PropertiesBase type with a public no-arg constructor that passes its own class
     * to the base.
     */
    public static class UnknownClass extends PropertiesBase<UnknownClass> {
        public UnknownClass() {
            super(UnknownClass.class);
        }
    }
}
