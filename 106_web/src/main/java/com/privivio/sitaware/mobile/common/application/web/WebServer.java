package com.privivio.sitaware.mobile.common.application.web;

import java.io.IOException;
import java.util.function.Function;

import javax.ws.rs.core.Response;

/**
 * Provides the interface to the WebServer implementation. An implementation of this will represent
 * a web server which will serve files and other resources.
 */
public interface WebServer {

    /**
     * Starts the web server
     * @throws IOException if there's a problem opening the server's resources
     */
    void start() throws IOException;

    /**
     * Stops the web server
     */
    void stop();

    /**
     * Adds an exception mapper that converts a thrown exception into a response status.
     * @param throwableClass the class of throwable you want to map
     * @param mapperMethod the method that converts an exception into the StatusType to respond with
     * @param <E> the type of exception that you want to catch
     */
    <E extends Throwable> void addExceptionMapper(Class<E> throwableClass, Function<E, Response.StatusType> mapperMethod);
}
