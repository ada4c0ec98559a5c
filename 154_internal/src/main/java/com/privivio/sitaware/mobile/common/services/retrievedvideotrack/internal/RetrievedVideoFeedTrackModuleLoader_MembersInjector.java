/*
 * Assigns the loader's two injected fields from providers. injectMembers asks each provider for an
 * instance at injection time and writes it straight into the package-private field, the controller
 * first and then the notification provider. The static inject methods each set one field from a
 * value the caller already holds, and create simply wraps the constructor.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal;

import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.controller.RetrievedVideoFeedTrackController;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification.RetrievedVideoFeedTrackNotificationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrievedVideoFeedTrackModuleLoader_MembersInjector implements MembersInjector<RetrievedVideoFeedTrackModuleLoader> {
  /**
   * get() is called on this provider once per injectMembers call, so whether the same controller
   * is reused depends on the provider itself.
   */
  private final Provider<RetrievedVideoFeedTrackController> retrievedVideoFeedTrackControllerProvider;

  private final Provider<RetrievedVideoFeedTrackNotificationProvider> retrievedVideoFeedTrackNotificationProvider;

  public RetrievedVideoFeedTrackModuleLoader_MembersInjector(
      Provider<RetrievedVideoFeedTrackController> retrievedVideoFeedTrackControllerProvider,
      Provider<RetrievedVideoFeedTrackNotificationProvider> retrievedVideoFeedTrackNotificationProvider) {
    this.retrievedVideoFeedTrackControllerProvider = retrievedVideoFeedTrackControllerProvider;
    this.retrievedVideoFeedTrackNotificationProvider = retrievedVideoFeedTrackNotificationProvider;
  }

  public static MembersInjector<RetrievedVideoFeedTrackModuleLoader> create(
      Provider<RetrievedVideoFeedTrackController> retrievedVideoFeedTrackControllerProvider,
      Provider<RetrievedVideoFeedTrackNotificationProvider> retrievedVideoFeedTrackNotificationProvider) {
    return new RetrievedVideoFeedTrackModuleLoader_MembersInjector(retrievedVideoFeedTrackControllerProvider, retrievedVideoFeedTrackNotificationProvider);
  }

  @Override
  public void injectMembers(RetrievedVideoFeedTrackModuleLoader instance) {
    // Direct field assignment works because this class shares the loader's package and the target
    // fields have no access modifier.
    injectRetrievedVideoFeedTrackController(instance, retrievedVideoFeedTrackControllerProvider.get());
    injectRetrievedVideoFeedTrackNotificationProvider(instance, retrievedVideoFeedTrackNotificationProvider.get());
  }

  /**
   * This sets only the controller field; the notification provider field is left as it was.
   */
  public static void injectRetrievedVideoFeedTrackController(
      RetrievedVideoFeedTrackModuleLoader instance,
      RetrievedVideoFeedTrackController retrievedVideoFeedTrackController) {
    instance.retrievedVideoFeedTrackController = retrievedVideoFeedTrackController;
  }

  /**
   * This sets only the notification provider field; the controller field is left as it was.
   */
  public static void injectRetrievedVideoFeedTrackNotificationProvider(
      RetrievedVideoFeedTrackModuleLoader instance,
      RetrievedVideoFeedTrackNotificationProvider retrievedVideoFeedTrackNotificationProvider) {
    instance.retrievedVideoFeedTrackNotificationProvider = retrievedVideoFeedTrackNotificationProvider;
  }
}
