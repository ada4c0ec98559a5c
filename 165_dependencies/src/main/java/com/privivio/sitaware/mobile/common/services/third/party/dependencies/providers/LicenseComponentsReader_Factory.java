/*
 * Builds LicenseComponentsReader instances for Dagger: each get() call takes a JsonService from
 * the supplied provider and returns a new reader bound to the "components.json" resource, so no
 * reader instance is reused between calls.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseComponentsReader_Factory implements Factory<LicenseComponentsReader> {
  private final Provider<JsonService> jsonServiceProvider;

  public LicenseComponentsReader_Factory(Provider<JsonService> jsonServiceProvider) {
    this.jsonServiceProvider = jsonServiceProvider;
  }

  @Override
  public LicenseComponentsReader get() {
    // Asks the provider for a JsonService on every call, so whether readers share one service
    // depends on that provider's scope.
    return newInstance(jsonServiceProvider.get());
  }

  public static LicenseComponentsReader_Factory create(Provider<JsonService> jsonServiceProvider) {
    return new LicenseComponentsReader_Factory(jsonServiceProvider);
  }

  public static LicenseComponentsReader newInstance(JsonService jsonService) {
    return new LicenseComponentsReader(jsonService);
  }
}
