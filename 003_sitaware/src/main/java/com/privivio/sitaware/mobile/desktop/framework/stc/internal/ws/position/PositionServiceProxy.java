/*
 * Implements PositionService by forwarding each method it overrides to a SOAP stub built by
 * createConnectionProxy. Methods that return a value go through query. Methods that return nothing
 * go through apply. Each one hands over a function that runs against that stub.
 * createConnectionProbe builds an HTTPS connection for the same interface from the same connection
 * setting.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.position;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

/**
 * The PositionServiceProxy acts as a proxy to a PositionService, the
 * implementation of the PositionService is given through a web service stub
 * interacting with the service running on a different host.
 */
public class PositionServiceProxy extends OptionalSoapServiceProxy<PositionService> implements PositionService {

    /**
     * Builds the stub from the connection setting and the PositionService interface class, so the
     * stub offers the operations forwarded below.
     */
    @Override
    protected PositionService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, PositionService.class);
    }

    @Override
    public Position getPosition() {
        return query(PositionService::getPosition);
    }

    /**
     * Uses apply because setPosition returns nothing; the lambda captures the position argument
     * and passes it to the stub as given.
     */
    @Override
    public void setPosition(Position position) {
        apply(positionService -> positionService.setPosition(position));
    }

    /**
     * The boolean answer comes through query in the same way as the object results.
     */
    @Override
    public boolean isPositionManuallyUpdated() {
        return query(PositionService::isPositionManuallyUpdated);
    }

    @Override
    public PositionStatus getStatus() {
        return query(PositionService::getStatus);
    }

    /**
     * dismissSpoofing takes no argument and returns nothing, so a method reference is passed to
     * apply.
     */
    @Override
    public void dismissSpoofing() {
        apply(PositionService::dismissSpoofing);
    }

    /**
     * Uses the same interface class as createConnectionProxy; nothing is caught here, so
     * IOException and GeneralSecurityException reach the caller.
     */
    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, PositionService.class);
    }
}
