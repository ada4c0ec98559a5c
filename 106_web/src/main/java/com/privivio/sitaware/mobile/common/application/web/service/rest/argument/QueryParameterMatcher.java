/*
 * Supplies a method argument from the query parameter named by the QueryParam annotation,
 * converted to the parameter's type.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.argument;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.service.rest.ObjectConverter;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLParams;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.QueryParam;

class QueryParameterMatcher implements ParameterMatcher {

    private final Class<?> type;
    private final QueryParam value;

    QueryParameterMatcher(Class<?> parameterTypes, QueryParam value) {
        this.type = parameterTypes;
        this.value = value;
    }

    @Override
    public Object match(URLParams params, WebRequest request, ObjectConverter converter) throws IOException {
        List<String> values = request.getQueryParams().get(this.value.value());
        // Only the first value counts, so for "?id=3&id=7" the argument is built from "3". An
        // absent or empty value list passes null to the converter rather than skipping the
        // conversion.
        String urlValue = values != null && !values.isEmpty() ? values.get(0) : null;
        return converter.toObject(urlValue, type);
    }
}
