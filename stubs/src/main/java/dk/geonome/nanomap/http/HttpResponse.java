package dk.geonome.nanomap.http;

/**
 * Stand-in for NanoMap's HTTP response (NanoMap is not served by any registry): a status, headers
 * and an optional entity.
 */
public class HttpResponse {

    private final int status;
    private final HttpHeaders headers;
    private final HttpEntity entity;

    public HttpResponse(int status, HttpHeaders headers, HttpEntity entity) {
        this.status = status;
        this.headers = headers;
        this.entity = entity;
    }

    public int getStatus() {
        return status;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /**
     * @return the body, or null if the response has none
     */
    public HttpEntity getEntity() {
        return entity;
    }
}
