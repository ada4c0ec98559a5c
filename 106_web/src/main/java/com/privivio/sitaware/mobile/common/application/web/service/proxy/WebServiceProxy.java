/*
 * Forwards a web request to a target server over HttpURLConnection and turns the reply into a
 * WebResponse. serve builds the connection by joining the base URL with the request path, copying
 * the client headers, adding an optional Authorization header and writing any body, then connects
 * and copies status, content type, stream, length and headers back. An IOException anywhere in
 * that path yields 503. Subclasses can override the connection, URL and response steps.
 */
package com.privivio.sitaware.mobile.common.application.web.service.proxy;

import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.WebResponse;
import com.privivio.sitaware.mobile.common.application.web.WebServerUtility;
import com.privivio.sitaware.mobile.common.application.web.WebService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base proxy service which proxies traffic to a remote or local target resource.
 *
 */
public abstract class WebServiceProxy implements WebService {
    private static final Logger logger = LoggerFactory.getLogger(WebServiceProxy.class);

    protected final String proxyUrl;
    /**
     * Null means no Authorization header is added to proxied calls.
     */
    protected final String proxyAuth;

    /**
     * Creates a proxy service which can proxy traffic between the serving webserver and a target resource.
     *
     * @param proxyUrl the target resource server URL
     */
    protected WebServiceProxy(String proxyUrl) {
        this(proxyUrl, null);
    }

    /**
     * Creates a proxy service which can proxy traffic between the serving webserver and a target resource.
     *
     * @param proxyUrl the target resource server URL
     * @param proxyAuth Authorization header value for the proxy calls, or null if none is needed
     */
    protected WebServiceProxy(String proxyUrl, String proxyAuth) {
        this.proxyUrl = proxyUrl.endsWith("/") ? proxyUrl : proxyUrl + "/";
        this.proxyAuth = proxyAuth;
    }

    @Override
    public WebResponse serve(WebRequest request) throws Exception {
        try {
            // Only IOException is mapped to 503; other exceptions propagate to the caller.
            HttpURLConnection proxyConnection = createProxyConnection(request);
            // When a body was written, getOutputStream has already connected, so this call then
            // does nothing.
            proxyConnection.connect();
            return createResponse(proxyConnection, request);
        } catch (IOException e) {
            logger.error("Could not create proxy connection for {}", proxyUrl, e);
            return WebResponse.Builder.fromStatus(Response.Status.SERVICE_UNAVAILABLE).build();
        }
    }

    protected HttpURLConnection createProxyConnection(WebRequest request) throws IOException {
        URL url = createProxyUrl(request);

        logger.debug("Creating proxy connection to '{}' using URL '{}", proxyUrl, url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Headers must be set before the body is written, since getOutputStream connects and later
        // setRequestProperty calls fail; Authorization comes after the copied headers so it
        // replaces any Authorization sent by the client.
        setRequestProperties(request, connection);
        setProxyAuthorization(connection);
        writeConnectionBody(request, connection);

        return connection;
    }

    private void setRequestProperties(WebRequest request, HttpURLConnection connection) {
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            logger.debug("Adding request property '{}'", entry.getKey());
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    private void setProxyAuthorization(HttpURLConnection connection) {
        if (proxyAuth != null) {
            logger.debug("Adding Proxy Authorization for '{}'", proxyUrl);
            connection.setRequestProperty("Authorization", proxyAuth);
        }
    }

    private void writeConnectionBody(WebRequest request, HttpURLConnection connection) throws IOException {
        if (request.getBody() != null) {
            logger.debug("Proxy request contains body, writing data to connection");
            connection.setDoOutput(true);
            try (OutputStream os = connection.getOutputStream()) {
                byte[] input = request.getBody().getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }
        }
    }

    protected URL createProxyUrl(WebRequest request) throws MalformedURLException {
        String fullRequest = request.getFullRequestString();
        String trimmedRequest = fullRequest.startsWith("/") ? fullRequest.substring(1) : fullRequest;
        return new URL(proxyUrl + trimmedRequest);
    }

    protected WebResponse createResponse(HttpURLConnection connection, WebRequest request) throws IOException {
        // Statuses of 400 and above read the error stream because getInputStream throws an
        // IOException for them; content length is -1 when the server sends none.
        return WebResponse.Builder.fromStatus(connection.getResponseCode()).mimeType(getMimeType(connection, request))
                .content(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream())
                .contentLength(connection.getContentLength()).headers(connection.getHeaderFields()).build();
    }

    private String getMimeType(HttpURLConnection connection, WebRequest request) {
        String mimeType = connection.getContentType();
        // Without a Content-Type from the target, the type is guessed from the request URI.
        return mimeType != null ? mimeType : WebServerUtility.getMimeTypeForFile(request.getUri());
    }
}
