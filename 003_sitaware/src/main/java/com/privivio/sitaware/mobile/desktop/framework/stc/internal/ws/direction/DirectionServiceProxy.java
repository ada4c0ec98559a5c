/*
 * Forwards direction service calls to a SOAP client that the base class builds from a connection
 * setting through createConnectionProxy, while createConnectionProbe supplies an HTTPS connection
 * for the same interface. Reads go through query and the one state-changing request goes through
 * apply. Each passes a lambda or method reference that acts on the client.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.direction;

import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;

import javax.net.ssl.HttpsURLConnection;

public class DirectionServiceProxy extends OptionalSoapServiceProxy<DirectionService> implements DirectionService {

    @Override
    protected DirectionService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, DirectionService.class);
    }

    @Override
    public Collection<DirectionDeviceDescription> getDirectionDeviceDescriptions() {
        return query(DirectionService::getDirectionDeviceDescriptions);
    }

    @Override
    public Collection<DirectionDeviceDescription> getDirectionDeviceDescriptionsForClass(String deviceClass) {
        // Any exception from the remote call, checked or unchecked, is rethrown as
        // StcConnectionException, so callers of this method see that single type.
        return query(s -> {
            try {
                return s.getDirectionDeviceDescriptionsForClass(deviceClass);
            } catch (Exception e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public Direction getDirection(DirectionDeviceId deviceId) {
        // Wrapped the same way as getDirectionDeviceDescriptionsForClass, with deviceId passed
        // through unchanged.
        return query(s -> {
            try {
                return s.getDirection(deviceId);
            } catch (Exception e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public void requestDirectionChange(DirectionDeviceId deviceId, Direction.Absolute absolutePosition, Double oldPosition, Double newPosition) {
        // Goes through apply because the call returns nothing. Unlike the two lookups above,
        // exceptions are not wrapped here, so they leave the lambda as thrown.
        apply(s -> s.requestDirectionChange(deviceId, absolutePosition, oldPosition, newPosition));
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, DirectionService.class);
    }
}
