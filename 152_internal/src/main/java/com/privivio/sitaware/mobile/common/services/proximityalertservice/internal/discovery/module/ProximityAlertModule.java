/*
 * Maps requests for the ProximityAlertService interface to the ProximityAlertServiceImpl
 * implementation.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.discovery.module;

import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.ProximityAlertServiceImpl;
import com.privivio.sitaware.mobile.common.services.proximityalertserviceapi.ProximityAlertService;

import dagger.Binds;
import dagger.Module;

/**
 * Dagger module for ProximityAlertService
 *
 */
@Module
public interface ProximityAlertModule {

  /**
   * No body is needed: the parameter type names the implementation to supply whenever the
   * interface type is requested.
   */
  @Binds
  ProximityAlertService bindToProximityAlertService(ProximityAlertServiceImpl proximityAlertServiceImpl);

}
