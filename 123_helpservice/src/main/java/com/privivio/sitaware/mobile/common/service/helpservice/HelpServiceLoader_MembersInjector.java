/*
 * Dagger members injector for HelpServiceLoader. injectMembers takes one HelpService from the
 * provider and writes it into the loader's helpService field through the static injectHelpService.
 */
package com.privivio.sitaware.mobile.common.service.helpservice;

import com.privivio.sitaware.mobile.common.service.helpserviceapi.HelpService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpServiceLoader_MembersInjector implements MembersInjector<HelpServiceLoader> {
  private final Provider<HelpService> helpServiceProvider;

  public HelpServiceLoader_MembersInjector(Provider<HelpService> helpServiceProvider) {
    this.helpServiceProvider = helpServiceProvider;
  }

  public static MembersInjector<HelpServiceLoader> create(
      Provider<HelpService> helpServiceProvider) {
    return new HelpServiceLoader_MembersInjector(helpServiceProvider);
  }

  @Override
  public void injectMembers(HelpServiceLoader instance) {
    injectHelpService(instance, helpServiceProvider.get());
  }

  /**
   * Static so a caller that already holds a value can set the field without a provider.
   */
  public static void injectHelpService(HelpServiceLoader instance, HelpService helpService) {
    instance.helpService = helpService;
  }
}
