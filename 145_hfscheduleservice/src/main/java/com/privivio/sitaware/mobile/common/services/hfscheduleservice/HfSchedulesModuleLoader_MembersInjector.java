/*
 * Fills the two package-visible @Inject fields of HfSchedulesModuleLoader. It holds one Provider
 * per field, and injectMembers takes a value from each provider and writes it through a static
 * helper. The helpers can also be called directly with values already in hand. Because the fields
 * are assigned directly, they must be non-private and in this package.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice;

import com.privivio.sitaware.mobile.common.services.hfscheduleservice.services.HfSchedulesCommunicationService;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.HfSchedulesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HfSchedulesModuleLoader_MembersInjector implements MembersInjector<HfSchedulesModuleLoader> {
  private final Provider<HfSchedulesService> hfSchedulesServiceProvider;

  private final Provider<HfSchedulesCommunicationService> hfSchedulesCommunicationServiceProvider;

  public HfSchedulesModuleLoader_MembersInjector(
      Provider<HfSchedulesService> hfSchedulesServiceProvider,
      Provider<HfSchedulesCommunicationService> hfSchedulesCommunicationServiceProvider) {
    this.hfSchedulesServiceProvider = hfSchedulesServiceProvider;
    this.hfSchedulesCommunicationServiceProvider = hfSchedulesCommunicationServiceProvider;
  }

  public static MembersInjector<HfSchedulesModuleLoader> create(
      Provider<HfSchedulesService> hfSchedulesServiceProvider,
      Provider<HfSchedulesCommunicationService> hfSchedulesCommunicationServiceProvider) {
    return new HfSchedulesModuleLoader_MembersInjector(hfSchedulesServiceProvider, hfSchedulesCommunicationServiceProvider);
  }

  @Override
  public void injectMembers(HfSchedulesModuleLoader instance) {
    // Each provider is asked once per call, the schedules service first, and any values written by
    // an earlier injection are overwritten.
    injectHfSchedulesService(instance, hfSchedulesServiceProvider.get());
    injectHfSchedulesCommunicationService(instance, hfSchedulesCommunicationServiceProvider.get());
  }

  public static void injectHfSchedulesService(HfSchedulesModuleLoader instance,
      HfSchedulesService hfSchedulesService) {
    // Whatever the provider returned is stored as is, with no null check.
    instance.hfSchedulesService = hfSchedulesService;
  }

  public static void injectHfSchedulesCommunicationService(HfSchedulesModuleLoader instance,
      HfSchedulesCommunicationService hfSchedulesCommunicationService) {
    instance.hfSchedulesCommunicationService = hfSchedulesCommunicationService;
  }
}
