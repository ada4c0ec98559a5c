/*
 * Factory with no dependencies. create returns one shared factory object, while get and
 * newInstance each build a new ClientTimeService.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.controller;

import dagger.internal.Factory;

public final class ClientTimeService_Factory implements Factory<ClientTimeService> {
  @Override
  public ClientTimeService get() {
    return newInstance();
  }

  public static ClientTimeService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientTimeService newInstance() {
    return new ClientTimeService();
  }

  /**
   * The holder class is initialized on the first call to create, so the shared factory is built
   * lazily, and class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final ClientTimeService_Factory INSTANCE = new ClientTimeService_Factory();
  }
}
