/*
 * Assigns the package-visible, non-final reader field of a LicenseRepositoryProvider after the
 * object already exists, which is why this class sits in the same package. injectMembers takes a
 * reader from the held provider, while the static injectReader lets the factory hand one in
 * directly.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseModel;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseWrapper;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseReader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicenseRepositoryProvider_MembersInjector<T extends LicenseModel, K extends LicenseWrapper> implements MembersInjector<LicenseRepositoryProvider<T, K>> {
  private final Provider<LicenseReader<T, K>> readerProvider;

  public LicenseRepositoryProvider_MembersInjector(
      Provider<LicenseReader<T, K>> readerProvider) {
    this.readerProvider = readerProvider;
  }

  public static <T extends LicenseModel, K extends LicenseWrapper> MembersInjector<LicenseRepositoryProvider<T, K>> create(
      Provider<LicenseReader<T, K>> readerProvider) {
    return new LicenseRepositoryProvider_MembersInjector<T, K>(readerProvider);
  }

  @Override
  public void injectMembers(LicenseRepositoryProvider<T, K> instance) {
    injectReader(instance, readerProvider.get());
  }

  public static <T extends LicenseModel, K extends LicenseWrapper> void injectReader(
      LicenseRepositoryProvider<T, K> instance, LicenseReader<T, K> reader) {
    // Replaces any reader already set, including the one stored by the constructor; the cached
    // list is left as it is, so entries fetched through the earlier reader stay in it.
    instance.reader = reader;
  }
}
