/*
 * Starts the route-execution client as a service module. It declares RouteExecutionService as its
 * prerequisite. On start it builds a Dagger component from that service and a new
 * RouteSymbolConverter, lets the component fill the injected field, and registers the resulting
 * RouteExecutionClientService. The field stays null until onStart injects it, so registration must
 * follow injection.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.RouteSymbolConverter;
import com.privivio.sitaware.mobile.common.services.routeexecution.RouteExecutionClientService;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.component.DaggerRouteExecutionClientComponent;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * RouteExecutionClientLoader is an implementation of {@link BaseModuleLoader} type. Responsible for
 * loading the RouteExecutionClientService.
 * 
 */
public class RouteExecutionClientLoader extends BaseModuleLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(RouteExecutionClientLoader.class);

    @Inject
    RouteExecutionClientService routeExecutionClientService;

    /**
     * Creates new instance of RouteExecutionClientLoader.
     */
    public RouteExecutionClientLoader() {
        LOGGER.info("Created RouteExecutionClientLoader.");
    }

    /**
     * RouteExecutionService is the one service this loader looks up in onStart.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class[] { RouteExecutionService.class };
    }

    @Override
    protected void onStart() {
        LOGGER.info("Starting RouteExecutionClientLoader...");
        final RouteExecutionService routeExecutionService = getService(RouteExecutionService.class);
        RouteSymbolConverter routeSymbolConverter = new RouteSymbolConverter();

        // Injection sets routeExecutionClientService; it has to happen before registerService,
        // which would otherwise receive a null field.
        DaggerRouteExecutionClientComponent.factory().create(routeExecutionService, routeSymbolConverter)
            .inject(this);

        registerService(routeExecutionClientService, RouteExecutionClientService.class);
    }
}
