package com.privivio.sitaware.bm.serverselect;

/**
 * Registered as an OSGi service by bundles that want to know the location of the server the client
 * has selected.
 */
public interface ServerSelectionListener {

    /**
     * @param serverLocation the host address of the selected server
     */
    void serverSelected(String serverLocation);
}
