/*
 * Builds HfSchedulesCommunicationService objects from a provider of the HF data API. get() reads
 * the provider on each call and constructs a new service, so single-instance behavior comes only
 * from wrapping this factory, as the component does with DoubleCheck; newInstance is the direct
 * path for callers already holding the API.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice.services;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HfSchedulesCommunicationService_Factory implements Factory<HfSchedulesCommunicationService> {
  private final Provider<HFDataServiceApi> hfDataServiceApiProvider;

  public HfSchedulesCommunicationService_Factory(
      Provider<HFDataServiceApi> hfDataServiceApiProvider) {
    this.hfDataServiceApiProvider = hfDataServiceApiProvider;
  }

  @Override
  public HfSchedulesCommunicationService get() {
    return newInstance(hfDataServiceApiProvider.get());
  }

  public static HfSchedulesCommunicationService_Factory create(
      Provider<HFDataServiceApi> hfDataServiceApiProvider) {
    return new HfSchedulesCommunicationService_Factory(hfDataServiceApiProvider);
  }

  public static HfSchedulesCommunicationService newInstance(HFDataServiceApi hfDataServiceApi) {
    return new HfSchedulesCommunicationService(hfDataServiceApi);
  }
}
