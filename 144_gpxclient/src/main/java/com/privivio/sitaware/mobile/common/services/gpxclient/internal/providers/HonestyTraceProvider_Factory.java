/*
 * Builds HonestyTraceProvider objects for dependency injection. It holds one provider for the info
 * store and one for the segment store. Each get call asks both providers for an instance and
 * passes them to the constructor, info store first and segment store second.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers;

import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceInfoStore;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceSegmentStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonestyTraceProvider_Factory implements Factory<HonestyTraceProvider> {
  private final Provider<HonestyTraceInfoStore> honestyTraceStoreProvider;

  private final Provider<HonestyTraceSegmentStore> honestyTraceSegmentStoreProvider;

  public HonestyTraceProvider_Factory(Provider<HonestyTraceInfoStore> honestyTraceStoreProvider,
      Provider<HonestyTraceSegmentStore> honestyTraceSegmentStoreProvider) {
    this.honestyTraceStoreProvider = honestyTraceStoreProvider;
    this.honestyTraceSegmentStoreProvider = honestyTraceSegmentStoreProvider;
  }

  @Override
  public HonestyTraceProvider get() {
    // Every call constructs a new HonestyTraceProvider, so whether two providers share stores
    // depends only on what the two store providers return.
    return newInstance(honestyTraceStoreProvider.get(), honestyTraceSegmentStoreProvider.get());
  }

  /**
   * create only keeps the providers, so no store is requested until get is called.
   */
  public static HonestyTraceProvider_Factory create(
      Provider<HonestyTraceInfoStore> honestyTraceStoreProvider,
      Provider<HonestyTraceSegmentStore> honestyTraceSegmentStoreProvider) {
    return new HonestyTraceProvider_Factory(honestyTraceStoreProvider, honestyTraceSegmentStoreProvider);
  }

  /**
   * Builds the provider straight from ready store instances, skipping the providers, with the same
   * argument order as the constructor.
   */
  public static HonestyTraceProvider newInstance(HonestyTraceInfoStore honestyTraceStore,
      HonestyTraceSegmentStore honestyTraceSegmentStore) {
    return new HonestyTraceProvider(honestyTraceStore, honestyTraceSegmentStore);
  }
}
