/*
 * Wires the third-party licence module from a single JsonService. The factory null-checks that
 * service and stores it, and inject fills a ThirdPartyDependenciesModuleLoader's fields. For each
 * of the two model types, it creates a reader over the JSON service and builds a
 * LicenseRepositoryProvider with that reader. It then sets the provider's reader field with a
 * second, freshly created reader. Nothing is cached, so every inject call produces new readers and
 * repositories despite the component's @Singleton scope.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.discovery.component;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.ThirdPartyDependenciesModuleLoader;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.ThirdPartyDependenciesModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseComponentsWrapper;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseTermsWrapper;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers.LicenseComponentsReader;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers.LicenseRepositoryProvider;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers.LicenseRepositoryProvider_Factory;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers.LicenseRepositoryProvider_MembersInjector;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers.LicenseTermsReader;

import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class DaggerThirdPartyDependenciesComponent implements ThirdPartyDependenciesComponent {
  /**
   * The component's only state; it is shared by every reader this component builds and is written
   * straight into the loader.
   */
  private final JsonService jsonService;

  private DaggerThirdPartyDependenciesComponent(JsonService jsonServiceParam) {
    this.jsonService = jsonServiceParam;
  }

  public static ThirdPartyDependenciesComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Returns a new reader on each call, so the constructor argument and the injected reader field
   * come from separate calls.
   */
  private LicenseComponentsReader getLicenseComponentsReader() {
    return new LicenseComponentsReader(jsonService);
  }

  private LicenseRepositoryProvider<LicenseComponent, LicenseComponentsWrapper> getLicenseRepositoryProviderOfLicenseComponentAndLicenseComponentsWrapper() {
    // Construct first, then inject fields: one reader goes into the constructor and a second is
    // set as a field afterwards.
    return injectLicenseRepositoryProvider(LicenseRepositoryProvider_Factory.newInstance(getLicenseComponentsReader()));
  }

  private LicenseTermsReader getLicenseTermsReader() {
    return new LicenseTermsReader(jsonService);
  }

  /**
   * Same path as the component repository above, typed for LicenseTerm and LicenseTermsWrapper.
   */
  private LicenseRepositoryProvider<LicenseTerm, LicenseTermsWrapper> getLicenseRepositoryProviderOfLicenseTermAndLicenseTermsWrapper() {
    return injectLicenseRepositoryProvider2(LicenseRepositoryProvider_Factory.newInstance(getLicenseTermsReader()));
  }

  @Override
  public void inject(ThirdPartyDependenciesModuleLoader thirdPartyDependenciesModuleLoader) {
    // Delegates to the private helper; each call builds both repositories from scratch for the
    // given loader.
    injectThirdPartyDependenciesModuleLoader(thirdPartyDependenciesModuleLoader);
  }

  private LicenseRepositoryProvider<LicenseComponent, LicenseComponentsWrapper> injectLicenseRepositoryProvider(LicenseRepositoryProvider<LicenseComponent, LicenseComponentsWrapper> instance) {
    LicenseRepositoryProvider_MembersInjector.injectReader(instance, getLicenseComponentsReader());
    return instance;
  }

  private LicenseRepositoryProvider<LicenseTerm, LicenseTermsWrapper> injectLicenseRepositoryProvider2(LicenseRepositoryProvider<LicenseTerm, LicenseTermsWrapper> instance) {
    LicenseRepositoryProvider_MembersInjector.injectReader(instance, getLicenseTermsReader());
    return instance;
  }

  /**
   * Sets jsonService first, then the component repository, then the terms repository; each
   * repository built here is handed to this loader alone.
   */
  private ThirdPartyDependenciesModuleLoader injectThirdPartyDependenciesModuleLoader(ThirdPartyDependenciesModuleLoader instance) {
    ThirdPartyDependenciesModuleLoader_MembersInjector.injectJsonService(instance, jsonService);
    ThirdPartyDependenciesModuleLoader_MembersInjector.injectLicenseRepository(instance, getLicenseRepositoryProviderOfLicenseComponentAndLicenseComponentsWrapper());
    ThirdPartyDependenciesModuleLoader_MembersInjector.injectTermsRepository(instance, getLicenseRepositoryProviderOfLicenseTermAndLicenseTermsWrapper());
    return instance;
  }

  private static final class Factory implements ThirdPartyDependenciesComponent.Factory {
    @Override
    public ThirdPartyDependenciesComponent create(JsonService jsonService) {
      // A null JsonService fails here with a NullPointerException rather than later inside a
      // reader.
      Preconditions.checkNotNull(jsonService);
      return new DaggerThirdPartyDependenciesComponent(jsonService);
    }
  }
}
