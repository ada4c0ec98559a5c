/*
 * Supplies null for each unannotated parameter after the first one, because
 * ArgumentMatcher.compile binds the request body to only one parameter. Each call to match logs a
 * warning naming the parameter type and the request URI.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.argument;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.service.rest.ObjectConverter;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLParams;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NullParameterMatcher implements ParameterMatcher {

    private final Class<?> parameterType;
    private static final Logger logger = LoggerFactory.getLogger(NullParameterMatcher.class);

    public NullParameterMatcher(Class<?> parameterTypes) {
        this.parameterType = parameterTypes;
    }


    @Override
    public Object match(URLParams params, WebRequest request, ObjectConverter converter) throws IOException {
        // The warning is written on every request, not once when the matcher is compiled.
        logger.warn("REST parameter always match to null: {} on URI: {}", parameterType, request.getUri());
        return null;
    }
}
