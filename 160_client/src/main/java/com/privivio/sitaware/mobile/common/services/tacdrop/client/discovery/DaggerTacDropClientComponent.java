/*
 * Assembles the TacDrop client object graph from six caller-supplied instances, then injects the
 * module loader with a plugin registry and the main client service. The factory checks every
 * argument for null, the constructor wires all providers once, and inject() pulls the service from
 * them. The operation controller, client controller and service implementation are memoized, so
 * one of each exists per component. The same operation controller object sits inside both the
 * client controller and the service.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.TacDropClientService;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.OperationFactory;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.OperationFactory_Factory;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.TacDropClientController;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.TacDropClientController_Factory;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.TacDropOperationController;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.TacDropOperationController_Factory;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFinder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerTacDropClientComponent implements TacDropClientComponent {
  private Provider<NotificationService> notificationServiceProvider;

  private Provider<TacDropOperationController> tacDropOperationControllerProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<PluginRegistry> registryProvider;

  /**
   * Kept as a plain field alongside registryProvider because injection hands over the instance
   * itself.
   */
  private final PluginRegistry registry;

  private Provider<DriveFinder> driveFinderProvider;

  private Provider<DriveIOHandler> driveIOHandlerProvider;

  private Provider<OperationFactory> operationFactoryProvider;

  private Provider<SystemSettings> systemSettingsProvider;

  private Provider<TacDropClientController> tacDropClientControllerProvider;

  private Provider<TacDropClientServiceImpl> tacDropClientServiceImplProvider;

  private DaggerTacDropClientComponent(NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam, SystemSettings systemSettingsParam,
      PluginRegistry registryParam, DriveFinder driveFinderParam,
      DriveIOHandler driveIOHandlerParam) {
    // Stored before initialize, though initialize does not read it. Both registry references hold
    // the same object.
    this.registry = registryParam;
    initialize(notificationServiceParam, configurationServiceParam, systemSettingsParam, registryParam, driveFinderParam, driveIOHandlerParam);
  }

  public static TacDropClientComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NotificationService notificationServiceParam,
      final ConfigurationService configurationServiceParam,
      final SystemSettings systemSettingsParam, final PluginRegistry registryParam,
      final DriveFinder driveFinderParam, final DriveIOHandler driveIOHandlerParam) {
    // Order matters here. Each create call stores the provider references it is given, so every
    // provider must be assigned before it is passed to a later factory, or that factory would hold
    // null.
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    // DoubleCheck memoizes, so the controller and its executor are built on the first get() and
    // reused afterwards.
    this.tacDropOperationControllerProvider = DoubleCheck.provider(TacDropOperationController_Factory.create(notificationServiceProvider));
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.registryProvider = InstanceFactory.create(registryParam);
    this.driveFinderProvider = InstanceFactory.create(driveFinderParam);
    this.driveIOHandlerProvider = InstanceFactory.create(driveIOHandlerParam);
    // Left unmemoized, unlike the three wrapped providers. Its only consumer here is the client
    // controller factory.
    this.operationFactoryProvider = OperationFactory_Factory.create(configurationServiceProvider, registryProvider, driveFinderProvider, driveIOHandlerProvider);
    this.systemSettingsProvider = InstanceFactory.create(systemSettingsParam);
    // driveIOHandlerProvider feeds both this controller and the operation factory, so both see the
    // same DriveIOHandler instance.
    this.tacDropClientControllerProvider = DoubleCheck.provider(TacDropClientController_Factory.create(tacDropOperationControllerProvider, operationFactoryProvider, systemSettingsProvider, driveIOHandlerProvider));
    // The service shares tacDropOperationControllerProvider with the client controller, so both
    // reach one operation controller.
    this.tacDropClientServiceImplProvider = DoubleCheck.provider(TacDropClientServiceImpl_Factory.create(tacDropClientControllerProvider, tacDropOperationControllerProvider));
  }

  @Override
  public void inject(TacDropClientModuleLoader loader) {
    injectTacDropClientModuleLoader(loader);
  }

  /**
   * Sets the registry first, then the service. The first inject triggers the get() that builds the
   * service and, through it, both controllers; later injects reuse them.
   */
  private TacDropClientModuleLoader injectTacDropClientModuleLoader(
      TacDropClientModuleLoader instance) {
    TacDropClientModuleLoader_MembersInjector.injectPluginRegistry(instance, registry);
    // The cast reflects the binding of TacDropClientService to the implementation in
    // TacDropClientModule.
    TacDropClientModuleLoader_MembersInjector.injectMainClientService(instance, (TacDropClientService) tacDropClientServiceImplProvider.get());
    return instance;
  }

  private static final class Factory implements TacDropClientComponent.Factory {
    @Override
    public TacDropClientComponent create(NotificationService notificationService,
        ConfigurationService configurationService, SystemSettings systemSettings,
        PluginRegistry registry, DriveFinder driveFinder, DriveIOHandler driveIOHandler) {
      // Each null check throws before construction, so a component never exists with a missing
      // dependency.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(systemSettings);
      Preconditions.checkNotNull(registry);
      Preconditions.checkNotNull(driveFinder);
      Preconditions.checkNotNull(driveIOHandler);
      return new DaggerTacDropClientComponent(notificationService, configurationService, systemSettings, registry, driveFinder, driveIOHandler);
    }
  }
}
