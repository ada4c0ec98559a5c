/*
 * Abstract fluent base that holds three nullable fallback flags, for UDP, DirectShow and RTMP,
 * which subclasses set through the chained abstract setters; the class is marked deprecated.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config.builder;

@Deprecated
public abstract class VideoApplicationPropertiesBuilder {

    protected Boolean udpFallback;
    protected Boolean directShowFallback;
    protected Boolean rtmpFallback;

    public abstract VideoApplicationPropertiesBuilder setUDPFallback(Boolean fallback);
    public abstract VideoApplicationPropertiesBuilder setDirectShowFallback(Boolean fallback);
    public abstract VideoApplicationPropertiesBuilder setRTMPFallback(Boolean fallback);
}
