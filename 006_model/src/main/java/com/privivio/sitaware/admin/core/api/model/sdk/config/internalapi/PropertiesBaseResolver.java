/*
 * Custom Jackson type id resolver for PropertiesBase hierarchies. When serializing, a
 * PropertiesBase value gets its symbolic name as type id, and any other value gets its class name
 * from a delegate resolver. When deserializing, the id is first tried as a class name and then
 * looked up through PropertiesFinder, which covers both class names and registered symbolic names.
 * init must run before any id method, because it sets the base type and creates the delegate.
 */
package com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

import java.io.IOException;

/**
 * Internal class used by Jackson for proper resolving of a PropertiesBase class deserialization.
 */
public class PropertiesBaseResolver implements TypeIdResolver {
    private JavaType _baseType;
    static private final TypeFactory typeFactory = TypeFactory.defaultInstance();
    private ClassNameIdResolver classNameIdResolver = null;

    @Override
    public void init(JavaType javaType) {
        this._baseType = javaType;
        // The delegate's validator only admits subtypes of the base type's raw class. A class-name
        // id outside that hierarchy therefore fails in the delegate and goes to the fallback in
        // typeFromId.
        classNameIdResolver = new ClassNameIdResolver(_baseType, typeFactory,
                BasicPolymorphicTypeValidator.builder().allowIfSubType(_baseType.getRawClass()).build());
    }

    @Override
    public String idFromValue(Object o) {
        return idFromValueAndType(o, o.getClass());
    }
    @Override
    public String idFromValueAndType(Object o, Class<?> aClass) {
        if (o instanceof PropertiesBase) {
            return ((PropertiesBase) o).getSymbolicName();
        } else {
            return classNameIdResolver.idFromValueAndType(o, aClass);
        }
    }

    @Override
    public String idFromBaseType() {
        return null;
    }

    @Override
    public String getDescForKnownTypeIds() {
        return null;
    }

    @Override
    public JavaType typeFromId(DatabindContext context, String id) throws IOException {
        try {
            // Any exception from the class-name path is swallowed, so an unknown or disallowed
            // name still reaches the symbolic-name lookup.
            return classNameIdResolver.typeFromId(context, id);
        } catch (Exception ignored) {
        }
        Class classFromString = PropertiesFinder.getClassFromString(id);
        if (classFromString != null) {
            // The found class is specialized from the base type, which yields a JavaType for that
            // subtype.
            return typeFactory.constructSpecializedType(this._baseType, classFromString);
        } else {
            throw new UnknownClassException(id);
        }
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        return JsonTypeInfo.Id.CUSTOM;
    }

    /**
     * An exception which indicate that a PropertiesBase could not find a valid type when deserializing.
     */
    public static class UnknownClassException extends RuntimeException {
        private UnknownClassException(String s) {
            super(s);
        }
    }

}
