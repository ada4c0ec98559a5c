/*
 * Supplies a method argument from a named URL path segment, captured by URLMatcher, and converts
 * it to the parameter's type.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.argument;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.service.rest.ObjectConverter;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLParams;

import java.io.IOException;

import javax.ws.rs.PathParam;

class PathParameterMatcher implements ParameterMatcher {

    private final Class<?> type;
    private final PathParam value;

    PathParameterMatcher(Class<?> type, PathParam value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public Object match(URLParams params, WebRequest request, ObjectConverter converter) throws IOException {
        // The PathParam value is looked up among the names captured from "{name}" pattern
        // elements. The result goes to the converter without a null check, unlike in the header
        // matcher.
        String urlValue = params.getParam(value.value());
        return converter.toObject(urlValue, type);
    }
}
