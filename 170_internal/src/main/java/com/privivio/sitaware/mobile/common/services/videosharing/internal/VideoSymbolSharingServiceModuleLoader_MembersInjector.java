/*
 * Fills the injected fields of a VideoSymbolSharingServiceModuleLoader for Dagger. It keeps one
 * provider per field, and injectMembers asks each provider for a value and stores it through the
 * matching static helper, in the order the fields are declared. The helpers write the loader's
 * package-private fields directly, which is why those fields are not private. create and the
 * constructor both build an injector from the same five providers.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal;

import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolFilteringController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolSharingController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.notification.VideoFeedSharedNotificationProvider;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.stc.VideoSymbolSharingStcConnectionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoSymbolSharingServiceModuleLoader_MembersInjector implements MembersInjector<VideoSymbolSharingServiceModuleLoader> {
  /**
   * Provider for the sharing controller field; its get() is called once per injectMembers call.
   */
  private final Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider;

  private final Provider<VideoSymbolFilteringController> videoSymbolFilteringControllerProvider;

  /**
   * Typed as the implementation class to match the loader field, which onStart later registers
   * under the VideoSymbolSharingService interface.
   */
  private final Provider<VideoSymbolSharingServiceImpl> videoSymbolSharingServiceProvider;

  private final Provider<VideoFeedSharedNotificationProvider> videoFeedSharedNotificationProvider;

  private final Provider<VideoSymbolSharingStcConnectionHandler> videoSymbolSharingStcConnectionHandlerProvider;

  /**
   * Stores the five providers without calling them; no value is fetched until injectMembers runs.
   */
  public VideoSymbolSharingServiceModuleLoader_MembersInjector(
      Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider,
      Provider<VideoSymbolFilteringController> videoSymbolFilteringControllerProvider,
      Provider<VideoSymbolSharingServiceImpl> videoSymbolSharingServiceProvider,
      Provider<VideoFeedSharedNotificationProvider> videoFeedSharedNotificationProvider,
      Provider<VideoSymbolSharingStcConnectionHandler> videoSymbolSharingStcConnectionHandlerProvider) {
    this.videoSymbolSharingControllerProvider = videoSymbolSharingControllerProvider;
    this.videoSymbolFilteringControllerProvider = videoSymbolFilteringControllerProvider;
    this.videoSymbolSharingServiceProvider = videoSymbolSharingServiceProvider;
    this.videoFeedSharedNotificationProvider = videoFeedSharedNotificationProvider;
    this.videoSymbolSharingStcConnectionHandlerProvider = videoSymbolSharingStcConnectionHandlerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<VideoSymbolSharingServiceModuleLoader> create(
      Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider,
      Provider<VideoSymbolFilteringController> videoSymbolFilteringControllerProvider,
      Provider<VideoSymbolSharingServiceImpl> videoSymbolSharingServiceProvider,
      Provider<VideoFeedSharedNotificationProvider> videoFeedSharedNotificationProvider,
      Provider<VideoSymbolSharingStcConnectionHandler> videoSymbolSharingStcConnectionHandlerProvider) {
    return new VideoSymbolSharingServiceModuleLoader_MembersInjector(videoSymbolSharingControllerProvider, videoSymbolFilteringControllerProvider, videoSymbolSharingServiceProvider, videoFeedSharedNotificationProvider, videoSymbolSharingStcConnectionHandlerProvider);
  }

  /**
   * Overwrites all five fields on each call, so injecting the same loader twice replaces the
   * earlier values with whatever the providers return then.
   */
  @Override
  public void injectMembers(VideoSymbolSharingServiceModuleLoader instance) {
    // Order follows field declaration; none of these assignments reads another field, so no field
    // depends on another being set first.
    injectVideoSymbolSharingController(instance, videoSymbolSharingControllerProvider.get());
    injectVideoSymbolFilteringController(instance, videoSymbolFilteringControllerProvider.get());
    injectVideoSymbolSharingService(instance, videoSymbolSharingServiceProvider.get());
    injectVideoFeedSharedNotificationProvider(instance, videoFeedSharedNotificationProvider.get());
    injectVideoSymbolSharingStcConnectionHandler(instance, videoSymbolSharingStcConnectionHandlerProvider.get());
  }

  /**
   * Static and takes a plain value, so a single field can be set from an object already in hand
   * without going through a provider.
   */
  public static void injectVideoSymbolSharingController(
      VideoSymbolSharingServiceModuleLoader instance,
      VideoSymbolSharingController videoSymbolSharingController) {
    instance.videoSymbolSharingController = videoSymbolSharingController;
  }

  /**
   * Sets the filtering controller that onStop later stops.
   */
  public static void injectVideoSymbolFilteringController(
      VideoSymbolSharingServiceModuleLoader instance,
      VideoSymbolFilteringController videoSymbolFilteringController) {
    instance.videoSymbolFilteringController = videoSymbolFilteringController;
  }

  /**
   * Sets the object that onStart registers as the public sharing service.
   */
  public static void injectVideoSymbolSharingService(
      VideoSymbolSharingServiceModuleLoader instance,
      VideoSymbolSharingServiceImpl videoSymbolSharingService) {
    instance.videoSymbolSharingService = videoSymbolSharingService;
  }

  /**
   * Sets the provider that onStart registers with the notification service.
   */
  public static void injectVideoFeedSharedNotificationProvider(
      VideoSymbolSharingServiceModuleLoader instance,
      VideoFeedSharedNotificationProvider videoFeedSharedNotificationProvider) {
    instance.videoFeedSharedNotificationProvider = videoFeedSharedNotificationProvider;
  }

  /**
   * Sets the handler whose STC listening onStart switches on and onStop switches off.
   */
  public static void injectVideoSymbolSharingStcConnectionHandler(
      VideoSymbolSharingServiceModuleLoader instance,
      VideoSymbolSharingStcConnectionHandler videoSymbolSharingStcConnectionHandler) {
    instance.videoSymbolSharingStcConnectionHandler = videoSymbolSharingStcConnectionHandler;
  }
}
