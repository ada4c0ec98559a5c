/*
 * Builds LicenseRepositoryProvider instances for Dagger in two steps: constructor injection with a
 * reader from readerProvider, then field injection through the members injector with a reader from
 * memberReaderProvider. Both steps write the same reader field, so the repository ends up using
 * the field-injected reader. Each get() returns a new repository with its own empty cache list, so
 * cached lookups are never shared between instances.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseModel;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseWrapper;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseReader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseRepositoryProvider_Factory<T extends LicenseModel, K extends LicenseWrapper> implements Factory<LicenseRepositoryProvider<T, K>> {
  private final Provider<LicenseReader<T, K>> readerProvider;

  private final Provider<LicenseReader<T, K>> memberReaderProvider;

  public LicenseRepositoryProvider_Factory(Provider<LicenseReader<T, K>> readerProvider,
      Provider<LicenseReader<T, K>> memberReaderProvider) {
    this.readerProvider = readerProvider;
    this.memberReaderProvider = memberReaderProvider;
  }

  @Override
  public LicenseRepositoryProvider<T, K> get() {
    LicenseRepositoryProvider<T, K> instance = newInstance(readerProvider.get());
    // Runs after construction and overwrites the reader the constructor stored, so later lookups
    // go to the reader from memberReaderProvider.
    LicenseRepositoryProvider_MembersInjector.injectReader(instance, memberReaderProvider.get());
    return instance;
  }

  public static <T extends LicenseModel, K extends LicenseWrapper> LicenseRepositoryProvider_Factory<T, K> create(
      Provider<LicenseReader<T, K>> readerProvider,
      Provider<LicenseReader<T, K>> memberReaderProvider) {
    return new LicenseRepositoryProvider_Factory<T, K>(readerProvider, memberReaderProvider);
  }

  public static <T extends LicenseModel, K extends LicenseWrapper> LicenseRepositoryProvider<T, K> newInstance(
      LicenseReader<T, K> reader) {
    return new LicenseRepositoryProvider<T, K>(reader);
  }
}
