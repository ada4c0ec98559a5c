/*
 * Dagger factory that builds FcsAttachmentPlugin instances, taking the file controller from its
 * provider each time an instance is requested.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.plugin;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.FcsFileController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsAttachmentPlugin_Factory implements Factory<FcsAttachmentPlugin> {
  private final Provider<FcsFileController> fileControllerProvider;

  public FcsAttachmentPlugin_Factory(Provider<FcsFileController> fileControllerProvider) {
    this.fileControllerProvider = fileControllerProvider;
  }

  @Override
  public FcsAttachmentPlugin get() {
    // The provider is asked afresh on every call, so whether plugins share a controller depends on
    // how that provider is scoped.
    return newInstance(fileControllerProvider.get());
  }

  public static FcsAttachmentPlugin_Factory create(
      Provider<FcsFileController> fileControllerProvider) {
    return new FcsAttachmentPlugin_Factory(fileControllerProvider);
  }

  /**
   * Builds the plugin directly from a controller that has already been resolved, without going
   * through a provider.
   */
  public static FcsAttachmentPlugin newInstance(FcsFileController fileController) {
    return new FcsAttachmentPlugin(fileController);
  }
}
