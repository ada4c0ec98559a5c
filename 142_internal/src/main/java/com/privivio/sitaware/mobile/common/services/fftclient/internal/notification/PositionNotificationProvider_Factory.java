/*
 * Supplies PositionNotificationProvider for dependency injection from one Provider of
 * FftTrackModel. get reads the provider at call time and constructs a new instance through
 * newInstance. create builds the factory, and newInstance calls the constructor directly without
 * providers.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PositionNotificationProvider_Factory implements Factory<PositionNotificationProvider> {
  private final Provider<FftTrackModel> positionModelProvider;

  public PositionNotificationProvider_Factory(Provider<FftTrackModel> positionModelProvider) {
    this.positionModelProvider = positionModelProvider;
  }

  @Override
  public PositionNotificationProvider get() {
    // A new PositionNotificationProvider is built on every call, and the model is fetched from the
    // provider each time.
    return newInstance(positionModelProvider.get());
  }

  public static PositionNotificationProvider_Factory create(
      Provider<FftTrackModel> positionModelProvider) {
    return new PositionNotificationProvider_Factory(positionModelProvider);
  }

  public static PositionNotificationProvider newInstance(FftTrackModel positionModel) {
    return new PositionNotificationProvider(positionModel);
  }
}
