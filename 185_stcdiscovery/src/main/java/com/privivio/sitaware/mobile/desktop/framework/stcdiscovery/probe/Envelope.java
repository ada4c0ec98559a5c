package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe;

/**
 * A WS-Discovery SOAP envelope: a header and a body.
 */
public class Envelope {

    private Header header;
    private Body body;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
