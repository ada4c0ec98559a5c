package com.privivio.sitaware.framework.utility.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotate either a class or a method with an annotation to describe the root
 * of the service subtree of the annotated class or method.
 * 
 * When annotating a class, the root path will be used by any service method
 * (method with a @GET or @POST annotation) to construct a complete path e.g.
 * http://localhost:myPort/serviceRootPath/subResourcePath/...
 */

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@JapiAnnotations.SDKUsersImplement
@Deprecated
public @interface RootPath {
    String value();
}
