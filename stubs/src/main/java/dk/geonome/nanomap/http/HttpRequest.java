package dk.geonome.nanomap.http;

/**
 * Stand-in for NanoMap's HTTP request (NanoMap is not served by any registry): a GET of a request
 * string (path and query) with its headers.
 */
public class HttpRequest {

    private final String requestString;
    private final HttpHeaders headers;

    HttpRequest(String requestString, HttpHeaders headers) {
        this.requestString = requestString;
        this.headers = headers;
    }

    public String getRequestString() {
        return requestString;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }
}
