/*
 * Builds AttachmentProviderImpl for Dagger from a Provider of AttachmentService. The service is
 * asked for at each get(), not when the factory is made, so whether providers share one service
 * depends on how that Provider is bound. create() is a static form of the constructor, and
 * newInstance builds directly from a ready service.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.provider;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AttachmentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentProviderImpl_Factory implements Factory<AttachmentProviderImpl> {
  private final Provider<AttachmentService> attachmentServiceProvider;

  public AttachmentProviderImpl_Factory(Provider<AttachmentService> attachmentServiceProvider) {
    this.attachmentServiceProvider = attachmentServiceProvider;
  }

  @Override
  public AttachmentProviderImpl get() {
    // Each call makes a new AttachmentProviderImpl around whatever service the Provider returns at
    // that moment.
    return newInstance(attachmentServiceProvider.get());
  }

  public static AttachmentProviderImpl_Factory create(
      Provider<AttachmentService> attachmentServiceProvider) {
    return new AttachmentProviderImpl_Factory(attachmentServiceProvider);
  }

  public static AttachmentProviderImpl newInstance(AttachmentService attachmentService) {
    return new AttachmentProviderImpl(attachmentService);
  }
}
