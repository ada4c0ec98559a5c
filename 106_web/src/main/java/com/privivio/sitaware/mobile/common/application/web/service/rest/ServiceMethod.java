/*
 * Holds a reflected method together with the service instance it runs on, its combined endpoint
 * path and its HTTP method, and performs the call.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest;

import com.privivio.sitaware.mobile.common.application.web.HttpMethod;

import java.lang.reflect.Method;

/**
 * Defines a method that can be called via a web service request.
 * 
 */
public class ServiceMethod {
    
    private final Object service;
    private final Method method;
    private final String path;
    private final HttpMethod httpMethod;

    public ServiceMethod(Object service, Method method, String path, HttpMethod httpMethod) {
        this.service = service;
        this.path = path;
        this.httpMethod = httpMethod;
        this.method = method;
    }

    public String getPath() {
        return path;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public Method getMethod() {
        return method;
    }
    
    public Object invoke(Object[] arguments) throws ReflectiveOperationException {
        // If the thread has no context class loader, this class's loader is set before the call
        // and left in place afterwards, so lookups through the context loader inside the service
        // can succeed.
        if(Thread.currentThread().getContextClassLoader() == null) {
            Thread.currentThread().setContextClassLoader(ServiceMethod.class.getClassLoader());
        }
        return method.invoke(service, arguments);
    }
}
