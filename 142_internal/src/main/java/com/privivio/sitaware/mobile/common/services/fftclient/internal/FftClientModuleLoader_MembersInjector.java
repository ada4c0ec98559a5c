/*
 * Assigns the seven @Inject fields of FftClientModuleLoader from providers. One Provider per field
 * is captured at construction, either directly or through the static create method. injectMembers
 * calls get() on each provider in the fields' declaration order and passes the result to a static
 * inject method. Each inject method writes one package-visible field directly, so a single field
 * can also be set on its own without the other providers.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal;

import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.FftStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.HeartbeatNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandlerRegistrationService;
import com.privivio.sitaware.mobile.common.services.positionclient.PositionClientService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FftClientModuleLoader_MembersInjector implements MembersInjector<FftClientModuleLoader> {
  /**
   * The providers are stored as given, and nothing is fetched from them until injectMembers runs.
   */
  private final Provider<PositionClientService> positionClientServiceProvider;

  private final Provider<FftClientService> fftClientServiceProvider;

  private final Provider<FftStcConnectionHandler> fftControllerProvider;

  private final Provider<FftNotificationProvider> notificationProvider;

  private final Provider<PositionNotificationProvider> positionNotificationProvider;

  private final Provider<HeartbeatNotificationProvider> heartbeatNotificationProvider;

  private final Provider<TrackHandlerRegistrationService> trackHandlerRegistrationServiceProvider;

  /**
   * The constructor only stores the seven providers, so a provider that would fail is not noticed
   * until injectMembers calls it.
   */
  public FftClientModuleLoader_MembersInjector(
      Provider<PositionClientService> positionClientServiceProvider,
      Provider<FftClientService> fftClientServiceProvider,
      Provider<FftStcConnectionHandler> fftControllerProvider,
      Provider<FftNotificationProvider> notificationProvider,
      Provider<PositionNotificationProvider> positionNotificationProvider,
      Provider<HeartbeatNotificationProvider> heartbeatNotificationProvider,
      Provider<TrackHandlerRegistrationService> trackHandlerRegistrationServiceProvider) {
    this.positionClientServiceProvider = positionClientServiceProvider;
    this.fftClientServiceProvider = fftClientServiceProvider;
    this.fftControllerProvider = fftControllerProvider;
    this.notificationProvider = notificationProvider;
    this.positionNotificationProvider = positionNotificationProvider;
    this.heartbeatNotificationProvider = heartbeatNotificationProvider;
    this.trackHandlerRegistrationServiceProvider = trackHandlerRegistrationServiceProvider;
  }

  /**
   * This static entry point does exactly what the constructor does, with the same seven providers
   * in the same order.
   */
  public static MembersInjector<FftClientModuleLoader> create(
      Provider<PositionClientService> positionClientServiceProvider,
      Provider<FftClientService> fftClientServiceProvider,
      Provider<FftStcConnectionHandler> fftControllerProvider,
      Provider<FftNotificationProvider> notificationProvider,
      Provider<PositionNotificationProvider> positionNotificationProvider,
      Provider<HeartbeatNotificationProvider> heartbeatNotificationProvider,
      Provider<TrackHandlerRegistrationService> trackHandlerRegistrationServiceProvider) {
    return new FftClientModuleLoader_MembersInjector(positionClientServiceProvider, fftClientServiceProvider, fftControllerProvider, notificationProvider, positionNotificationProvider, heartbeatNotificationProvider, trackHandlerRegistrationServiceProvider);
  }

  /**
   * The fields are filled in sequence by separate statements. If any get() throws, the fields
   * assigned before it keep their new values and the later ones stay unchanged.
   */
  @Override
  public void injectMembers(FftClientModuleLoader instance) {
    // get() is called at injection time, so the object a field receives depends on the provider
    // passed in. The provider decides whether it hands out a new instance or a shared one.
    injectPositionClientService(instance, positionClientServiceProvider.get());
    injectFftClientService(instance, fftClientServiceProvider.get());
    injectFftController(instance, fftControllerProvider.get());
    injectNotificationProvider(instance, notificationProvider.get());
    injectPositionNotificationProvider(instance, positionNotificationProvider.get());
    injectHeartbeatNotificationProvider(instance, heartbeatNotificationProvider.get());
    injectTrackHandlerRegistrationService(instance, trackHandlerRegistrationServiceProvider.get());
  }

  /**
   * Each inject method overwrites the field without any check, so a null value is stored as null.
   */
  public static void injectPositionClientService(FftClientModuleLoader instance,
      PositionClientService positionClientService) {
    instance.positionClientService = positionClientService;
  }

  public static void injectFftClientService(FftClientModuleLoader instance,
      FftClientService fftClientService) {
    instance.fftClientService = fftClientService;
  }

  /**
   * This method sets the handler that FftClientModuleLoader.onStopping later calls stop() on.
   */
  public static void injectFftController(FftClientModuleLoader instance,
      FftStcConnectionHandler fftController) {
    instance.fftController = fftController;
  }

  public static void injectNotificationProvider(FftClientModuleLoader instance,
      FftNotificationProvider notificationProvider) {
    instance.notificationProvider = notificationProvider;
  }

  public static void injectPositionNotificationProvider(FftClientModuleLoader instance,
      PositionNotificationProvider positionNotificationProvider) {
    instance.positionNotificationProvider = positionNotificationProvider;
  }

  public static void injectHeartbeatNotificationProvider(FftClientModuleLoader instance,
      HeartbeatNotificationProvider heartbeatNotificationProvider) {
    instance.heartbeatNotificationProvider = heartbeatNotificationProvider;
  }

  public static void injectTrackHandlerRegistrationService(FftClientModuleLoader instance,
      TrackHandlerRegistrationService trackHandlerRegistrationService) {
    instance.trackHandlerRegistrationService = trackHandlerRegistrationService;
  }
}
