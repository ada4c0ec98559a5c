package com.privivio.sitaware.framework.service.utility.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class or an interface as deprecated in the SDK.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SDKDeprecated {
    /**
     * @return version in which the deprecation was initialised
     */
    public String since();
}
