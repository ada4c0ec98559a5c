/*
 * Fills the three @Inject fields of ThirdPartyDependenciesModuleLoader. The instance path,
 * injectMembers, pulls one value from each Provider and passes it to a static setter.
 * DaggerThirdPartyDependenciesComponent calls the static setters directly and never uses the
 * Provider fields. The setters write the loader's package-private fields, so this class only
 * compiles while it stays in the loader's package.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPartyDependenciesModuleLoader_MembersInjector implements MembersInjector<ThirdPartyDependenciesModuleLoader> {
  /**
   * Providers are held rather than values, so each injectMembers call asks them again and may
   * receive different objects each time.
   */
  private final Provider<JsonService> jsonServiceProvider;

  private final Provider<LicenseRepository<LicenseComponent>> licenseRepositoryProvider;

  private final Provider<LicenseRepository<LicenseTerm>> termsRepositoryProvider;

  public ThirdPartyDependenciesModuleLoader_MembersInjector(
      Provider<JsonService> jsonServiceProvider,
      Provider<LicenseRepository<LicenseComponent>> licenseRepositoryProvider,
      Provider<LicenseRepository<LicenseTerm>> termsRepositoryProvider) {
    this.jsonServiceProvider = jsonServiceProvider;
    this.licenseRepositoryProvider = licenseRepositoryProvider;
    this.termsRepositoryProvider = termsRepositoryProvider;
  }

  public static MembersInjector<ThirdPartyDependenciesModuleLoader> create(
      Provider<JsonService> jsonServiceProvider,
      Provider<LicenseRepository<LicenseComponent>> licenseRepositoryProvider,
      Provider<LicenseRepository<LicenseTerm>> termsRepositoryProvider) {
    return new ThirdPartyDependenciesModuleLoader_MembersInjector(jsonServiceProvider, licenseRepositoryProvider, termsRepositoryProvider);
  }

  @Override
  public void injectMembers(ThirdPartyDependenciesModuleLoader instance) {
    // Order is JSON service, then component repository, then terms repository; each Provider.get
    // runs exactly once per call.
    injectJsonService(instance, jsonServiceProvider.get());
    injectLicenseRepository(instance, licenseRepositoryProvider.get());
    injectTermsRepository(instance, termsRepositoryProvider.get());
  }

  public static void injectJsonService(ThirdPartyDependenciesModuleLoader instance,
      JsonService jsonService) {
    // Plain field write with no null check, so a null argument leaves the loader's field null.
    instance.jsonService = jsonService;
  }

  public static void injectLicenseRepository(ThirdPartyDependenciesModuleLoader instance,
      LicenseRepository<LicenseComponent> licenseRepository) {
    // Overwrites any repository the loader already had; the loader reads this field only when it
    // builds its provider.
    instance.licenseRepository = licenseRepository;
  }

  public static void injectTermsRepository(ThirdPartyDependenciesModuleLoader instance,
      LicenseRepository<LicenseTerm> termsRepository) {
    instance.termsRepository = termsRepository;
  }
}
