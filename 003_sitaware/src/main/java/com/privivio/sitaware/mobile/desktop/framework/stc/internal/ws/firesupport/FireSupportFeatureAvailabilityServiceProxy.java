/*
 * Exposes the fire support feature availability service through a SOAP client, giving the base
 * class a client factory and an HTTPS probe for the same interface. Its single query asks the
 * remote side whether FCS integration is provided.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.firesupport;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

public class FireSupportFeatureAvailabilityServiceProxy extends OptionalSoapServiceProxy<FireSupportFeatureAvailabilityService> implements FireSupportFeatureAvailabilityService {

    @Override
    protected FireSupportFeatureAvailabilityService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, FireSupportFeatureAvailabilityService.class);
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, FireSupportFeatureAvailabilityService.class);
    }

    @Override
    public boolean doesProvideFcsIntegration() {
        // The result of query is returned as a primitive boolean, so query must yield a non-null
        // Boolean here or unboxing throws.
        return query(FireSupportFeatureAvailabilityService::doesProvideFcsIntegration);
    }
}
