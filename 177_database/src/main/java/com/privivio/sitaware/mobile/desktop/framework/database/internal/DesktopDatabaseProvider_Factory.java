/*
 * Supplies DesktopDatabaseProvider objects. get pulls a helper from its Provider and builds a new
 * provider around it, and newInstance does the same with a helper in hand. Each result starts with
 * no connection source and opens its own on first use.
 */
package com.privivio.sitaware.mobile.desktop.framework.database.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DesktopDatabaseProvider_Factory implements Factory<DesktopDatabaseProvider> {
  private final Provider<DesktopDatabaseHelper> databaseHelperProvider;

  public DesktopDatabaseProvider_Factory(Provider<DesktopDatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public DesktopDatabaseProvider get() {
    return newInstance(databaseHelperProvider.get());
  }

  public static DesktopDatabaseProvider_Factory create(
      Provider<DesktopDatabaseHelper> databaseHelperProvider) {
    return new DesktopDatabaseProvider_Factory(databaseHelperProvider);
  }

  public static DesktopDatabaseProvider newInstance(DesktopDatabaseHelper databaseHelper) {
    return new DesktopDatabaseProvider(databaseHelper);
  }
}
