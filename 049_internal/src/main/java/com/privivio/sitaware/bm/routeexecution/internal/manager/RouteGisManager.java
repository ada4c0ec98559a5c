package com.privivio.sitaware.bm.routeexecution.internal.manager;

import com.privivio.sitaware.bm.routeexecution.internal.RouteExecutionSettings;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.bm.symbollibrary.IconProviderFactory;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObjectFactory;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.commons.uilibrary.settings.UiLibrarySettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * GIS Manager for handling the route execution on the map.
 */
public class RouteGisManager {

    private final GisComponent gisComponent;
    private final UserInformation userInfo;
    private final ConfigurationService configService;

    private final SymbolLayerModel routeExecutionLayerModel;
    private SymbolLayer routeExecutionLayer;
    private RouteSymbol routeGisObject;
    private List<GisWayPoint> routeWaypoints;
    private GisWayPoint activeWaypoint;

    /**
     * Constructs a new {@code RouteGisManager} instance.
     *
     * @param gisComponent the GIS component which is needed to create the new symbol layer
     * @param userInformation the user information component which is needed for creating GIS object
     * @param configService the configuration service for reading the layer settings
     * @param objectInfoProvider the provider for the object info of a given symbol, added to the route execution layer
     */
    public RouteGisManager(GisComponent gisComponent, UserInformation userInformation, ConfigurationService configService,
                           ObjectInfoProvider objectInfoProvider) {
        this.gisComponent = gisComponent;
        this.userInfo = userInformation;
        this.configService = configService;

        routeExecutionLayerModel = new SymbolLayerModelImpl();

        // The layer is created later on the Swing event thread, so routeExecutionLayer stays null
        // until that task has run. showRouteOnMap and removeRouteFromMap both use it without a
        // null check, so they must not run before then.
        SwingUtilities.invokeLater(() -> routeExecutionLayer = createGisLayerForRoute(objectInfoProvider));
    }

    private SymbolLayer createGisLayerForRoute(ObjectInfoProvider objectInfoProvider) {
        int layerPriority = configService.readSetting(RouteExecutionSettings.ROUTE_EXECUTION_LAYER_PRIORITY);
        SymbolLayer routeExecutionLayer = gisComponent.getLayerControl()
                .createSymbolLayer("RouteExecutionLayer", routeExecutionLayerModel, layerPriority);

        routeExecutionLayer.setIconProvider(IconProviderFactory.create(configService.readSetting(UiLibrarySettings.FRIENDLY_FORCES_COLOR_SETTING)));
        routeExecutionLayer.setSensitivity(30);
        routeExecutionLayer.addObjectInfoProvider(objectInfoProvider);
        // The layer starts hidden. It becomes visible only when a route is shown and is hidden
        // again on removal.
        routeExecutionLayer.setVisible(false);

        return routeExecutionLayer;
    }

    /**
     * Show the route on the map. This method creates Route GIS object and add it to the route execution layer model.
     *
     * @param route the route which GIS object will be created
     */
    public void showRouteOnMap(Symbol route) {
        if (route != null) {
            // The cast requires the factory to return a RouteSymbol for the given symbol; any
            // other shape type throws ClassCastException.
            routeGisObject = (RouteSymbol) SymbolGisObjectFactory.createShapeModelObject(route, userInfo.getCallSign().getCallSignString());

            // The waypoint list is built from the GIS object, so activateWayPointByIndex indexes
            // this filtered list, not all route points.
            routeWaypoints = retrieveWaypointsForRoute(routeGisObject);
            routeGisObject.setSymbolProperty(SymbolProperty.ROUTE_EXECUTING, true);

            routeExecutionLayerModel.addObjects(Collections.singletonList(routeGisObject));

            routeExecutionLayer.setVisible(true);
        }
    }

    /**
     * Remove all waypoints and route from the map.
     */
    public void removeRouteFromMap() {
        routeExecutionLayer.setVisible(false);
        // The layer is hidden even when no route is present. The route object is removed only if
        // one was shown.
        if (routeGisObject != null) {
            routeExecutionLayerModel.removeObjects(Collections.singletonList(routeGisObject));
            routeGisObject = null;
            routeWaypoints = null;
        }
    }

    /**
     * Activate the waypoint by index from the route waypoints list.
     *
     * @param waypointIndex the index to be activated
     */
    public void activateWayPointByIndex(int waypointIndex) {
        // The old waypoint is deactivated first. An out-of-range index then sets activeWaypoint to
        // null, leaving no waypoint active.
        deactivateWayPoint(activeWaypoint);
        activateWayPoint(getWaypointByIndex(waypointIndex));
        // Waypoint flag changes reach the map only when the owning route object is updated in the
        // model.
        routeExecutionLayerModel.updateObjects(Collections.singletonList(routeGisObject));
    }

    private void deactivateWayPoint(GisWayPoint wayPoint) {
        if (wayPoint != null) {
            wayPoint.setWayPointProperty(WayPointProperty.WAYPOINT_ACTIVE_EXECUTION, false);
        }
    }

    private void activateWayPoint(GisWayPoint wayPoint) {
        if (wayPoint != null) {
            wayPoint.setWayPointProperty(WayPointProperty.WAYPOINT_ACTIVE_EXECUTION, true);
        }
        activeWaypoint = wayPoint;
    }

    private GisWayPoint getWaypointByIndex(int waypointIndex) {
        return isIndexInRouteWaypointsBounds(waypointIndex) ? routeWaypoints.get(waypointIndex) : null;
    }

    private boolean isIndexInRouteWaypointsBounds(int waypointIndex) {
        // Returns false before any route is shown and after removal, when routeWaypoints is null.
        return routeWaypoints != null && waypointIndex >= 0 && waypointIndex < routeWaypoints.size();
    }

    private List<GisWayPoint> retrieveWaypointsForRoute(RouteSymbol route) {
        // Simple waypoints are dropped, so index 0 is the first non-simple point. For example,
        // points [simple, A, simple, B] give [A, B], and A has index 0.
        return (List) route.getPoints()
                .stream()
                .filter(wayPoint -> !RouteExecutionUtil.isSimpleWayPoint(wayPoint))
                .collect(Collectors.toList());
    }
}
