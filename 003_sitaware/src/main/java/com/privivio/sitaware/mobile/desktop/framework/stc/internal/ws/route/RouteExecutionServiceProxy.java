/*
 * Implements RouteExecutionService by forwarding each overridden method to a SOAP stub made by
 * createConnectionProxy. Methods with results use query. The commands executeRoute,
 * switchToWaypoint and endRouteExecution return nothing and use apply. createConnectionProbe
 * builds an HTTPS probe connection for the same interface, from the same connection setting.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.route;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

/**
 * RouteExecutionServiceProxy is a proxy to a {@link RouteExecutionService}
 * implementation, the implementation is given through a web service stub
 * interacting with the service running on a different host.
 */
public class RouteExecutionServiceProxy extends OptionalSoapServiceProxy<RouteExecutionService> implements RouteExecutionService {

    /**
     * The stub is typed by the RouteExecutionService interface class, so every forwarded call
     * below maps onto one of its operations.
     */
    @Override
    protected RouteExecutionService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, RouteExecutionService.class);
    }

    @Override
    public void executeRoute(Route route) {
        // The route is captured by the lambda and handed to the stub unchanged; no null check is
        // made here.
        apply(routeService -> routeService.executeRoute(route));
    }

    @Override
    public Route getExecutingRoute() {
        return query(RouteExecutionService::getExecutingRoute);
    }

    /**
     * The waypoint index is forwarded as given; no range check is made here, so an out-of-range
     * index reaches the remote call.
     */
    @Override
    public void switchToWaypoint(int index) {
        apply(routeService -> routeService.switchToWaypoint(index));
    }

    @Override
    public void endRouteExecution() {
        // Takes no argument and returns nothing, so a method reference goes straight to apply.
        apply(RouteExecutionService::endRouteExecution);
    }

    @Override
    public CurrentRouteStatus getCurrentStatus() {
        return query(RouteExecutionService::getCurrentStatus);
    }

    /**
     * The primitive int and double results below come through query the same way as the object
     * results.
     */
    @Override
    public int getAverageSpeed() {
        return query(RouteExecutionService::getAverageSpeed);
    }

    @Override
    public double getDefaultDistanceBufferInMeters() {
        return query(RouteExecutionService::getDefaultDistanceBufferInMeters);
    }

    /**
     * Same interface class as createConnectionProxy, so the probe and the stub target the same
     * service; creation errors propagate uncaught.
     */
    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, RouteExecutionService.class);
    }
}
