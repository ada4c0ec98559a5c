/*
 * Dagger Factory that builds UnitOrganizationServiceProvider from six Providers, one for each
 * constructor argument. get asks every provider for a value on each call and passes them to
 * newInstance, which calls the constructor. create only wraps the providers without building
 * anything.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitUpdateController;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds the provider for the constructor argument of the same type.
 */
public final class UnitOrganizationServiceProvider_Factory implements Factory<UnitOrganizationServiceProvider> {
  private final Provider<FftClientService> fftClientServiceProvider;

  private final Provider<UnitModel> unitModelProvider;

  private final Provider<UnitService> unitServiceProvider;

  private final Provider<HoldingReportServiceProvider> holdingReportServiceProvider;

  private final Provider<UnitUpdateController> unitUpdateControllerProvider;

  private final Provider<TimeProvider> timeProvider;

  public UnitOrganizationServiceProvider_Factory(Provider<FftClientService> fftClientServiceProvider,
      Provider<UnitModel> unitModelProvider, Provider<UnitService> unitServiceProvider,
      Provider<HoldingReportServiceProvider> holdingReportServiceProvider,
      Provider<UnitUpdateController> unitUpdateControllerProvider,
      Provider<TimeProvider> timeProvider) {
    this.fftClientServiceProvider = fftClientServiceProvider;
    this.unitModelProvider = unitModelProvider;
    this.unitServiceProvider = unitServiceProvider;
    this.holdingReportServiceProvider = holdingReportServiceProvider;
    this.unitUpdateControllerProvider = unitUpdateControllerProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Each call to get builds a new provider object; any single-instance behaviour has to come from
   * the component that uses this factory.
   */
  @Override
  public UnitOrganizationServiceProvider get() {
    return newInstance(fftClientServiceProvider.get(), unitModelProvider.get(), unitServiceProvider.get(), holdingReportServiceProvider.get(), unitUpdateControllerProvider.get(), timeProvider.get());
  }

  /**
   * Providers are stored here and not called until get runs.
   */
  public static UnitOrganizationServiceProvider_Factory create(Provider<FftClientService> fftClientServiceProvider,
      Provider<UnitModel> unitModelProvider, Provider<UnitService> unitServiceProvider,
      Provider<HoldingReportServiceProvider> holdingReportServiceProvider,
      Provider<UnitUpdateController> unitUpdateControllerProvider,
      Provider<TimeProvider> timeProvider) {
    return new UnitOrganizationServiceProvider_Factory(fftClientServiceProvider, unitModelProvider, unitServiceProvider, holdingReportServiceProvider, unitUpdateControllerProvider, timeProvider);
  }

  /**
   * Argument order follows the constructor, with the FFT client first and the unit model second.
   */
  public static UnitOrganizationServiceProvider newInstance(FftClientService fftClientService,
      UnitModel unitModel, UnitService unitService,
      HoldingReportServiceProvider holdingReportServiceProvider,
      UnitUpdateController unitUpdateController, TimeProvider timeProvider) {
    return new UnitOrganizationServiceProvider(fftClientService, unitModel, unitService, holdingReportServiceProvider, unitUpdateController, timeProvider);
  }
}
