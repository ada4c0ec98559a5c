package dk.geonome.nanomap.http;

/**
 * Stand-in for NanoMap's HTTP entity (NanoMap is not served by any registry): a response body.
 */
public class HttpEntity {

    private final byte[] content;

    public HttpEntity(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }

    public long getContentLength() {
        return content.length;
    }
}
