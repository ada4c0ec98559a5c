/*
 * Builds a TacDropClientController from four providers, asking each for its value only when get()
 * is called and not at construction. The component wraps this factory in a memoizing provider, so
 * in practice the controller is built once and later requests reuse it. The static newInstance
 * path skips the providers entirely.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.controller;

import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class TacDropClientController_Factory implements Factory<TacDropClientController> {
  private final Provider<TacDropOperationController> operationControllerProvider;

  private final Provider<OperationFactory> operationFactoryProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  private final Provider<DriveIOHandler> driveIOHandlerProvider;

  public TacDropClientController_Factory(
      Provider<TacDropOperationController> operationControllerProvider,
      Provider<OperationFactory> operationFactoryProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<DriveIOHandler> driveIOHandlerProvider) {
    this.operationControllerProvider = operationControllerProvider;
    this.operationFactoryProvider = operationFactoryProvider;
    this.systemSettingsProvider = systemSettingsProvider;
    this.driveIOHandlerProvider = driveIOHandlerProvider;
  }

  @Override
  public TacDropClientController get() {
    // Providers are resolved here, in argument order, so nothing is created until a controller is
    // actually requested.
    return newInstance(operationControllerProvider.get(), operationFactoryProvider.get(), systemSettingsProvider.get(), driveIOHandlerProvider.get());
  }

  /**
   * Only stores the four providers and queries none of them. Their values need to be obtainable
   * only by the time get() runs.
   */
  public static TacDropClientController_Factory create(
      Provider<TacDropOperationController> operationControllerProvider,
      Provider<OperationFactory> operationFactoryProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<DriveIOHandler> driveIOHandlerProvider) {
    return new TacDropClientController_Factory(operationControllerProvider, operationFactoryProvider, systemSettingsProvider, driveIOHandlerProvider);
  }

  /**
   * Builds the controller directly from ready-made dependencies. The argument order must match the
   * controller constructor.
   */
  public static TacDropClientController newInstance(
      TacDropOperationController operationController, OperationFactory operationFactory,
      SystemSettings systemSettings, DriveIOHandler driveIOHandler) {
    return new TacDropClientController(operationController, operationFactory, systemSettings, driveIOHandler);
  }
}
