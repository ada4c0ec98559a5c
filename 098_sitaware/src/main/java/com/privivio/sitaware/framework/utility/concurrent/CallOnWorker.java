/*
 * Marker annotation with no elements that targets methods only, unlike the two thread marks that
 * also allow constructors.
 */
package com.privivio.sitaware.framework.utility.concurrent;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflective code find the mark.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@JapiAnnotations.SDKUsersImplement
public @interface CallOnWorker {

}
