/*
 * Forwards each LRFService2 call to the SOAP service through the inherited helpers: query for
 * calls with a result and apply for void calls. The overridden hooks supply the SOAP proxy and the
 * HTTPS probe for a StcConnectionSetting via ServiceProxyCreator.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.lrf;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Proxy for LRFService2. See {@link OptionalSoapServiceProxy} for details.
 */
public class LRFService2Proxy extends OptionalSoapServiceProxy<LRFService2> implements LRFService2 {

    @Override
    protected LRFService2 createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, LRFService2.class);
    }

    @Override
    public Collection<LRFMeasurement2> getMeasurements() {
        return query(LRFService2::getMeasurements);
    }

    @Override
    public Collection<LRFDeviceInfo> getInfo() {
        return query(LRFService2::getInfo);
    }

    @Override
    public void triggerMeasurement(LRFDeviceId lrfDeviceId) {
        // triggerMeasurement returns nothing, so it goes through apply rather than query, and the
        // lambda captures the device id.
        apply(lrfService2 -> lrfService2.triggerMeasurement(lrfDeviceId));
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting)
            throws IOException, GeneralSecurityException {
        // The probe passes the same LRFService2 class and the same setting that
        // createConnectionProxy uses, so both are built for one interface.
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, LRFService2.class);
    }
}
