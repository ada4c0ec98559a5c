/*
 * Builds HfScheduleServiceImpl instances for Dagger. It holds one Provider for each constructor
 * dependency, and on every get() it takes a value from each provider and passes both to the
 * constructor through newInstance. The static create and newInstance methods let component code
 * build the factory or the service directly.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataServiceApi;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.services.HfSchedulesCommunicationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HfScheduleServiceImpl_Factory implements Factory<HfScheduleServiceImpl> {
  private final Provider<HfSchedulesCommunicationService> hfSchedulesCommunicationServiceProvider;

  private final Provider<HFDataServiceApi> hfDataServiceApiProvider;

  public HfScheduleServiceImpl_Factory(
      Provider<HfSchedulesCommunicationService> hfSchedulesCommunicationServiceProvider,
      Provider<HFDataServiceApi> hfDataServiceApiProvider) {
    this.hfSchedulesCommunicationServiceProvider = hfSchedulesCommunicationServiceProvider;
    this.hfDataServiceApiProvider = hfDataServiceApiProvider;
  }

  @Override
  public HfScheduleServiceImpl get() {
    // Each call builds a new service instance; whether the dependencies are shared depends on how
    // the providers themselves are scoped.
    return newInstance(hfSchedulesCommunicationServiceProvider.get(), hfDataServiceApiProvider.get());
  }

  public static HfScheduleServiceImpl_Factory create(
      Provider<HfSchedulesCommunicationService> hfSchedulesCommunicationServiceProvider,
      Provider<HFDataServiceApi> hfDataServiceApiProvider) {
    return new HfScheduleServiceImpl_Factory(hfSchedulesCommunicationServiceProvider, hfDataServiceApiProvider);
  }

  /**
   * This sits in the same package as HfScheduleServiceImpl because the constructor has no public
   * modifier.
   */
  public static HfScheduleServiceImpl newInstance(
      HfSchedulesCommunicationService hfSchedulesCommunicationService,
      HFDataServiceApi hfDataServiceApi) {
    return new HfScheduleServiceImpl(hfSchedulesCommunicationService, hfDataServiceApi);
  }
}
