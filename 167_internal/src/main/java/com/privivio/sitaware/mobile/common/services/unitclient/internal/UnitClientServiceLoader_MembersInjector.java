/*
 * Fills the four @Inject fields of UnitClientServiceLoader from four Providers given at
 * construction, implementing Dagger's MembersInjector. On each call, injectMembers asks every
 * Provider for a value once and hands it to a static setter. Each setter writes straight into the
 * loader's package-private field, and the setters can also be called on their own with a ready
 * value. Injection runs in a fixed order: holdings, organization, status, then the connection
 * handler.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import com.privivio.sitaware.mobile.common.services.unitclient.UnitHoldingsService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitStatusService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitStcConnectionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitClientServiceLoader_MembersInjector implements MembersInjector<UnitClientServiceLoader> {
  private final Provider<UnitHoldingsService> holdingsServiceProvider;

  private final Provider<UnitOrganizationService> organizationServiceProvider;

  private final Provider<UnitStatusService> statusServiceProvider;

  private final Provider<UnitStcConnectionHandler> unitStcConnectionHandlerProvider;

  public UnitClientServiceLoader_MembersInjector(Provider<UnitHoldingsService> holdingsServiceProvider,
      Provider<UnitOrganizationService> organizationServiceProvider,
      Provider<UnitStatusService> statusServiceProvider,
      Provider<UnitStcConnectionHandler> unitStcConnectionHandlerProvider) {
    this.holdingsServiceProvider = holdingsServiceProvider;
    this.organizationServiceProvider = organizationServiceProvider;
    this.statusServiceProvider = statusServiceProvider;
    this.unitStcConnectionHandlerProvider = unitStcConnectionHandlerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, with the same argument order: holdings,
   * organization, status, handler.
   */
  public static MembersInjector<UnitClientServiceLoader> create(
      Provider<UnitHoldingsService> holdingsServiceProvider,
      Provider<UnitOrganizationService> organizationServiceProvider,
      Provider<UnitStatusService> statusServiceProvider,
      Provider<UnitStcConnectionHandler> unitStcConnectionHandlerProvider) {
    return new UnitClientServiceLoader_MembersInjector(holdingsServiceProvider, organizationServiceProvider, statusServiceProvider, unitStcConnectionHandlerProvider);
  }

  @Override
  public void injectMembers(UnitClientServiceLoader instance) {
    // Each get() is called at injection time, so injecting twice fetches from every Provider
    // twice; whether that returns the same objects depends on the Provider.
    injectHoldingsService(instance, holdingsServiceProvider.get());
    injectOrganizationService(instance, organizationServiceProvider.get());
    injectStatusService(instance, statusServiceProvider.get());
    injectUnitStcConnectionHandler(instance, unitStcConnectionHandlerProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null value from a Provider leaves the loader's
   * field null.
   */
  public static void injectHoldingsService(UnitClientServiceLoader instance,
      UnitHoldingsService holdingsService) {
    instance.holdingsService = holdingsService;
  }

  public static void injectOrganizationService(UnitClientServiceLoader instance,
      UnitOrganizationService organizationService) {
    instance.organizationService = organizationService;
  }

  public static void injectStatusService(UnitClientServiceLoader instance,
      UnitStatusService statusService) {
    instance.statusService = statusService;
  }

  /**
   * The handler field is set last; onStart calls start on it only after inject has returned.
   */
  public static void injectUnitStcConnectionHandler(UnitClientServiceLoader instance,
      UnitStcConnectionHandler unitStcConnectionHandler) {
    instance.unitStcConnectionHandler = unitStcConnectionHandler;
  }
}
