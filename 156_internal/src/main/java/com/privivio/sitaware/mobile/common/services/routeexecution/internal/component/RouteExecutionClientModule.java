/*
 * Maps the route execution client interfaces to their implementations, so any request for
 * RouteExecutionClientService or RouteExecutionCalculator is met with the matching Impl class.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal.component;

import com.privivio.sitaware.mobile.common.services.routeexecution.RouteExecutionCalculator;
import com.privivio.sitaware.mobile.common.services.routeexecution.RouteExecutionClientService;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.RouteExecutionCalculatorImpl;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.RouteExecutionClientServiceImpl;

import dagger.Binds;
import dagger.Module;

/**
 * Dagger Module used to populate the route execution client service and its dependencies.
 */
@Module
public interface RouteExecutionClientModule {

    /**
     * Binding only: RouteExecutionClientServiceImpl is itself built from the bound service, the
     * converter and a calculator.
     */
    @Binds
    RouteExecutionClientService bindRouteExecutionClientService(RouteExecutionClientServiceImpl routeExecutionClientService);

    @Binds
    RouteExecutionCalculator bindRouteExecutionCalculator(RouteExecutionCalculatorImpl routeExecutionCalculator);
}
