/*
 * Builds the object graph for the retrieved video feed track feature and fills a module loader
 * with its controller and notification provider. A caller obtains the component through
 * factory().create(...), which rejects null arguments and then runs initialize once from the
 * constructor. initialize wires the providers so that the model, the controller and the
 * notification provider are each created at most once per component. The controller and the
 * notification provider share that one model. inject then reads those providers and hands the
 * instances to the loader.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.discovery.component;

import com.privivio.sitaware.dataextensions.DataExtensionService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandlerRegistrationService;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.RetrievedVideoFeedTrackModuleLoader;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.RetrievedVideoFeedTrackModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.controller.RetrievedVideoFeedTrackController;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.controller.RetrievedVideoFeedTrackController_Factory;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.model.RetrievedVideoFeedTrackModel;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.model.RetrievedVideoFeedTrackModel_Factory;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification.RetrievedVideoFeedTrackNotificationProvider;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification.RetrievedVideoFeedTrackNotificationProvider_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
  * Dagger generated component implementation.
  */
public final class DaggerRetrievedVideoFeedTrackComponent implements RetrievedVideoFeedTrackComponent {
  /**
   * Memoized, so the controller and the notification provider receive the same model instance.
   */
  private Provider<RetrievedVideoFeedTrackModel> retrievedVideoFeedTrackModelProvider;

  /**
   * Wraps the notification service passed to create and always returns that exact instance.
   */
  private Provider<NotificationService> notificationServiceProvider;

  private Provider<RetrievedVideoFeedTrackController> retrievedVideoFeedTrackControllerProvider;

  private Provider<RetrievedVideoFeedTrackNotificationProvider> retrievedVideoFeedTrackNotificationProvider;

  private DaggerRetrievedVideoFeedTrackComponent(NotificationService notificationServiceParam,
      TrackHandlerRegistrationService trackHandlerService,
      DataExtensionService dataExtensionService) {
    initialize(notificationServiceParam, trackHandlerService, dataExtensionService);
  }

  public static RetrievedVideoFeedTrackComponent.Factory factory() {
    return new DaggerRetrievedVideoFeedTrackComponent.Factory();
  }

  private void initialize(final NotificationService notificationServiceParam,
      final TrackHandlerRegistrationService trackHandlerService,
      final DataExtensionService dataExtensionService) {
    // The model provider must be assigned before the controller and notification provider
    // factories below, because they capture it and would otherwise hold null.
    this.retrievedVideoFeedTrackModelProvider = DoubleCheck.provider(RetrievedVideoFeedTrackModel_Factory.create());
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    // DoubleCheck makes the first get() build the controller and every later get() return it, so
    // all injected loaders share one controller.
    this.retrievedVideoFeedTrackControllerProvider = DoubleCheck.provider(RetrievedVideoFeedTrackController_Factory.create(retrievedVideoFeedTrackModelProvider, notificationServiceProvider));
    this.retrievedVideoFeedTrackNotificationProvider = DoubleCheck.provider(RetrievedVideoFeedTrackNotificationProvider_Factory.create(retrievedVideoFeedTrackModelProvider));
  }

  @Override
  public void inject(RetrievedVideoFeedTrackModuleLoader retrievedVideoFeedTrackModuleLoader) {
    injectRetrievedVideoFeedTrackModuleLoader(retrievedVideoFeedTrackModuleLoader);
  }

  /**
   * Each call writes the same memoized controller and notification provider into the loader, so
   * injecting twice, or injecting two loaders, gives them identical objects.
   */
  private RetrievedVideoFeedTrackModuleLoader injectRetrievedVideoFeedTrackModuleLoader(
      RetrievedVideoFeedTrackModuleLoader instance) {
    RetrievedVideoFeedTrackModuleLoader_MembersInjector.injectRetrievedVideoFeedTrackController(instance, retrievedVideoFeedTrackControllerProvider.get());
    RetrievedVideoFeedTrackModuleLoader_MembersInjector.injectRetrievedVideoFeedTrackNotificationProvider(instance, retrievedVideoFeedTrackNotificationProvider.get());
    return instance;
  }

  private static final class Factory implements RetrievedVideoFeedTrackComponent.Factory {
    @Override
    public RetrievedVideoFeedTrackComponent create(NotificationService notificationService,
        TrackHandlerRegistrationService trackHandlerService,
        DataExtensionService dataExtensionService) {
      // A null argument fails here with a NullPointerException before any component is built, so
      // the wired providers never hold a null notification service.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(trackHandlerService);
      Preconditions.checkNotNull(dataExtensionService);
      return new DaggerRetrievedVideoFeedTrackComponent(notificationService, trackHandlerService, dataExtensionService);
    }
  }
}
