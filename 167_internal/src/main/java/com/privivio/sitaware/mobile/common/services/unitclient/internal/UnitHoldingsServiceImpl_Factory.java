/*
 * Builds UnitHoldingsServiceImpl for Dagger from Providers of its three dependencies. get pulls
 * one instance from each Provider and passes them to newInstance, which calls the constructor.
 * create and newInstance are static shortcuts: one wraps the Providers, the other builds from
 * ready values. All three keep the constructor's parameter order: report provider, template
 * provider, holding provider.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitHoldingsServiceImpl_Factory implements Factory<UnitHoldingsServiceImpl> {
  private final Provider<HoldingReportServiceProvider> holdingReportServiceProvider;

  private final Provider<HoldingTemplateServiceProvider> templateProvider;

  private final Provider<HoldingServiceProvider> holdingServiceProvider;

  public UnitHoldingsServiceImpl_Factory(
      Provider<HoldingReportServiceProvider> holdingReportServiceProvider,
      Provider<HoldingTemplateServiceProvider> templateProvider,
      Provider<HoldingServiceProvider> holdingServiceProvider) {
    this.holdingReportServiceProvider = holdingReportServiceProvider;
    this.templateProvider = templateProvider;
    this.holdingServiceProvider = holdingServiceProvider;
  }

  @Override
  public UnitHoldingsServiceImpl get() {
    // Every call builds a new UnitHoldingsServiceImpl and asks each Provider again; this factory
    // keeps no instance itself.
    return newInstance(holdingReportServiceProvider.get(), templateProvider.get(), holdingServiceProvider.get());
  }

  public static UnitHoldingsServiceImpl_Factory create(
      Provider<HoldingReportServiceProvider> holdingReportServiceProvider,
      Provider<HoldingTemplateServiceProvider> templateProvider,
      Provider<HoldingServiceProvider> holdingServiceProvider) {
    return new UnitHoldingsServiceImpl_Factory(holdingReportServiceProvider, templateProvider, holdingServiceProvider);
  }

  /**
   * Skips the Providers, so the caller supplies already-built dependencies in constructor order.
   */
  public static UnitHoldingsServiceImpl newInstance(
      HoldingReportServiceProvider holdingReportServiceProvider,
      HoldingTemplateServiceProvider templateProvider,
      HoldingServiceProvider holdingServiceProvider) {
    return new UnitHoldingsServiceImpl(holdingReportServiceProvider, templateProvider, holdingServiceProvider);
  }
}
