package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Classes annotated with this annotation should not be obfuscated.
 * This annotation will allow for backward compatibilty in the cases where a class 
 * has been obfuscated but some other artifacts have references to it.
 */
@Retention(RetentionPolicy.CLASS)
@JapiAnnotations.SDKUsersImplement
public @interface DontObfuscateClass {

}
