/*
 * Jackson serializer that writes a Class as a JSON string and is the counterpart of the config
 * type deserializers. PropertiesBase subclasses are written by their symbolic name, and any other
 * class by its fully qualified name.
 */
package com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

import java.io.IOException;

/**
 * Config type serializer used internally by the SDK.
 */
public class ConfigTypeSerializer extends StdSerializer<Class> {

    public ConfigTypeSerializer() {
        this(null);
    }

    public ConfigTypeSerializer(Class<?> t) {
        super(t, false);
    }

    @Override
    public void serialize(Class aClass, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        if (PropertiesBase.class.isAssignableFrom(aClass)) {
            // The symbolic name is read from an instance, so one is built with the no-arg
            // constructor. If that construction fails with the caught exceptions, control falls
            // through to the class-name form below.
            try {
                jsonGenerator.writeString(PropertiesFinder.getStringFromClass((PropertiesBase) aClass.newInstance()));
                return;
            } catch (InstantiationException | IllegalAccessException ignored) {
            }
        }
        jsonGenerator.writeString(PropertiesFinder.getStringFromClass(aClass));
    }
}
