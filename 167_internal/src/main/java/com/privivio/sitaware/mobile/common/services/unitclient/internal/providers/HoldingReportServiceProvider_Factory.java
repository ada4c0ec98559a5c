/*
 * Builds HoldingReportServiceProvider instances for Dagger from nine javax.inject providers, one
 * per constructor dependency. create stores the providers in a new factory. Each call of get pulls
 * a value from every provider and passes them in constructor order to newInstance. newInstance
 * calls the @Inject constructor directly, so the argument order here must match that constructor's
 * parameter list.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingSettingsStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsEntryStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsReportStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTemplateStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTypeStore;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingReportServiceProvider_Factory implements Factory<HoldingReportServiceProvider> {
  /**
   * Each provider field maps to one constructor parameter of HoldingReportServiceProvider, and
   * they are declared in the same order.
   */
  private final Provider<HoldingServiceProvider> holdingServiceProvider;

  private final Provider<HoldingsEntryStore> holdingsEntryStoreProvider;

  private final Provider<HoldingsReportStore> holdingsReportStoreProvider;

  private final Provider<HoldingsTypeStore> holdingsTypeStoreProvider;

  private final Provider<HoldingsTemplateStore> holdingsTemplateStoreProvider;

  private final Provider<HoldingSettingsStore> holdingsSettingsStoreProvider;

  private final Provider<UnitService> unitServiceProvider;

  private final Provider<UnitModel> unitModelProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Only keeps the providers; no dependency is resolved until get is called.
   */
  public HoldingReportServiceProvider_Factory(Provider<HoldingServiceProvider> holdingServiceProvider, Provider<HoldingsEntryStore> holdingsEntryStoreProvider, Provider<HoldingsReportStore> holdingsReportStoreProvider, Provider<HoldingsTypeStore> holdingsTypeStoreProvider, Provider<HoldingsTemplateStore> holdingsTemplateStoreProvider, Provider<HoldingSettingsStore> holdingsSettingsStoreProvider, Provider<UnitService> unitServiceProvider, Provider<UnitModel> unitModelProvider, Provider<TimeProvider> timeProvider) {
    this.holdingServiceProvider = holdingServiceProvider;
    this.holdingsEntryStoreProvider = holdingsEntryStoreProvider;
    this.holdingsReportStoreProvider = holdingsReportStoreProvider;
    this.holdingsTypeStoreProvider = holdingsTypeStoreProvider;
    this.holdingsTemplateStoreProvider = holdingsTemplateStoreProvider;
    this.holdingsSettingsStoreProvider = holdingsSettingsStoreProvider;
    this.unitServiceProvider = unitServiceProvider;
    this.unitModelProvider = unitModelProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public HoldingReportServiceProvider get() {
    // Each provider is queried at every call, so whether dependencies are shared between instances
    // is decided by the providers, not by this factory.
    return newInstance(holdingServiceProvider.get(), holdingsEntryStoreProvider.get(), holdingsReportStoreProvider.get(), holdingsTypeStoreProvider.get(), holdingsTemplateStoreProvider.get(), holdingsSettingsStoreProvider.get(), unitServiceProvider.get(), unitModelProvider.get(), timeProvider.get());
  }

  /**
   * Static entry point that wraps the nine providers in a new factory without resolving any of
   * them.
   */
  public static HoldingReportServiceProvider_Factory create(Provider<HoldingServiceProvider> holdingServiceProvider, Provider<HoldingsEntryStore> holdingsEntryStoreProvider, Provider<HoldingsReportStore> holdingsReportStoreProvider, Provider<HoldingsTypeStore> holdingsTypeStoreProvider, Provider<HoldingsTemplateStore> holdingsTemplateStoreProvider, Provider<HoldingSettingsStore> holdingsSettingsStoreProvider, Provider<UnitService> unitServiceProvider, Provider<UnitModel> unitModelProvider, Provider<TimeProvider> timeProvider) {
    return new HoldingReportServiceProvider_Factory(holdingServiceProvider, holdingsEntryStoreProvider, holdingsReportStoreProvider, holdingsTypeStoreProvider, holdingsTemplateStoreProvider, holdingsSettingsStoreProvider, unitServiceProvider, unitModelProvider, timeProvider);
  }

  /**
   * Builds the service from values that are already resolved, bypassing the providers; the
   * positional order must stay aligned with the service's constructor.
   */
  public static HoldingReportServiceProvider newInstance(HoldingServiceProvider holdingServiceProvider, HoldingsEntryStore holdingsEntryStore, HoldingsReportStore holdingsReportStore, HoldingsTypeStore holdingsTypeStore, HoldingsTemplateStore holdingsTemplateStore, HoldingSettingsStore holdingsSettingsStore, UnitService unitService, UnitModel unitModel, TimeProvider timeProvider) {
    return new HoldingReportServiceProvider(holdingServiceProvider, holdingsEntryStore, holdingsReportStore, holdingsTypeStore, holdingsTemplateStore, holdingsSettingsStore, unitService, unitModel, timeProvider);
  }
}
