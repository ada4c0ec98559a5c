/*
 * Supplies a method argument by converting the whole request body to the parameter's type.
 * ArgumentMatcher.compile gives this matcher to the first parameter that has no query, path or
 * header annotation.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.argument;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.service.rest.ObjectConverter;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLParams;

import java.io.IOException;

class BodyParameterMatcher implements ParameterMatcher {

    private final Class<?> type;

    public BodyParameterMatcher(Class<?> type) {
        this.type = type;
    }

    @Override
    public Object match(URLParams params, WebRequest request, ObjectConverter converter) throws IOException {
        return converter.toObject(request.getBody(), type);
    }
}
