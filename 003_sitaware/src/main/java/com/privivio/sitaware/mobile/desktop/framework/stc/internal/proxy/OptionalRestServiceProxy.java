package com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for a optional REST service proxy.
 */
public abstract class OptionalRestServiceProxy<S> extends BaseServiceProxy<S> {

    public static final String REQUEST_METHOD_GET = "GET";
    public static final String MIME_TYPE_TEXT_HTML_PREFIX = "text/html;";
    public static final String LEGACY_STC_RESPONSE_PREFIX = "<html><head><title>Frontline Web Overview</title>";
    public static final String LEGACY_STC_RESPONSE_POSTFIX = "</div></body></html>";
    private static final Logger logger = LoggerFactory.getLogger(OptionalRestServiceProxy.class);

    /**
     * Connect the proxy to the STC server associated with the given IP address and port
     *
     * @param connectionSetting not null.
     * @return true if a connection was established.
     */
    @Override
    public boolean connect(StcConnectionSetting connectionSetting) {
        try {
            if(!isServiceAvailable(connectionSetting)) {
                return false;
            }
            return super.connect(connectionSetting);
        } catch (Exception e) {
            logger.debug("STC Service Probe failed", e);
            return false;
        }
    }

    /**
     * Checks if the service can be reached and is assumed as supported.
     *
     * @param connectionSetting not null.
     * @return true if a connection can be established.
     */
    protected abstract boolean isServiceAvailable(StcConnectionSetting connectionSetting)
        throws IOException, GeneralSecurityException;

    /**
     * Checks if the connection established in the probe looks as supported.
     *
     * @param probe HTTP probe to the service.
     * @return true if the connection seems to be supported by the backend.
     */
    protected boolean isServiceAvailable(HttpsURLConnection probe) throws IOException {
        /*
         * A legacy STC answers with the Frontline Web landing page and status code "200"
         * instead of a reasonable response code.
         */
        probe.setRequestMethod(REQUEST_METHOD_GET);
        int response = probe.getResponseCode();
        String mimeType = probe.getContentType();

        boolean isLegacyStcResponse = false;
        if (response == 200 && mimeType != null && mimeType.startsWith(MIME_TYPE_TEXT_HTML_PREFIX)) {
            try (InputStream inputStream = probe.getInputStream()) {
                String responseContent = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                isLegacyStcResponse = responseContent.startsWith(LEGACY_STC_RESPONSE_PREFIX)
                    && responseContent.endsWith(LEGACY_STC_RESPONSE_POSTFIX);
            }
        }
        probe.disconnect();
        return !isLegacyStcResponse &&  (response >= 200 && response <= 300 || response == 405); // Method not allowed is supported.
    }
}
