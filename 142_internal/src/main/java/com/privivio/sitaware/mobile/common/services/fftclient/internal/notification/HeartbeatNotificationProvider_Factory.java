/*
 * Supplies HeartbeatNotificationProvider for dependency injection from a single Provider of
 * HeartbeatModel. get reads the model provider at call time and constructs a new provider through
 * newInstance. create builds the factory, and newInstance calls the constructor directly.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.HeartbeatModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeartbeatNotificationProvider_Factory implements Factory<HeartbeatNotificationProvider> {
  private final Provider<HeartbeatModel> heartbeatModelProvider;

  public HeartbeatNotificationProvider_Factory(Provider<HeartbeatModel> heartbeatModelProvider) {
    this.heartbeatModelProvider = heartbeatModelProvider;
  }

  @Override
  public HeartbeatNotificationProvider get() {
    // Builds a fresh object on every call and calls heartbeatModelProvider.get() each time.
    return newInstance(heartbeatModelProvider.get());
  }

  public static HeartbeatNotificationProvider_Factory create(
      Provider<HeartbeatModel> heartbeatModelProvider) {
    return new HeartbeatNotificationProvider_Factory(heartbeatModelProvider);
  }

  public static HeartbeatNotificationProvider newInstance(HeartbeatModel heartbeatModel) {
    return new HeartbeatNotificationProvider(heartbeatModel);
  }
}
