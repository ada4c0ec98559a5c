package com.privivio.sitaware.mobile.common.application.web.service.rest.argument;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.service.rest.ObjectConverter;
import com.privivio.sitaware.mobile.common.application.web.service.rest.url.URLParams;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Matches the parameters of a method to the incoming request.
 */
public class ArgumentMatcher {
    private static final Logger logger = LoggerFactory.getLogger(ArgumentMatcher.class);

    private final ParameterMatcher[] parameterMatchers;

    /**
     * Compiles a matcher that maps a {@link WebRequest} to the parameters
     * of the given method.
     *
     * @param method the method to match
     * @return the compiled matcher
     */
    public static ArgumentMatcher compile(Method method) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        ParameterMatcher[] matchers = new ParameterMatcher[parameterTypes.length];
        boolean bodyMatcher = false;
        for (int i = 0; i < parameterTypes.length; i++) {
            // Only the first parameter without a supported annotation gets the request body. Every
            // later one gets a NullParameterMatcher, because bodyMatcher is updated only after its
            // matcher is built.
            ParameterMatcher matcher = getMatcher(parameterTypes[i], parameterAnnotations[i], bodyMatcher);
            matchers[i] = matcher;
            bodyMatcher |= (matcher instanceof BodyParameterMatcher);
        }
        return new ArgumentMatcher(matchers);
    }

    /**
     * The first supported annotation decides the matcher, and any annotations after it are never
     * examined. A parameter with no supported annotation gets the body, or null once the body has
     * already been claimed.
     */
    private static ParameterMatcher getMatcher(Class<?> parameterTypes, Annotation[] annotations, boolean ignoreBody) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof QueryParam) {
                return new QueryParameterMatcher(parameterTypes, (QueryParam) annotation);
            } else if (annotation instanceof PathParam) {
                return new PathParameterMatcher(parameterTypes, (PathParam) annotation);
            } else if (annotation instanceof HeaderParam) {
                return new HeaderParameterMatcher(parameterTypes, (HeaderParam) annotation);
            }
            // This is logged for each unsupported annotation that comes before a supported one,
            // not only when none is found.
            logger.info("Ignoring unsupported annotation type: {}", annotation.getClass());
        }
        return ignoreBody ? new NullParameterMatcher(parameterTypes) : new BodyParameterMatcher(parameterTypes);
    }

    private ArgumentMatcher(ParameterMatcher[] parameterMatchers) {
        this.parameterMatchers = parameterMatchers;
    }

    /**
     * Matches a specific {@link WebRequest} to all the parameter matchers of this path matcher.
     *
     * @param params     REST matching parameters
     * @param request    the request to match
     * @param converter  converts between JSON and POJO
     * @return An object array with all arguments matched against the specific request
     * @throws IOException If a parameter fails conversion
     */
    public Object[] match(URLParams params, WebRequest request, ObjectConverter converter) throws IOException {
        // Arguments follow the method's declaration order. A method with no parameters yields an
        // empty array.
        Object[] arguments = new Object[parameterMatchers.length];
        for (int i = 0; i < parameterMatchers.length; i++) {
            // An IOException from any parameter aborts the whole match, and no partial array is
            // returned.
            arguments[i] = parameterMatchers[i].match(params, request, converter);
        }
        return arguments;
    }
}
