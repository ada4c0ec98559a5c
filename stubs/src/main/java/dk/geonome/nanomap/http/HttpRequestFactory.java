package dk.geonome.nanomap.http;

/**
 * Stand-in for NanoMap's request factory (NanoMap is not served by any registry).
 */
public final class HttpRequestFactory {

    private HttpRequestFactory() {
    }

    public static HttpRequest get(String requestString, HttpHeaders headers) {
        return new HttpRequest(requestString, headers);
    }
}
