/*
 * Builds and wires the HF schedule objects for one component: the nested factory null-checks both
 * arguments, the constructor stores the HF data API and sets up providers, and inject fills a
 * HfSchedulesModuleLoader with a new HfScheduleServiceImpl and the component's shared
 * HfSchedulesCommunicationService.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice.discovery.component;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataServiceApi;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.HfScheduleServiceImpl;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.HfScheduleServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.HfSchedulesModuleLoader;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.HfSchedulesModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.services.HfSchedulesCommunicationService;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.services.HfSchedulesCommunicationService_Factory;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHfScheduleServiceComponent implements HfScheduleServiceComponent {
  /**
   * Passed straight into each HfScheduleServiceImpl rather than read through the provider.
   */
  private final HFDataServiceApi hfDataServiceApi;

  private Provider<HFDataServiceApi> hfDataServiceApiProvider;

  /**
   * DoubleCheck makes the first get() build the communication service and every later get() on
   * this component return that same object.
   */
  private Provider<HfSchedulesCommunicationService> hfSchedulesCommunicationServiceProvider;

  private DaggerHfScheduleServiceComponent(
      CcmSchedulesService ccmScheduleApiParam, HFDataServiceApi hfDataServiceApiParam) {
    this.hfDataServiceApi = hfDataServiceApiParam;
    // Must run here, before any injection, because the provider fields it sets are read by
    // getHfScheduleServiceImpl and injectHfSchedulesModuleLoader.
    initialize(ccmScheduleApiParam, hfDataServiceApiParam);
  }

  public static HfScheduleServiceComponent.Factory factory() {
    return new Factory();
  }

  private HfScheduleServiceImpl getHfScheduleServiceImpl() {
    // A new HfScheduleServiceImpl on every call; only the communication service passed in is
    // shared.
    return HfScheduleServiceImpl_Factory.newInstance(hfSchedulesCommunicationServiceProvider.get(), hfDataServiceApi);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CcmSchedulesService ccmScheduleApiParam,
      final HFDataServiceApi hfDataServiceApiParam) {
    // Returns the object given to create on every get().
    this.hfDataServiceApiProvider = InstanceFactory.create(hfDataServiceApiParam);
    this.hfSchedulesCommunicationServiceProvider = DoubleCheck.provider(HfSchedulesCommunicationService_Factory.create(hfDataServiceApiProvider));
  }

  @Override
  public void inject(HfSchedulesModuleLoader activator) {
    injectHfSchedulesModuleLoader(activator);
  }

  private HfSchedulesModuleLoader injectHfSchedulesModuleLoader(HfSchedulesModuleLoader instance) {
    // Both calls read the same cached provider, so the loader and its HfScheduleServiceImpl hold
    // one communication service.
    HfSchedulesModuleLoader_MembersInjector.injectHfSchedulesService(instance, getHfScheduleServiceImpl());
    HfSchedulesModuleLoader_MembersInjector.injectHfSchedulesCommunicationService(instance, hfSchedulesCommunicationServiceProvider.get());
    return instance;
  }

  private static final class Factory implements HfScheduleServiceComponent.Factory {
    @Override
    public HfScheduleServiceComponent create(CcmSchedulesService ccmScheduleApiParam,
        HFDataServiceApi hfDataServiceApiParam) {
      // Null arguments fail here, before construction.
      Preconditions.checkNotNull(ccmScheduleApiParam);
      Preconditions.checkNotNull(hfDataServiceApiParam);
      return new DaggerHfScheduleServiceComponent(ccmScheduleApiParam, hfDataServiceApiParam);
    }
  }
}
