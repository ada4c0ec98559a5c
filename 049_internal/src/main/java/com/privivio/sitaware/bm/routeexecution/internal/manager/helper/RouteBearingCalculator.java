package com.privivio.sitaware.bm.routeexecution.internal.manager.helper;

import com.privivio.sitaware.bm.routeexecution.internal.util.StcConnectionChecker;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

/**
 * Converts bearing values according to current north type setting. Allows null values.
 */
public class RouteBearingCalculator {

    private final ApplicationSettingsComponent applicationSettings;
    private final PositionService positionService;
    private final GeoTools geoTools;

    private Position lastKnownPosition;

    public RouteBearingCalculator(ApplicationSettingsComponent applicationSettings, PositionService positionService, GeoTools geoTools) {
        this.applicationSettings = applicationSettings;
        this.positionService = positionService;
        this.geoTools = geoTools;
    }

    /**
     * Gets the bearing for the selected north type.
     *
     * @param trueNorthBearing the true north bearing. If 'null' then do nothing and return 'null'.
     * @param useLastKnownPosition true if should be used last known position (without getting current own position)
     * @return the bearing for the selected north type or null (if the trueNorthBearing or the own position is null)
     */
    public Integer getBearingForSelectedNorthType(Integer trueNorthBearing, boolean useLastKnownPosition) {
        GisPoint ownPosition = retrieveOwnPosition(useLastKnownPosition);
        // The int cast truncates toward zero and nothing wraps into 0–360. For example, 90 - 2.7 =
        // 87.3 gives 87, and 1 - 2.7 = -1.7 gives -1.
        return trueNorthBearing != null && ownPosition != null ? (int) calculateBearing(trueNorthBearing, ownPosition) : null;
    }


    private double calculateBearing(int trueNorthBearing, GisPoint ownPosition) {
        if (NorthType.MAGNETIC.equals(applicationSettings.getNorthType())) {
            // Magnetic and grid bearings are derived by subtracting the local offset at the own
            // position from the true bearing. Any other north type returns the true bearing
            // unchanged.
            return trueNorthBearing - geoTools.getMagneticDeclinationAt(ownPosition);
        } else if (NorthType.GRID.equals(applicationSettings.getNorthType())) {
            return trueNorthBearing - geoTools.getGridConvergenceAt(ownPosition);
        }

        return trueNorthBearing;
    }

    private GisPoint retrieveOwnPosition(boolean useLastKnownPosition) {
        if (!useLastKnownPosition) {
            // If the position lookup yields nothing, the previously known position is kept rather
            // than cleared.
            lastKnownPosition = StcConnectionChecker.tryExecuteAndGetWithCheckForConnection(positionService::getPosition).orElse(lastKnownPosition);
        }

        // Stays null until a position has been obtained at least once.
        return lastKnownPosition == null ? null : new GisPoint(lastKnownPosition.getLatitude(), lastKnownPosition.getLongitude());
    }
}
