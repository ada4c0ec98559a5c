/*
 * Creates HoldingTemplateServiceProvider instances from six providers: holding service provider,
 * unit service, template store, settings store, time provider and unit model. The get method
 * resolves all six each time it is called and passes them to the constructor in the same order.
 * The create method wraps given providers in a new factory, and newInstance builds the object
 * directly from dependencies the caller already holds.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingSettingsStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTemplateStore;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingTemplateServiceProvider_Factory 
    implements Factory<HoldingTemplateServiceProvider> {
  private final Provider<HoldingServiceProvider> holdingServiceProvider;

  private final Provider<UnitService> unitServiceProvider;

  private final Provider<HoldingsTemplateStore> templateStoreProvider;

  private final Provider<HoldingSettingsStore> settingsStoreProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<UnitModel> unitModelProvider;

  public HoldingTemplateServiceProvider_Factory(
      Provider<HoldingServiceProvider> holdingServiceProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<HoldingsTemplateStore> templateStoreProvider,
      Provider<HoldingSettingsStore> settingsStoreProvider,
      Provider<TimeProvider> timeProvider,
      Provider<UnitModel> unitModelProvider) {  
    // The constructor only stores the providers, so creating the factory does not build any
    // dependency; resolution waits until get is called.
    this.holdingServiceProvider = holdingServiceProvider;  this.unitServiceProvider = unitServiceProvider;  this.templateStoreProvider = templateStoreProvider;  this.settingsStoreProvider = settingsStoreProvider;  this.timeProvider = timeProvider;  this.unitModelProvider = unitModelProvider;}

  @Override public HoldingTemplateServiceProvider get() {  
    // Every call constructs a new HoldingTemplateServiceProvider. Its dependencies are shared with
    // earlier results only if their own providers return the same objects.
    return newInstance(holdingServiceProvider.get(), unitServiceProvider.get(), templateStoreProvider.get(), settingsStoreProvider.get(), timeProvider.get(), unitModelProvider.get());  }

  public static HoldingTemplateServiceProvider_Factory create(
      Provider<HoldingServiceProvider> holdingServiceProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<HoldingsTemplateStore> templateStoreProvider,
      Provider<HoldingSettingsStore> settingsStoreProvider,
      Provider<TimeProvider> timeProvider,
      Provider<UnitModel> unitModelProvider) {  
    // Each create call returns a distinct factory object wrapping the given providers.
    return new HoldingTemplateServiceProvider_Factory(holdingServiceProvider, unitServiceProvider, templateStoreProvider, settingsStoreProvider, timeProvider, unitModelProvider);  }

  public static HoldingTemplateServiceProvider newInstance(
      HoldingServiceProvider holdingServiceProvider,
      UnitService unitService,
      HoldingsTemplateStore templateStore,
      HoldingSettingsStore settingsStore,
      TimeProvider timeProvider,
      UnitModel unitModel) {  
    // Lets callers that already hold the dependencies bypass the providers; no checks are made on
    // the arguments here.
    return new HoldingTemplateServiceProvider(holdingServiceProvider, unitService, templateStore, settingsStore, timeProvider, unitModel);  }
}
