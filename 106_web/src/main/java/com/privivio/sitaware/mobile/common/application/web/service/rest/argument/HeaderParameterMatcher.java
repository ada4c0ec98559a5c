/*
 * Supplies a method argument from one request header, named by the HeaderParam annotation and
 * converted to the parameter's type.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.argument;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.service.rest.ObjectConverter;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLParams;

import java.io.IOException;

import javax.ws.rs.HeaderParam;

public class HeaderParameterMatcher implements ParameterMatcher {

    private final Class<?> type;
    private final HeaderParam headerParam;

    public HeaderParameterMatcher(Class<?> type, HeaderParam headerParam) {
        this.type = type;
        this.headerParam = headerParam;
    }

    @Override
    public Object match(URLParams params, WebRequest request, ObjectConverter converter) throws IOException {
        // The annotation name is lower-cased before the lookup, so "Content-Type" is read from the
        // "content-type" key of the header map.
        String headerValue = request.getHeaders().get(headerParam.value().toLowerCase());
        // A missing header gives null without calling the converter.
        return headerValue != null ? converter.toObject(headerValue, type) : null;
    }
}
