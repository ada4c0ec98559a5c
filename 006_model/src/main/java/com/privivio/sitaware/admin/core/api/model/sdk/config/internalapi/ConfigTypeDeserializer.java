/*
 * Jackson deserializer that reads a JSON text value and turns it back into a Class through
 * PropertiesFinder. It accepts either a fully qualified class name or a registered symbolic name,
 * and it fails deserialization when neither matches.
 */
package com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/**
 * Config type deserializer used internally by the SDK.
 */
public class ConfigTypeDeserializer extends StdDeserializer<Class> {

    public ConfigTypeDeserializer() {
        this(null);
    }

    public ConfigTypeDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public Class deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        ObjectCodec oc = jsonParser.getCodec();
        JsonNode node = oc.readTree(jsonParser);
        String textValue = node.textValue();
        // Class.forName is tried first, then the PropertiesClassMappings registry. A null result
        // means neither knew the text, so an instantiation error is raised below.
        Class clazz = PropertiesFinder.getClassFromString(textValue);
        if (clazz != null) return clazz;
        throw deserializationContext.instantiationException(this._valueClass, String.format("couldn't find class for string: %s", textValue));
    }
}
