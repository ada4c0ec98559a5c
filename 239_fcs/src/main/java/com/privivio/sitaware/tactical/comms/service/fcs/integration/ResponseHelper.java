/*
 * Builds JAX-RS Response objects for the integration REST service through static factory methods.
 * Responses take one of three shapes: a JSON ErrorDto whose status field repeats the HTTP status,
 * a raw entity with no media type set, or an empty body. The JSON forms always set
 * application/json explicitly, while the raw-entity forms leave the content type to the JAX-RS
 * runtime.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.integration;

import com.privivio.sitaware.tactical.comms.service.fcs.model.ErrorDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/***
 * Helper class for building responses.
 */
public class ResponseHelper {
    /**
     * Response.Status has no constant for 422, so this int is passed to Response.status(int)
     * instead.
     */
    public static final int UNPROCESSABLE_ENTITY = 422;

    private ResponseHelper() {
        // Utility class - hide constructor.
    }

    public static Response okResponse() {
        return Response.ok().build();
    }

    /**
     * No media type is set, so the entity's content type is left to the JAX-RS runtime.
     */
    public static Response okWithEntity(Object entity) {
        return Response.ok().entity(entity).build();
    }

    public static Response acceptedResponse() {
        return Response.status(Response.Status.ACCEPTED).build();
    }

    /**
     * notFoundFor("Fire Mission", "42") yields a 404 whose JSON body says "Fire Mission with id 42
     * was not found" with status 404.
     */
    public static Response notFoundFor(String entityName, String id) {
        return notFound(
                new ErrorDto(entityName + " with id " + id
                    + " was not found", Response.Status.NOT_FOUND.getStatusCode()));
    }

    /**
     * Accepts any entity and forces it to be sent as JSON with status 404.
     */
    public static Response notFound(Object entity) {
        return Response
                .status(Response.Status.NOT_FOUND)
                .entity(entity)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }


    /**
     * Wraps the message in an ErrorDto carrying 403 and sends it as JSON.
     */
    public static Response forbidden(String message) {
        ErrorDto error = new ErrorDto(message, Response.Status.FORBIDDEN.getStatusCode());
        return Response
                .status(Response.Status.FORBIDDEN)
                .entity(error)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }

    /**
     * Wraps the message in an ErrorDto carrying 400, used as is with no prefix.
     */
    public static Response badRequest(String message) {
        ErrorDto error = new ErrorDto(message, Response.Status.BAD_REQUEST.getStatusCode());
        return Response
                .status(Response.Status.BAD_REQUEST)
                .entity(error)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }

    /**
     * Builds the same 400 JSON ErrorDto shape as badRequest from a plain message.
     */
    public static Response badRequestMessage(String message) {
        ErrorDto error = new ErrorDto(message, Response.Status.BAD_REQUEST.getStatusCode());
        return Response
                .status(Response.Status.BAD_REQUEST)
                .entity(error)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }

    /**
     * conflictFor("Fire Plan", "7") gives a 409 JSON ErrorDto saying "Fire Plan with id 7 already
     * exists".
     */
    public static Response conflictFor(String entityName, String id) {
        return conflict(entityName + " with id " + id + " already exists");
    }

    public static Response conflict(String message) {
        ErrorDto error = new ErrorDto(message, Response.Status.CONFLICT.getStatusCode());
        return Response
                .status(Response.Status.CONFLICT)
                .entity(error)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }

    public static Response conflictIf(String message, boolean expression) {
        if (expression) {
            return conflict(message);
        }
        return Response
                .status(Response.Status.CONFLICT)
                .entity(message)
                .build();
    }

    /**
     * 304 with no body.
     */
    public static Response notModified() {
        return Response
                .status(Response.Status.NOT_MODIFIED)
                .build();
    }

    /**
     * Sends the string as the raw body with status 422 and no JSON wrapper.
     */
    public static Response unprocessable(String entity) {
        return Response
                .status(UNPROCESSABLE_ENTITY)
                .entity(entity)
                .build();
    }

    public static Response unprocessableEmpty() {
        return Response
                .status(UNPROCESSABLE_ENTITY)
                .build();
    }

    /**
     * The message is prefixed, so "bad range" becomes "Exception: bad range", and a null message
     * becomes "Exception: null" through string concatenation.
     */
    public static Response badRequestForException(Exception exception) {
        ErrorDto error = new ErrorDto("Exception: " + exception.getMessage(),
                Response.Status.BAD_REQUEST.getStatusCode());
        return Response.status(Response.Status.BAD_REQUEST)
                .entity(error)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }

    /**
     * Another 400 JSON ErrorDto builder taking the message verbatim.
     */
    public static Response badRequestDto(String message) {
        ErrorDto error = new ErrorDto(message, Response.Status.BAD_REQUEST.getStatusCode());
        return Response.status(Response.Status.BAD_REQUEST)
                .entity(error)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }

    /**
     * Sends the string as a raw 500 body, so a caller passing an exception message exposes that
     * text directly.
     */
    public static Response serverError(String entity) {
        return Response
                .status(Response.Status.INTERNAL_SERVER_ERROR)
                .entity(entity)
                .build();
    }

    /**
     * 503 with a raw string body; serviceUnavailableEmpty below sends the same status with no
     * body.
     */
    public static Response serviceUnavailable(String entity) {
        return Response
                .status(Response.Status.SERVICE_UNAVAILABLE)
                .entity(entity)
                .build();
    }

    public static Response serviceUnavailableEmpty() {
        return Response
                .status(Response.Status.SERVICE_UNAVAILABLE)
                .build();
    }

    /**
     * 415 with a raw string body; the Empty variant omits the body.
     */
    public static Response unsupportedMediaType(String entity) {
        return Response
                .status(Response.Status.UNSUPPORTED_MEDIA_TYPE)
                .entity(entity)
                .build();
    }

    public static Response unsupportedMediaTypeEmpty() {
        return Response
                .status(Response.Status.UNSUPPORTED_MEDIA_TYPE)
                .build();
    }

    /**
     * 406 with a raw string body; the Empty variant omits the body.
     */
    public static Response notAcceptable(String entity) {
        return Response
                .status(Response.Status.NOT_ACCEPTABLE)
                .entity(entity)
                .build();
    }

    public static Response notAcceptableEmpty() {
        return Response
                .status(Response.Status.NOT_ACCEPTABLE)
                .build();
    }

    /**
     * Reports fire support failures as a server-side 500 JSON ErrorDto with the exception message.
     */
    public static Response fireSupportError(FireSupportServiceException ex) {
        ErrorDto error = new ErrorDto(ex.getMessage(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                .entity(error)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }

    /**
     * Unlike badRequestForException, the message is kept without a prefix, so callers control the
     * exact text the client sees.
     */
    public static Response badRequestForIllegalArgument(IllegalArgumentException e) {
        ErrorDto error = new ErrorDto(e.getMessage(), Response.Status.BAD_REQUEST.getStatusCode());
        return Response.status(Response.Status.BAD_REQUEST)
                .entity(error)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }
}
