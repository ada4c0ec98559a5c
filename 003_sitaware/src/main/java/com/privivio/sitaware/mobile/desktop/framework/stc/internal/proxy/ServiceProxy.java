package com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;

/**
 * This interface should be extended whenever a service needs to be usable by client bundles.
 * An implementation of this interface must be able to create and set up a proxy while not connected
 * to stc, and should, as soon as connect is called, be able to query stc.
 */
public interface ServiceProxy {

    /**
     * Connect the proxy to STC.
     *
     * @param connectionSetting containing addresses, ports and credentials needed to connect to STC.
     * @return true if a connection was established.
     */
    boolean connect(StcConnectionSetting connectionSetting);

    /**
     * Notify that there is no connection to STC.
     */
    void disconnect();

}
