/*
 * Creates TimeChangeProvider instances for the injection graph, resolving the ClientTimeProvider
 * through the supplied provider whenever one is built.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.notification;

import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeChangeProvider_Factory implements Factory<TimeChangeProvider> {
  private final Provider<ClientTimeProvider> timeServiceWrapperProvider;

  public TimeChangeProvider_Factory(Provider<ClientTimeProvider> timeServiceWrapperProvider) {
    this.timeServiceWrapperProvider = timeServiceWrapperProvider;
  }

  @Override
  public TimeChangeProvider get() {
    // Each call builds a new TimeChangeProvider, so a single instance depends on the component
    // wrapping this factory in DoubleCheck.
    return newInstance(timeServiceWrapperProvider.get());
  }

  public static TimeChangeProvider_Factory create(
      Provider<ClientTimeProvider> timeServiceWrapperProvider) {
    return new TimeChangeProvider_Factory(timeServiceWrapperProvider);
  }

  /**
   * This builds an instance directly from a ready ClientTimeProvider, with no provider lookup.
   */
  public static TimeChangeProvider newInstance(ClientTimeProvider timeServiceWrapper) {
    return new TimeChangeProvider(timeServiceWrapper);
  }
}
