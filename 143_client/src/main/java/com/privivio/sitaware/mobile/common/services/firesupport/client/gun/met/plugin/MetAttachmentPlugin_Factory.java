/*
 * Supplies MetAttachmentPlugin instances for Dagger: get() pulls a MetFileService from the
 * provider on each call and passes it to the constructor, so a new plugin is built per call while
 * the service's own scope decides whether it is shared. create() wraps a provider, and
 * newInstance() builds directly.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.service.MetFileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetAttachmentPlugin_Factory implements Factory<MetAttachmentPlugin> {
  private final Provider<MetFileService> metFileServiceProvider;

  public MetAttachmentPlugin_Factory(Provider<MetFileService> metFileServiceProvider) {
    this.metFileServiceProvider = metFileServiceProvider;
  }

  @Override
  public MetAttachmentPlugin get() {
    return newInstance(metFileServiceProvider.get());
  }

  public static MetAttachmentPlugin_Factory create(
      Provider<MetFileService> metFileServiceProvider) {
    return new MetAttachmentPlugin_Factory(metFileServiceProvider);
  }

  public static MetAttachmentPlugin newInstance(MetFileService metFileService) {
    return new MetAttachmentPlugin(metFileService);
  }
}
