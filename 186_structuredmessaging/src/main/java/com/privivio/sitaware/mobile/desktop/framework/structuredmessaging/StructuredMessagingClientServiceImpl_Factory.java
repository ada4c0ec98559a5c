/*
 * Supplies StructuredMessagingClientServiceImpl instances for dependency injection, building each
 * one from a StructuredMessageService taken from a provider.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging;

import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.service.StructuredMessageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StructuredMessagingClientServiceImpl_Factory implements Factory<StructuredMessagingClientServiceImpl> {
  private final Provider<StructuredMessageService> structuredMessageServiceProvider;

  public StructuredMessagingClientServiceImpl_Factory(
      Provider<StructuredMessageService> structuredMessageServiceProvider) {
    this.structuredMessageServiceProvider = structuredMessageServiceProvider;
  }

  @Override
  public StructuredMessagingClientServiceImpl get() {
    // Each call asks the provider again and builds a new implementation, so this class does not
    // cache it.
    return newInstance(structuredMessageServiceProvider.get());
  }

  public static StructuredMessagingClientServiceImpl_Factory create(
      Provider<StructuredMessageService> structuredMessageServiceProvider) {
    return new StructuredMessagingClientServiceImpl_Factory(structuredMessageServiceProvider);
  }

  /**
   * Builds the implementation directly from an already available service, without going through a
   * provider.
   */
  public static StructuredMessagingClientServiceImpl newInstance(
      StructuredMessageService structuredMessageService) {
    return new StructuredMessagingClientServiceImpl(structuredMessageService);
  }
}
