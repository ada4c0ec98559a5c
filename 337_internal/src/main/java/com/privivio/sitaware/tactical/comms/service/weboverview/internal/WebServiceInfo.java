package com.privivio.sitaware.tactical.comms.service.weboverview.internal;

/**
 * Information about a single web service. Contains name and URL of said service and whether or not it should be embedded.
 */
public class WebServiceInfo {
    /**
     * Immutable value holder. All fields are final and are set only by the constructors.
     */
    private final String name;
    private final String url;
    private final boolean embedded;

    /**
     * Constructor.
     * @param name the name
     * @param url the url
     */
    public WebServiceInfo(String name, String url) {
        // Defaults to not embedded, so such entries link straight to their URL instead of the
        // wrapper page.
        this(name, url, false);
    }

    /**
     * Constructor.
     * @param name the name
     * @param url the url
     * @param embedded whether or not this resource should be embedded
     */
    public WebServiceInfo(String name, String url, boolean embedded) {
        this.name = name;
        this.url = url;
        this.embedded = embedded;
    }

    /**
     * Get the name.
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Get the URL.
     * @return URL
     */
    public String getURL() {
        return url;
    }

    /**
     * If the resource should be embedded or not.
     * @return embedded
     */
    public boolean isEmbedded() {
        return embedded;
    }
}
