/*
 * Builds UnitOrganizationServiceImpl for Dagger from a Provider of its single dependency; get
 * fetches that value and passes it to newInstance, which calls the constructor.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.UnitOrganizationServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitOrganizationServiceImpl_Factory implements Factory<UnitOrganizationServiceImpl> {
  private final Provider<UnitOrganizationServiceProvider> organizationServiceProvider;

  public UnitOrganizationServiceImpl_Factory(
      Provider<UnitOrganizationServiceProvider> organizationServiceProvider) {
    this.organizationServiceProvider = organizationServiceProvider;
  }

  @Override
  public UnitOrganizationServiceImpl get() {
    // Returns a new instance on every call, with a fresh get() on the Provider each time.
    return newInstance(organizationServiceProvider.get());
  }

  public static UnitOrganizationServiceImpl_Factory create(
      Provider<UnitOrganizationServiceProvider> organizationServiceProvider) {
    return new UnitOrganizationServiceImpl_Factory(organizationServiceProvider);
  }

  /**
   * Static path for callers who already hold the dependency.
   */
  public static UnitOrganizationServiceImpl newInstance(
      UnitOrganizationServiceProvider organizationServiceProvider) {
    return new UnitOrganizationServiceImpl(organizationServiceProvider);
  }
}
