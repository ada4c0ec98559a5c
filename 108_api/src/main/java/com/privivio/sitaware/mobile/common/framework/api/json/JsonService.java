package com.privivio.sitaware.mobile.common.framework.api.json;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import java.io.IOException;

/**
 * Interface for the Json service.
 */
@SDKProvidedService
public interface JsonService {
    /**
     * Convert a java object to a json string.
     *
     * @param object the object to convert
     * @return the resulting string
     */
    String toJson(Object object) throws IOException;

    /**
     * Convert a json string to a java object
     *
     * @param json  the json string to convert
     * @param klass the returned object class type
     * @return the resulting object
     */
    <T> T fromJson(String json, Class<T> klass) throws IOException;

    /**
     * Register a mixin for the target class.
     *
     * @param targetClass class where mixin annotations will be added.
     * @param mixinClass  class holding annotation to be added to target class.
     */
    public void addMixIn(Class<?> targetClass, Class<?> mixinClass);
}
