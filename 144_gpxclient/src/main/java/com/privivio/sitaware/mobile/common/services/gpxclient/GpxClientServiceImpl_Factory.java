/*
 * Creates GpxClientServiceImpl instances for Dagger: get() takes a GpxClientServiceProvider from
 * its provider and passes it to the constructor, so each call builds a new service object.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient;

import com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers.GpxClientServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpxClientServiceImpl_Factory implements Factory<GpxClientServiceImpl> {
  private final Provider<GpxClientServiceProvider> gpxClientServiceProvider;

  public GpxClientServiceImpl_Factory(Provider<GpxClientServiceProvider> gpxClientServiceProvider) {
    this.gpxClientServiceProvider = gpxClientServiceProvider;
  }

  @Override
  public GpxClientServiceImpl get() {
    return newInstance(gpxClientServiceProvider.get());
  }

  public static GpxClientServiceImpl_Factory create(
      Provider<GpxClientServiceProvider> gpxClientServiceProvider) {
    return new GpxClientServiceImpl_Factory(gpxClientServiceProvider);
  }

  /**
   * Builds an instance directly from a GpxClientServiceProvider the caller already has, skipping
   * the Provider lookup.
   */
  public static GpxClientServiceImpl newInstance(GpxClientServiceProvider gpxClientServiceProvider) {
    return new GpxClientServiceImpl(gpxClientServiceProvider);
  }
}
