/*
 * Supplies HFAttachmentPlugin instances to a Dagger graph. create wraps a provider of
 * HFAttachmentService. get resolves that service and builds a plugin through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.plugin;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFAttachmentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFAttachmentPlugin_Factory implements Factory<HFAttachmentPlugin> {
  private final Provider<HFAttachmentService> hfAttachmentServiceProvider;

  public HFAttachmentPlugin_Factory(Provider<HFAttachmentService> hfAttachmentServiceProvider) {
    this.hfAttachmentServiceProvider = hfAttachmentServiceProvider;
  }

  @Override
  public HFAttachmentPlugin get() {
    // Each call resolves the service and constructs a new plugin; this factory does no caching of
    // its own.
    return newInstance(hfAttachmentServiceProvider.get());
  }

  public static HFAttachmentPlugin_Factory create(
      Provider<HFAttachmentService> hfAttachmentServiceProvider) {
    return new HFAttachmentPlugin_Factory(hfAttachmentServiceProvider);
  }

  public static HFAttachmentPlugin newInstance(HFAttachmentService hfAttachmentService) {
    return new HFAttachmentPlugin(hfAttachmentService);
  }
}
