/*
 * Creates StatusServiceProvider instances from providers of the status configuration provider,
 * unit model, unit service and time provider. The get method resolves all four each time it is
 * called and passes them to the constructor. The create method wraps given providers in a new
 * factory, and newInstance takes resolved dependencies directly.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusServiceProvider_Factory 
    implements Factory<StatusServiceProvider> {
  private final Provider<StatusConfigurationProvider> statusConfigurationProvider;

  private final Provider<UnitModel> unitModelProvider;

  private final Provider<UnitService> unitServiceProvider;

  private final Provider<TimeProvider> timeProvider;

  public StatusServiceProvider_Factory(
      Provider<StatusConfigurationProvider> statusConfigurationProvider,
      Provider<UnitModel> unitModelProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<TimeProvider> timeProvider) {  
    // The constructor only stores the providers, and resolution waits until get is called.
    this.statusConfigurationProvider = statusConfigurationProvider;  this.unitModelProvider = unitModelProvider;  this.unitServiceProvider = unitServiceProvider;  this.timeProvider = timeProvider;}

  @Override public StatusServiceProvider get() {  
    // Every call constructs a new StatusServiceProvider with its own empty providers map and lock
    // object. Callers that need one shared instance depend on the scope applied where this factory
    // is used.
    return newInstance(statusConfigurationProvider.get(), unitModelProvider.get(), unitServiceProvider.get(), timeProvider.get());  }

  public static StatusServiceProvider_Factory create(
      Provider<StatusConfigurationProvider> statusConfigurationProvider,
      Provider<UnitModel> unitModelProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<TimeProvider> timeProvider) {  
    return new StatusServiceProvider_Factory(statusConfigurationProvider, unitModelProvider, unitServiceProvider, timeProvider);  }

  public static StatusServiceProvider newInstance(
      StatusConfigurationProvider statusConfigurationProvider,
      UnitModel unitModel,
      UnitService unitService,
      TimeProvider timeProvider) {  
    return new StatusServiceProvider(statusConfigurationProvider, unitModel, unitService, timeProvider);  }
}
