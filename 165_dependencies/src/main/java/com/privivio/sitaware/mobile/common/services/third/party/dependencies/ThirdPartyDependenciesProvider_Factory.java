/*
 * Dagger factory for ThirdPartyDependenciesProvider. get() resolves both repository Providers and
 * constructs a new provider. newInstance builds one from repositories the caller already holds.
 * Every get call yields a distinct instance, and nothing is cached here.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdPartyDependenciesProvider_Factory implements Factory<ThirdPartyDependenciesProvider> {
  /**
   * Kept as a Provider so the repository is resolved at get time rather than when the factory is
   * built.
   */
  private final Provider<LicenseRepository<LicenseComponent>> licenseRepositoryProvider;

  private final Provider<LicenseRepository<LicenseTerm>> termsRepositoryProvider;

  public ThirdPartyDependenciesProvider_Factory(
      Provider<LicenseRepository<LicenseComponent>> licenseRepositoryProvider,
      Provider<LicenseRepository<LicenseTerm>> termsRepositoryProvider) {
    this.licenseRepositoryProvider = licenseRepositoryProvider;
    this.termsRepositoryProvider = termsRepositoryProvider;
  }

  @Override
  public ThirdPartyDependenciesProvider get() {
    // The component repository is resolved before the terms repository, matching the constructor's
    // parameter order.
    return newInstance(licenseRepositoryProvider.get(), termsRepositoryProvider.get());
  }

  public static ThirdPartyDependenciesProvider_Factory create(
      Provider<LicenseRepository<LicenseComponent>> licenseRepositoryProvider,
      Provider<LicenseRepository<LicenseTerm>> termsRepositoryProvider) {
    return new ThirdPartyDependenciesProvider_Factory(licenseRepositoryProvider, termsRepositoryProvider);
  }

  /**
   * Skips the Providers, so the caller must supply both repositories itself.
   */
  public static ThirdPartyDependenciesProvider newInstance(
      LicenseRepository<LicenseComponent> licenseRepository,
      LicenseRepository<LicenseTerm> termsRepository) {
    return new ThirdPartyDependenciesProvider(licenseRepository, termsRepository);
  }
}
