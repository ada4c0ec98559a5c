/*
 * Dagger factory that builds ChatServiceImpl from a provider of the push controller. Each get()
 * call asks the provider for a controller and constructs a new ChatServiceImpl, so whether the
 * controller is shared depends on how the provider is bound.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcMessagingPushController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatServiceImpl_Factory implements Factory<ChatServiceImpl> {
  private final Provider<StcMessagingPushController> stcMessagingPushControllerProvider;

  public ChatServiceImpl_Factory(
      Provider<StcMessagingPushController> stcMessagingPushControllerProvider) {
    this.stcMessagingPushControllerProvider = stcMessagingPushControllerProvider;
  }

  @Override
  public ChatServiceImpl get() {
    return newInstance(stcMessagingPushControllerProvider.get());
  }

  public static ChatServiceImpl_Factory create(
      Provider<StcMessagingPushController> stcMessagingPushControllerProvider) {
    return new ChatServiceImpl_Factory(stcMessagingPushControllerProvider);
  }

  /**
   * Builds the service directly from a controller that is already resolved, without going through
   * a provider.
   */
  public static ChatServiceImpl newInstance(
      StcMessagingPushController stcMessagingPushController) {
    return new ChatServiceImpl(stcMessagingPushController);
  }
}
