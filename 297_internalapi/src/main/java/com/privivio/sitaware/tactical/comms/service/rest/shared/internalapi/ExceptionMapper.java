package com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.ws.rs.WebApplicationException;

import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns a ServiceException that wraps a REST error response back into the exception the remote
 * side threw. It uses the ResponseExceptionMapper classes named at construction.
 */
public class ExceptionMapper {
    private String[] expectedExceptionMappers;
    private Collection<ResponseExceptionMapper> mappers;

    private static final Logger logger = LoggerFactory.getLogger(ExceptionMapper.class);

    private ClassLoader classLoader;
    public ExceptionMapper(String[] expectedExceptionMappers, ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.expectedExceptionMappers = expectedExceptionMappers;
        mappers = initializeMappers();

    }

    /**
     * Always throws. The first mapper that returns a non-null exception wins, and mappers are kept
     * in a HashSet, so their order is unspecified. With no match the original exception is
     * rethrown.
     */
    public <T extends RuntimeException> void mapServiceException(ServiceException exception) {
        RuntimeException mappedException = null;
        for (ResponseExceptionMapper expectedException : mappers) {
            mappedException = compare(exception, expectedException);
            if (mappedException != null) {
                break;
            }
        }

        if (mappedException != null) {
            throw (T) mappedException;
        } else {
            throw exception;
        }
    }

    /**
     * Instantiates the expected mappers once, when this object is created. The mappers are kept instantiated
     * in memory so the system performance is not affected. This avoids loading the classes on each
     * mapped exception.
     * @return the collection of instantiated mappers.
     */
    private Collection<ResponseExceptionMapper> initializeMappers() {
        ArgumentValidation.assertNotNull("Expected exception mappers cannot be null", expectedExceptionMappers);
        ArgumentValidation.assertNonEmpty("Expected exception mappers cannot be empty", Collections.
                singleton(expectedExceptionMappers));

        mappers = new HashSet<ResponseExceptionMapper>();
        for (String mapper : expectedExceptionMappers) {
            try {
                // Names the class loader cannot find or instantiate are logged and skipped;
                // newInstance needs an accessible no-argument constructor. If all fail, the set is
                // empty and every exception passes through unchanged.
                Class<?> c = classLoader.loadClass(mapper);
                mappers.add((ResponseExceptionMapper)c.newInstance());
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                logger.warn("Failure while trying to instantiate ResponseExceptionMapper", e);
            }
        }
        return mappers;
    }


    /**
     * Compare the received service exception with the expected exception.
     * @param exception - {@link ServiceException} exception with a service reference cause
     * @param expectedException - expected exception to compare to
     * @param <T> - the subclass of RuntimeException which will be returned, if mapping is done
     * @return mapped exception or null if no mapping was done or not possible
     */
    private <T extends RuntimeException> T compare(ServiceException exception,
                                                   ResponseExceptionMapper expectedException) {
        // Only the cause and the cause's cause are searched for a WebApplicationException. Any
        // exception from a mapper yields null, so the next mapper is tried instead.
        try {
            if (exception.getCause() == null) {
                return null;
            } else if (exception.getCause() instanceof WebApplicationException) {
                return (T) expectedException.fromResponse(((WebApplicationException) exception.getCause()).
                        getResponse());
            } else if (exception.getCause().getCause() == null) {
                return null;
            } else if (exception.getCause().getCause() instanceof WebApplicationException) {
                return (T) expectedException.fromResponse(((WebApplicationException) exception.getCause().getCause())
                        .getResponse());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
