/*
 * Serves HTTP and websocket traffic for a list of WebService handlers on top of NanoWSD. serve
 * throttles repeated websocket upgrades from one remote IP when the server is not bound to
 * localhost, then hands off to NanoWSD, which routes upgrades to openWebSocket and everything else
 * to serveHttp. serveHttp answers CORS preflights directly, builds a WebRequest through
 * createRequest and getBody, and passes it to the first service whose canServe accepts the URI.
 * Exceptions become error responses through the ExceptionMapper, which must be set with
 * setExceptionMapper before requests arrive.
 */
package com.privivio.sitaware.mobile.common.application.web.server;

import com.privivio.sitaware.mobile.common.application.web.HttpMethod;
import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.WebService;
import com.privivio.sitaware.mobile.common.application.web.server.ws.ClientWebSocket;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class NanoHTTPDServer extends NanoWSD {
    private final static Logger logger = LoggerFactory.getLogger(NanoHTTPDServer.class);
    /**
     * Minimum gap in milliseconds between accepted websocket upgrades from one IP; a gap of
     * exactly this value is still rejected.
     */
    private final static long CLIENT_ALLOWED_CONNECT_INTERVAL = 1000;
    /**
     * Upper bound on the read buffer, so a large body is read in chunks while a small one gets a
     * buffer of its own length.
     */
    private final static int READ_BUFFER_SIZE = 8192;

    private final List<WebService> services;
    /**
     * Time of the last accepted upgrade per remote IP; rejected attempts leave the entry
     * unchanged. Only touched inside the synchronized allowClient.
     */
    private final Map<String, Long> clientConnects;
    private final JsonService jsonService;
    private final NotificationService notificationService;
    /**
     * Not final because NanoWebServer supplies it after construction; the error path in serveHttp
     * dereferences it.
     */
    private ExceptionMapper exceptionMapper;

    NanoHTTPDServer(boolean localhost, int port, List<WebService> services, JsonService jsonService,
            NotificationService notificationService) {

        // A null host binds all interfaces; the literal "localhost" is also what serve checks
        // later to skip throttling.
        super(localhost ? "localhost" : null, port);

        this.services = services;
        this.jsonService = jsonService;
        this.notificationService = notificationService;
        this.clientConnects = new HashMap<>();
    }

    void setExceptionMapper(ExceptionMapper mapper) {
        this.exceptionMapper = mapper;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        // Both services come from WebServerBuilder.websocket; without them every upgrade fails
        // with this exception.
        if (notificationService != null && jsonService != null) {
            return new ClientWebSocket(handshake, notificationService, jsonService);
        }
        throw new IllegalStateException("Unable to create websocket. Missing services..");
    }

    @Override
    public Response serve(IHTTPSession session) {

        boolean isLocalhostOnly = "localhost".equals(super.getHostname());
        boolean isWebsocketRequest = super.isWebsocketRequested(session);

        // Block rapid client attempts for non-localhost connections.
        if (!isLocalhostOnly && isWebsocketRequest && !allowClient(session)) {
            // Only upgrade requests are throttled; plain HTTP calls pass straight through.
            logger.warn("Rejected client on IP: {} and host: {} due to too frequent connection attempts!", session.getRemoteIpAddress(),
                    session.getRemoteHostName());
            return newFixedLengthResponse(Response.Status.TOO_MANY_REQUESTS, MIME_PLAINTEXT, "Client rejected after too many requests");
        }

        return super.serve(session);
    }


    @Override
    public Response serveHttp(IHTTPSession session) {
        // Preflight requests are answered before any parsing, so they never reach a service or the
        // exception mapper.
        if (Method.OPTIONS.equals(session.getMethod())) {
            return ResponseFactory.createOptionsResponse();
        }

        try {
            long requestTime = System.currentTimeMillis();

            // An unsupported method yields an empty Optional; the IllegalArgumentException thrown
            // here is mapped to 400 by the default mapper.
            final WebRequest request = createRequest(session)
                    .orElseThrow(IllegalArgumentException::new);

            // Services are tried in list order and the first whose canServe matches the URI
            // handles the request; later ones are not consulted.
            for (WebService service : services) {
                if (service.canServe(session.getUri())) {

                    final Response response = ResponseFactory.createResponse(service.serve(request));

                    // Allow cross-origin requests
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Expose-Headers", "*");

                    logger.debug("Handled web request in {} ms : {}", (System.currentTimeMillis() - requestTime),
                            request.getUri());
                    return response;
                }
            }

        } catch(Exception e) {

            logger.error("Unable to invoke service on URL: {}. Message: {}", session.getUri(), e.getMessage(), e);

            // The mapper unwraps InvocationTargetException and then matches on the exact exception
            // class, so a subclass such as NumberFormatException falls back to the default 500.
            final javax.ws.rs.core.Response.StatusType exceptionStatus = exceptionMapper.fromException(e);
            // Converts the JAX-RS code to NanoHTTPD's own status enum; the reason phrase, which is
            // JSON for a lost STC connection, becomes the plain-text body.
            final Response.Status webStatus = Response.Status.lookup(exceptionStatus.getStatusCode());

            return newFixedLengthResponse(webStatus, MIME_PLAINTEXT, exceptionStatus.getReasonPhrase());
        }

        // Reached only when no service claims the URI and nothing was thrown.
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not service matching URI");
    }

    public static Optional<WebRequest> createRequest(IHTTPSession session) throws IOException {

        // Method names outside HttpMethod map to UNKNOWN and produce an empty result rather than
        // an exception.
        final HttpMethod httpMethod = HttpMethod.fromString(session.getMethod().name());
        if (httpMethod == HttpMethod.UNKNOWN) {

            logger.warn("Unsupported HTTP Type in WebRequest: {}", session.getMethod());
            return Optional.empty();
        }

        // Both the raw query string and NanoHTTPD's parsed parameters are handed to the builder.
        return Optional.of(WebRequest.method(httpMethod)
                .body(getBody(session))
                .headers(session.getHeaders())
                .query(session.getQueryParameterString())
                .query(session.getParameters())
                .uri(session.getUri())
                .build());
    }

    /**
     * Reads the body of a HTTP call.
     *
     * @param session used to read the body from
     * @return content body.
     * @throws IOException if error occurs during read.
     */
    private static String getBody(IHTTPSession session) throws IOException {

        // NanoHTTPD stores header names in lower case, so these lookups use lower-case keys.
        String lengthString = session.getHeaders().get("content-length");
        String contentTypeHeader = session.getHeaders().get("content-type");

        // A missing or zero length means nothing is read and the request body is null.
        if ((lengthString == null) || lengthString.equals("0")) {
            return null;
        }

        // Get the character set from header
        ContentType contentType = new ContentType(contentTypeHeader).tryUTF8();
        // tryUTF8 supplies UTF-8 when the content type names no charset. A non-numeric length
        // makes parseInt throw NumberFormatException, which surfaces as the default 500.
        return readStringFromBodyInputStream(session.getInputStream(), Integer.parseInt(lengthString), contentType.getEncoding());
    }

    /**
     * Utility to read a stream and create a string representation.
     *
     * @param inputStream binary stream from a HTTP call
     * @param contentLength of the stream in byte
     * @param encoding to use for reading the text stream.
     * @return text string
     * @throws IOException if the stream cannot be read.
     */
    private static String readStringFromBodyInputStream(InputStream inputStream, int contentLength, String encoding) throws IOException {
        if (contentLength < 0) {
            throw new IllegalArgumentException("Invalid content length: " + contentLength);
        }

        int totalRead = 0;
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        // Example: a length of 20000 gives an 8192-byte buffer and reads of at most 8192, 8192 and
        // 3616 bytes; a length of 100 gives a 100-byte buffer.
        byte[] buffer = new byte[Math.min(contentLength, READ_BUFFER_SIZE)];

        while (totalRead < contentLength) {
            // Never asks for more than remains, so bytes beyond the declared length stay in the
            // stream.
            int read = inputStream.read(buffer, 0, Math.min(buffer.length, contentLength - totalRead));
            // A stream that ends before contentLength bytes aborts the request instead of
            // returning a truncated body.
            if (read == -1) {
                throw new IOException("Unexpected end of request body");
            }
            totalRead += read;
            result.write(buffer, 0, read);
        }

        return result.toString(encoding);
    }

    /**
     * Synchronized because NanoHTTPD handles connections on separate threads and the HashMap is
     * shared. Example: accepted at 1000 ms, a retry at 1800 ms (gap 800) is refused, and one at
     * 2001 ms (gap 1001 from the last accepted time) is accepted and becomes the new reference.
     */
    private synchronized boolean allowClient(IHTTPSession session) {
        String clientIp = session.getRemoteIpAddress();
        Long now = System.currentTimeMillis();

        if (clientConnects.containsKey(clientIp) && now - clientConnects.get(clientIp) <= CLIENT_ALLOWED_CONNECT_INTERVAL) {
            return false;
        }

        clientConnects.put(clientIp, now);

        return true;
    }
}
