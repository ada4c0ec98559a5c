/*
 * Builds LRFClientServiceImpl instances from two providers, one for the measurement handler and
 * one for the LRF service. get fetches one value from each provider on every call and passes them
 * to newInstance, which simply calls the constructor, while create only wraps the providers.
 */
package com.privivio.sitaware.mobile.common.services.lrf;

import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFMeasurementHandler;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LRFClientServiceImpl_Factory implements Factory<LRFClientServiceImpl> {
  private final Provider<LRFMeasurementHandler> measurementHandlerProvider;

  private final Provider<LRFService2> lrfService2Provider;

  public LRFClientServiceImpl_Factory(Provider<LRFMeasurementHandler> measurementHandlerProvider,
      Provider<LRFService2> lrfService2Provider) {
    this.measurementHandlerProvider = measurementHandlerProvider;
    this.lrfService2Provider = lrfService2Provider;
  }

  @Override
  public LRFClientServiceImpl get() {
    // Argument order matches the constructor: handler first, then service.
    return newInstance(measurementHandlerProvider.get(), lrfService2Provider.get());
  }

  public static LRFClientServiceImpl_Factory create(
      Provider<LRFMeasurementHandler> measurementHandlerProvider,
      Provider<LRFService2> lrfService2Provider) {
    return new LRFClientServiceImpl_Factory(measurementHandlerProvider, lrfService2Provider);
  }

  public static LRFClientServiceImpl newInstance(LRFMeasurementHandler measurementHandler,
      LRFService2 lrfService2) {
    return new LRFClientServiceImpl(measurementHandler, lrfService2);
  }
}
