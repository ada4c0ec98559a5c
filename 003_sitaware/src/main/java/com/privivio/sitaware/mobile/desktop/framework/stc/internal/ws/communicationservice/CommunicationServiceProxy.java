/*
 * Exposes the communication status service through a SOAP client: the base class gets a factory
 * that builds the client from a connection setting, plus an HTTPS probe for the same service
 * interface. getConnections forwards its call through query to the client the base class holds.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.communicationservice;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Optional SOAP proxy for the communication status service.
 */
public class CommunicationServiceProxy extends OptionalSoapServiceProxy<CommunicationService> implements CommunicationService {

    @Override
    protected CommunicationService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, CommunicationService.class);
    }

    /**
     * Gets the connections.
     *
     * @return the connections.
     */
    @Override
    public Collection<Connection> getConnections() {
        // query runs the method reference against a client made by createConnectionProxy.
        return query(CommunicationService::getConnections);
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        // Passes the same connection setting and interface class as createConnectionProxy, so the
        // probe and the client address the same service.
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, CommunicationService.class);
    }
}
