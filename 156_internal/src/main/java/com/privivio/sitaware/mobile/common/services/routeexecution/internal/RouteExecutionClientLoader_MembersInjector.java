/*
 * Fills RouteExecutionClientLoader's injected field: injectMembers asks the held provider for a
 * RouteExecutionClientService and writes it straight into the loader's package-private field,
 * which is why that field cannot be private. The static inject method lets callers set the field
 * from an instance they already hold.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.internal;

import com.privivio.sitaware.mobile.common.services.routeexecution.RouteExecutionClientService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RouteExecutionClientLoader_MembersInjector implements MembersInjector<RouteExecutionClientLoader> {
  private final Provider<RouteExecutionClientService> routeExecutionClientServiceProvider;

  public RouteExecutionClientLoader_MembersInjector(
      Provider<RouteExecutionClientService> routeExecutionClientServiceProvider) {
    this.routeExecutionClientServiceProvider = routeExecutionClientServiceProvider;
  }

  public static MembersInjector<RouteExecutionClientLoader> create(
      Provider<RouteExecutionClientService> routeExecutionClientServiceProvider) {
    return new RouteExecutionClientLoader_MembersInjector(routeExecutionClientServiceProvider);
  }

  @Override
  public void injectMembers(RouteExecutionClientLoader instance) {
    // The provider is asked again on every call, so injecting twice may yield different instances,
    // depending on how the provider is scoped.
    injectRouteExecutionClientService(instance, routeExecutionClientServiceProvider.get());
  }

  public static void injectRouteExecutionClientService(RouteExecutionClientLoader instance,
      RouteExecutionClientService routeExecutionClientService) {
    instance.routeExecutionClientService = routeExecutionClientService;
  }
}
