package com.privivio.sitaware.mobile.common.application.web.server;

import com.google.gson.JsonObject;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.ws.rs.ForbiddenException;
import javax.ws.rs.core.Response;

/**
 * Utility used to manage and map exceptions from the service layer.
 */
class ExceptionMapper {
    private final Map<Class<? extends Throwable>, Function<Throwable,Response.StatusType>> mappers =
            new ConcurrentHashMap<>();

    ExceptionMapper() {
        // Add default status codes for exceptions
        addExceptionMapper(InvocationTargetException.class, e -> Response.Status.NOT_FOUND);
        addExceptionMapper(NullPointerException.class, e -> Response.Status.INTERNAL_SERVER_ERROR);

        addExceptionMapper(IllegalArgumentException.class, e -> Response.Status.BAD_REQUEST);
        addExceptionMapper(IllegalStateException.class, e -> Response.Status.BAD_REQUEST);
        addExceptionMapper(ClassCastException.class, e -> Response.Status.BAD_REQUEST);

        addExceptionMapper(UnsupportedOperationException.class, e -> Response.Status.UNAUTHORIZED);
        addExceptionMapper(ForbiddenException.class, e -> Response.Status.FORBIDDEN);
    }

    /**
     * Adds a new mapper to the pool of the mappers.
     *
     * @param type <E> class
     * @param mapper to override default mapping for a type
     * @param <E> extends {@link Throwable}
     */
    <E extends Throwable> void addExceptionMapper(Class<E> type, Function<E,Response.StatusType> mapper) {
        mappers.put(type, (Function<Throwable, Response.StatusType>) mapper);
    }

    /**
     * Parses the error from the provided exception.
     *
     * @param throwable to parse
     */
    @SuppressWarnings("unchecked")
    Response.StatusType fromException(Throwable throwable) {
        // Unwrap the real exception from an "InvocationTargetException"
        if (throwable instanceof InvocationTargetException) {
            Throwable targetThrowable = ((InvocationTargetException)throwable).getTargetException();

            throwable = (targetThrowable != null ? targetThrowable : throwable);
        }

        final Class<? extends Throwable> type = throwable.getClass();

        // A missing STC connection is reported with a JSON reason phrase.
        if (type == StcNotConnectedException.class) {
            return new STCConnectionErrorStatus();
        }

        if (!mappers.containsKey(type)) {
            return new DefaultErrorStatus();
        }

        final Function<Throwable,Response.StatusType> mapper =
                mappers.get(type);

        return mapper.apply(type.cast(throwable));
    }

    private static class DefaultErrorStatus implements Response.StatusType {
        @Override
        public int getStatusCode() {
            // Unknown exception type defaults to "internal server error".
            return 500;
        }

        @Override
        public Response.Status.Family getFamily() {
            return Response.Status.Family.SERVER_ERROR;
        }

        @Override
        public String getReasonPhrase() {
            return "SOMETHING_WENT_WRONG";
        }
    }

    private static class STCConnectionErrorStatus implements Response.StatusType {
        @Override
        public int getStatusCode() {
            return 500;
        }

        @Override
        public Response.Status.Family getFamily() {
            return Response.Status.Family.SERVER_ERROR;
        }

        @Override
        public String getReasonPhrase() {
            JsonObject json = new JsonObject();
            json.addProperty("id", "STCConnectionError");
            json.addProperty("error", "STC_ERROR");
            return json.toString();
        }
    }

}
