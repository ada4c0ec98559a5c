/*
 * Builds RouteExecutionClientServiceImpl for dependency injection from three providers, one per
 * constructor argument. Each get() call asks every provider once and constructs a new service, so
 * any sharing of instances depends on the providers or on whatever holds this factory, not on the
 * factory itself.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal;

import com.privivio.sitaware.mobile.common.framework.symbols.conversion.RouteSymbolConverter;
import com.privivio.sitaware.mobile.common.services.routeexecution.RouteExecutionCalculator;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RouteExecutionClientServiceImpl_Factory implements Factory<RouteExecutionClientServiceImpl> {
  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  private final Provider<RouteSymbolConverter> routeSymbolConverterProvider;

  private final Provider<RouteExecutionCalculator> routeExecutionCalculatorProvider;

  public RouteExecutionClientServiceImpl_Factory(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<RouteSymbolConverter> routeSymbolConverterProvider,
      Provider<RouteExecutionCalculator> routeExecutionCalculatorProvider) {
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.routeSymbolConverterProvider = routeSymbolConverterProvider;
    this.routeExecutionCalculatorProvider = routeExecutionCalculatorProvider;
  }

  @Override
  public RouteExecutionClientServiceImpl get() {
    // Arguments follow the constructor's order: execution service, then symbol converter, then
    // calculator.
    return newInstance(routeExecutionServiceProvider.get(), routeSymbolConverterProvider.get(), routeExecutionCalculatorProvider.get());
  }

  // Unlike the calculator's factory, this one is not shared: each create call makes a new factory
  // around the given providers.
  public static RouteExecutionClientServiceImpl_Factory create(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<RouteSymbolConverter> routeSymbolConverterProvider,
      Provider<RouteExecutionCalculator> routeExecutionCalculatorProvider) {
    return new RouteExecutionClientServiceImpl_Factory(routeExecutionServiceProvider, routeSymbolConverterProvider, routeExecutionCalculatorProvider);
  }

  // Builds the service directly from ready instances, bypassing the providers.
  public static RouteExecutionClientServiceImpl newInstance(
      RouteExecutionService routeExecutionService, RouteSymbolConverter routeSymbolConverter,
      RouteExecutionCalculator routeExecutionCalculator) {
    return new RouteExecutionClientServiceImpl(routeExecutionService, routeSymbolConverter, routeExecutionCalculator);
  }
}
