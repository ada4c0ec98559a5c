/*
 * Assigns the loader's databaseProvider field in one of two ways. The instance method asks its
 * Provider for a fresh value on each call. The static setter takes a value that the component has
 * already built.
 */
package com.privivio.sitaware.mobile.desktop.framework.database;

import com.privivio.sitaware.mobile.desktop.framework.database.internal.DesktopDatabaseProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DesktopDatabaseModuleLoader_MembersInjector implements MembersInjector<DesktopDatabaseModuleLoader> {
  private final Provider<DesktopDatabaseProvider> databaseProvider;

  public DesktopDatabaseModuleLoader_MembersInjector(
      Provider<DesktopDatabaseProvider> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<DesktopDatabaseModuleLoader> create(
      Provider<DesktopDatabaseProvider> databaseProvider) {
    return new DesktopDatabaseModuleLoader_MembersInjector(databaseProvider);
  }

  @Override
  public void injectMembers(DesktopDatabaseModuleLoader instance) {
    injectDatabaseProvider(instance, databaseProvider.get());
  }

  public static void injectDatabaseProvider(DesktopDatabaseModuleLoader instance,
      DesktopDatabaseProvider databaseProvider) {
    // This direct field write works only because the field has package access and this class is in
    // the same package.
    instance.databaseProvider = databaseProvider;
  }
}
