/*
 * Creates the route-execution helpers once from the platform services it is given and hands the
 * same instances out through getters. Every caller therefore shares one configuration, one speed
 * tracker and one set of calculators. Only the position service is kept as passed in. The
 * configuration, unit and FFT services are used only in the constructor to build other objects.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.BearingCalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.DistanceCalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.ETACalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation.SpeedTracker;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.configuration.RouteExecutionConfiguration;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.subordinates.SubordinatePositionsProvider;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

public class ServiceHolder {

    private final RouteExecutionConfiguration routeExecutionConfiguration;
    private final PositionService positionService;
    private final DistanceCalculator distanceCalculator;
    private final BearingCalculator bearingCalculator;
    private final ETACalculator etaCalculator;
    private final SpeedTracker speedTracker;
    private final SubordinatePositionsProvider subordinatePositionsProvider;

    public ServiceHolder(ConfigurationService configurationService,
            PositionService positionService, UnitService unitService,
            FftService fftService) {

        this.positionService = positionService;
        // Built first because SpeedTracker and SubordinatePositionsProvider both receive this
        // configuration.
        routeExecutionConfiguration = new RouteExecutionConfiguration(configurationService);
        distanceCalculator = new DistanceCalculator(positionService);
        // Receives the distanceCalculator built just above, as ETACalculator does below. Both
        // therefore share one instance rather than each making their own.
        bearingCalculator = new BearingCalculator(positionService, distanceCalculator);
        speedTracker = new SpeedTracker(positionService, routeExecutionConfiguration);
        // Must stay after the speedTracker assignment, because it receives that tracker. Moving it
        // above would not compile, since the final field would not yet be definitely assigned.
        etaCalculator = new ETACalculator(positionService, distanceCalculator, speedTracker);
        // Only this object receives unitService and fftService, and neither is stored on the
        // holder.
        subordinatePositionsProvider = new SubordinatePositionsProvider(unitService, fftService, routeExecutionConfiguration);
    }

    public SubordinatePositionsProvider getSubordinatesPositionProvider() {
        return subordinatePositionsProvider;
    }

    public RouteExecutionConfiguration getConfiguration() {
        return routeExecutionConfiguration;
    }

    public DistanceCalculator getDistanceCalculator() {
        return distanceCalculator;
    }

    public BearingCalculator getBearingCalculator() {
        return bearingCalculator;
    }

    public ETACalculator getEtaCalculator() {
        return etaCalculator;
    }

    public SpeedTracker getSpeedTracker() {
        return speedTracker;
    }

    public PositionService getPositionService() {
        return positionService;
    }
}
