package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.time;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

/**
 * TimeProviderServiceProxy acts as a proxy to a TimeProviderService, the
 * implementation of the TimeProviderService is given through a web service stub
 * interacting with the service running on a different host.
 */
public class TimeProviderServiceProxy extends OptionalSoapServiceProxy<TimeProviderService> implements TimeProviderService {

    /**
     * The proxy is built for TimeProviderService; the probe below must use the same class.
     */
    @Override
    protected TimeProviderService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, TimeProviderService.class);
    }

    @Override
    public long getTime() {
        // No local clock is read; the value comes from the remote call unchanged.
        return query(TimeProviderService::getTime);
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        // The probe uses the same setting and service class as the proxy.
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, TimeProviderService.class);
    }
}
