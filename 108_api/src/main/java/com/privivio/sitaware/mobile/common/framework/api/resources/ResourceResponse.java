package com.privivio.sitaware.mobile.common.framework.api.resources;

import java.io.InputStream;

/**
 * This class contains information about a provided resource: its encoding,
 * data stream and MIME type.
 */
public class ResourceResponse {

    private final String encoding;
    /**
     * Held as given and never read or closed by this class; whoever calls getStream consumes it.
     */
    private final InputStream stream;
    private final String mimeType;

    /**
     * Constructs the resource response
     *
     * @param encoding the encoding of the stream
     * @param stream the data stream
     */
    public ResourceResponse(String encoding, InputStream stream) {
        // MIME type stays null when the caller does not know it.
        this(encoding, stream, null);
    }

    /**
     * Constructs the resource response
     *
     * @param encoding the encoding of the stream
     * @param stream the data stream
     * @param mimeType the MIME content type of the stream
     */
    public ResourceResponse(String encoding, InputStream stream, String mimeType) {
        this.encoding = encoding;
        this.stream = stream;
        this.mimeType = mimeType;
    }

    /**
     * Gets MIME type of the stream
     *
     * @return the MIME type of the stream
     */
    public String getMimeType() {
        // Null when the two-argument constructor was used.
        return mimeType;
    }

    /**
     * Gets encoding of the stream
     *
     * @return encoding of the stream
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * Gets the content of the stream
     *
     * @return the stream with data
     */
    public InputStream getStream() {
        return stream;
    }
}
