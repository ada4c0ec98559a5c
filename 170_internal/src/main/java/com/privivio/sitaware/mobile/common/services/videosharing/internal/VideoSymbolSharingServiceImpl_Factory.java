/*
 * Supplies VideoSymbolSharingServiceImpl objects to Dagger. The factory holds a provider for the
 * controller, and each get() asks that provider for a controller and passes it to newInstance,
 * which calls the constructor. create wraps a provider in a new factory, and newInstance builds
 * the service from a controller already in hand.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal;

import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolSharingController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSymbolSharingServiceImpl_Factory implements Factory<VideoSymbolSharingServiceImpl> {
  private final Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider;

  public VideoSymbolSharingServiceImpl_Factory(
      Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider) {
    this.videoSymbolSharingControllerProvider = videoSymbolSharingControllerProvider;
  }

  @Override
  public VideoSymbolSharingServiceImpl get() {
    // Each call builds a new service object around whatever controller the provider returns at
    // that moment.
    return newInstance(videoSymbolSharingControllerProvider.get());
  }

  public static VideoSymbolSharingServiceImpl_Factory create(
      Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider) {
    return new VideoSymbolSharingServiceImpl_Factory(videoSymbolSharingControllerProvider);
  }

  public static VideoSymbolSharingServiceImpl newInstance(
      VideoSymbolSharingController videoSymbolSharingController) {
    return new VideoSymbolSharingServiceImpl(videoSymbolSharingController);
  }
}
