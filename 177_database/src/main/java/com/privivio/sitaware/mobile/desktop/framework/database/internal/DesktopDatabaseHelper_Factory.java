/*
 * Supplies DesktopDatabaseHelper objects. get asks its Provider for a configuration and wraps it
 * in a new helper, and the static newInstance does the same with a configuration the caller
 * already has. create builds this factory from a Provider.
 */
package com.privivio.sitaware.mobile.desktop.framework.database.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DesktopDatabaseHelper_Factory implements Factory<DesktopDatabaseHelper> {
  private final Provider<DesktopDatabaseConfiguration> configurationProvider;

  public DesktopDatabaseHelper_Factory(
      Provider<DesktopDatabaseConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DesktopDatabaseHelper get() {
    return newInstance(configurationProvider.get());
  }

  public static DesktopDatabaseHelper_Factory create(
      Provider<DesktopDatabaseConfiguration> configurationProvider) {
    return new DesktopDatabaseHelper_Factory(configurationProvider);
  }

  public static DesktopDatabaseHelper newInstance(
      DesktopDatabaseConfiguration configuration) {
    return new DesktopDatabaseHelper(configuration);
  }
}
