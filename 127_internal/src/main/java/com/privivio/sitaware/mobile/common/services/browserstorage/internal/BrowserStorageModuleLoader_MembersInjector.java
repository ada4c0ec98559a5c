/*
 * Assigns the loader's BrowserStorageService field in one of two ways: from a provider on each
 * injectMembers call, or directly through the static helper, which the component uses.
 */
package com.privivio.sitaware.mobile.common.services.browserstorage.internal;

import com.privivio.sitaware.mobile.common.services.browserstorage.BrowserStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowserStorageModuleLoader_MembersInjector implements MembersInjector<BrowserStorageModuleLoader> {
  private final Provider<BrowserStorageService> browserStorageServiceProvider;

  public BrowserStorageModuleLoader_MembersInjector(
      Provider<BrowserStorageService> browserStorageServiceProvider) {
    this.browserStorageServiceProvider = browserStorageServiceProvider;
  }

  public static MembersInjector<BrowserStorageModuleLoader> create(
      Provider<BrowserStorageService> browserStorageServiceProvider) {
    return new BrowserStorageModuleLoader_MembersInjector(
        browserStorageServiceProvider);
  }

  @Override
  public void injectMembers(BrowserStorageModuleLoader instance) {
    // Pulls a new value from the provider on every call, so whether repeated injections share one
    // service depends on that provider.
    injectBrowserStorageService(instance, browserStorageServiceProvider.get());
  }

  public static void injectBrowserStorageService(BrowserStorageModuleLoader instance,
      BrowserStorageService browserStorageService) {
    // This direct field write works only because this class shares the loader's package.
    instance.browserStorageService = browserStorageService;
  }
}
