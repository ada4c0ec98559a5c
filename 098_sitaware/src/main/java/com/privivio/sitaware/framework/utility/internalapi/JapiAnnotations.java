package com.privivio.sitaware.framework.utility.internalapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotations that describe how a type takes part in the public API.
 */
public final class JapiAnnotations {

    private JapiAnnotations() {
    }

    /**
     * Marks the class or interface as one that SDK users implement.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface SDKUsersImplement {
    }

    /**
     * Annotation for services provided by the parent application.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface SDKProvidedService {
    }
}
