/*
 * Contract for turning one method parameter into a value from a matched request. ArgumentMatcher
 * calls match once per parameter, in order, to fill the argument array.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.argument;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.service.rest.ObjectConverter;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLParams;

import java.io.IOException;

interface ParameterMatcher {
    Object match(URLParams params, WebRequest request, ObjectConverter converter) throws IOException;
}
