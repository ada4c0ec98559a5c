/*
 * Declares the dependency graph for the route execution client. The RouteExecutionService and the
 * RouteSymbolConverter are supplied as instances when the component is created, and
 * RouteExecutionClientModule maps the client interfaces to their implementations.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal.component;

import com.privivio.sitaware.mobile.common.framework.symbols.conversion.RouteSymbolConverter;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.RouteExecutionClientLoader;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Component injects dependencies to the route execution client loader.
 */
@Component(modules = {RouteExecutionClientModule.class})
public interface RouteExecutionClientComponent {

    // Fills the loader's injected members with objects built from the two bound instances.
    void inject(RouteExecutionClientLoader routeExecutionClientLoader);

    @Component.Factory
    interface Factory {
        /**
         * Both parameters are bound as instances, so each becomes available to anything the
         * component builds.
         */
        RouteExecutionClientComponent create(
                @BindsInstance RouteExecutionService routeExecutionService,
                @BindsInstance RouteSymbolConverter routeSymbolConverter);
    }
}
