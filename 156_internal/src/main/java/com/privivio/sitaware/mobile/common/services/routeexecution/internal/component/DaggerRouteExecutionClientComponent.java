/*
 * Builds the route execution client component from a RouteExecutionService and a
 * RouteSymbolConverter, and uses them to fill a RouteExecutionClientLoader. The factory checks
 * both inputs for null and keeps them in final fields. Each inject call then constructs a new
 * RouteExecutionClientServiceImpl with its own new RouteExecutionCalculatorImpl, and hands it to
 * the loader through RouteExecutionClientLoader_MembersInjector.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal.component;

import com.privivio.sitaware.mobile.common.framework.symbols.conversion.RouteSymbolConverter;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.RouteExecutionCalculatorImpl;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.RouteExecutionClientLoader;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.RouteExecutionClientLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.routeexecution.internal.RouteExecutionClientServiceImpl;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerRouteExecutionClientComponent implements RouteExecutionClientComponent {
  private final RouteExecutionService routeExecutionService;

  private final RouteSymbolConverter routeSymbolConverter;

  private DaggerRouteExecutionClientComponent(RouteExecutionService routeExecutionServiceParam,
      RouteSymbolConverter routeSymbolConverterParam) {
    this.routeExecutionService = routeExecutionServiceParam;
    this.routeSymbolConverter = routeSymbolConverterParam;
  }

  // Callers start here and must supply both bound instances through create before anything can be
  // injected.
  public static RouteExecutionClientComponent.Factory factory() {
    return new Factory();
  }

  // Nothing is cached, so two inject calls give their loaders separate service and calculator
  // instances that share only the two bound inputs.
  private RouteExecutionClientServiceImpl getRouteExecutionClientServiceImpl() {
    return new RouteExecutionClientServiceImpl(routeExecutionService, routeSymbolConverter, new RouteExecutionCalculatorImpl());
  }

  @Override
  public void inject(RouteExecutionClientLoader routeExecutionClientLoader) {
    injectRouteExecutionClientLoader(routeExecutionClientLoader);
  }

  private RouteExecutionClientLoader injectRouteExecutionClientLoader(
      RouteExecutionClientLoader instance) {
    RouteExecutionClientLoader_MembersInjector.injectRouteExecutionClientService(instance, getRouteExecutionClientServiceImpl());
    return instance;
  }

  private static final class Factory implements RouteExecutionClientComponent.Factory {
    @Override
    public RouteExecutionClientComponent create(RouteExecutionService routeExecutionService,
        RouteSymbolConverter routeSymbolConverter) {
      // A null argument fails here with a NullPointerException, at creation rather than later at
      // injection.
      Preconditions.checkNotNull(routeExecutionService);
      Preconditions.checkNotNull(routeSymbolConverter);
      return new DaggerRouteExecutionClientComponent(routeExecutionService, routeSymbolConverter);
    }
  }
}
