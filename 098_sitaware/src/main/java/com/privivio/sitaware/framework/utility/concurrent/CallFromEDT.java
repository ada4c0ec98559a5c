/*
 * Marker annotation with no elements, placed on constructors or methods to record the thread they
 * expect to be called from.
 */
package com.privivio.sitaware.framework.utility.concurrent;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read the mark, but nothing shown here checks it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@JapiAnnotations.SDKUsersImplement
public @interface CallFromEDT {}
