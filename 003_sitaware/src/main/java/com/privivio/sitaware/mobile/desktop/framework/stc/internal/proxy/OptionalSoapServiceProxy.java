package com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for a optional SOAP service proxy.
 */
public abstract class OptionalSoapServiceProxy<S> extends BaseServiceProxy<S> {
    private static final Logger logger = LoggerFactory.getLogger(OptionalSoapServiceProxy.class);

    /**
     * Connect the proxy to the STC server associated with the given IP address and port
     *
     * @param connectionSetting not null.
     * @return true if a connection was established.
     */
    @Override
    public boolean connect(StcConnectionSetting connectionSetting) {
        try {
            HttpsURLConnection probe = createConnectionProbe(connectionSetting);
            int response;
            try {
                response = probe.getResponseCode();
            } finally {
                probe.disconnect();
            }
            boolean isServiceAvailable = (response >= 200 && response <= 300 || response == 405); // Method not allowed is supported.
            if (!isServiceAvailable) {
                return false;
            }
            return super.connect(connectionSetting);
        } catch (Exception e) {
            logger.debug("STC Service Probe failed", e);
            return false;
        }
    }

    /**
     * Create the HTTP probe used to check whether the service can be reached.
     */
    protected abstract HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting)
        throws IOException, GeneralSecurityException;
}
