/*
 * Implements the database component by wiring its one object graph from the bound
 * ConfigurationService. Each inject call builds a new chain, from configuration to helper to
 * provider, and hands the provider to the loader through the members injector's static setter.
 * Nothing in the chain is cached between calls, so two injects give two providers, each with its
 * own connection source. Instances come only from factory().create.
 */
package com.privivio.sitaware.mobile.desktop.framework.database.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.desktop.framework.database.DesktopDatabaseModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.database.DesktopDatabaseModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.desktop.framework.database.internal.DesktopDatabaseConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.database.internal.DesktopDatabaseHelper;
import com.privivio.sitaware.mobile.desktop.framework.database.internal.DesktopDatabaseProvider;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDesktopDatabaseComponent implements DesktopDatabaseComponent {
  // This is the only bound instance, and every object built here reaches it through
  // DesktopDatabaseConfiguration.
  private final ConfigurationService configurationService;

  private DaggerDesktopDatabaseComponent(ConfigurationService configurationServiceParam) {
    this.configurationService = configurationServiceParam;
  }

  public static DesktopDatabaseComponent.Factory factory() {
    return new Factory();
  }

  private DesktopDatabaseConfiguration getDesktopDatabaseConfiguration() {
    return new DesktopDatabaseConfiguration(configurationService);
  }

  private DesktopDatabaseHelper getDesktopDatabaseHelper() {
    return new DesktopDatabaseHelper(getDesktopDatabaseConfiguration());
  }

  private DesktopDatabaseProvider getDesktopDatabaseProvider() {
    return new DesktopDatabaseProvider(getDesktopDatabaseHelper());
  }

  @Override
  public void inject(DesktopDatabaseModuleLoader moduleLoader) {
    injectDesktopDatabaseModuleLoader(moduleLoader);
  }

  // Returns the instance for chaining, though inject ignores the result.
  private DesktopDatabaseModuleLoader injectDesktopDatabaseModuleLoader(
      DesktopDatabaseModuleLoader instance) {
    DesktopDatabaseModuleLoader_MembersInjector.injectDatabaseProvider(instance, getDesktopDatabaseProvider());
    return instance;
  }

  private static final class Factory implements DesktopDatabaseComponent.Factory {
    @Override
    public DesktopDatabaseComponent create(ConfigurationService configurationService) {
      // Rejects a null service up front, so the getters never build a configuration around null.
      Preconditions.checkNotNull(configurationService);
      return new DaggerDesktopDatabaseComponent(configurationService);
    }
  }
}
