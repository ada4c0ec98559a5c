/*
 * Builds LicenseTermsReader instances for Dagger; each get() takes a JsonService from the provider
 * and returns a new reader bound to the "license-terms.json" resource.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseTermsReader_Factory implements Factory<LicenseTermsReader> {
  private final Provider<JsonService> jsonServiceProvider;

  public LicenseTermsReader_Factory(Provider<JsonService> jsonServiceProvider) {
    this.jsonServiceProvider = jsonServiceProvider;
  }

  @Override
  public LicenseTermsReader get() {
    return newInstance(jsonServiceProvider.get());
  }

  public static LicenseTermsReader_Factory create(Provider<JsonService> jsonServiceProvider) {
    return new LicenseTermsReader_Factory(jsonServiceProvider);
  }

  /**
   * Static entry point that bypasses the provider, constructing a reader from a JsonService the
   * caller already holds.
   */
  public static LicenseTermsReader newInstance(JsonService jsonService) {
    return new LicenseTermsReader(jsonService);
  }
}
