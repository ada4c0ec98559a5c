package com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the single threaded executor service that runs this module's tasks one at a time.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleThreadedExecutorService {
}
