/*
 * Dagger factory for HFPoller that holds one provider for each constructor argument: the
 * configuration service, the STC fetch controller, the HF result handler and the communication
 * control service. The get method resolves all four and builds a poller through newInstance. The
 * HFPoller constructor reads the poll interval from the configuration service once, when the
 * poller is built. HFPoller is marked @Singleton, but get keeps nothing between calls, so it
 * constructs a new instance each time it runs.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.handler.HFResultHandler;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFPoller_Factory implements Factory<HFPoller> {
  /**
   * Used only to read the poll interval, because HFPoller does not keep the configuration service.
   */
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<StcHFFetchController> fetchControllerProvider;

  private final Provider<HFResultHandler> resultHandlerProvider;

  private final Provider<CommunicationControlService> communicationControlServiceProvider;

  public HFPoller_Factory(Provider<ConfigurationService> configurationServiceProvider,
      Provider<StcHFFetchController> fetchControllerProvider,
      Provider<HFResultHandler> resultHandlerProvider,
      Provider<CommunicationControlService> communicationControlServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.fetchControllerProvider = fetchControllerProvider;
    this.resultHandlerProvider = resultHandlerProvider;
    this.communicationControlServiceProvider = communicationControlServiceProvider;
  }

  @Override
  public HFPoller get() {
    // The argument order follows the HFPoller constructor, where the communication service comes
    // last, after the fetch controller and the result handler.
    return newInstance(configurationServiceProvider.get(), fetchControllerProvider.get(), resultHandlerProvider.get(), communicationControlServiceProvider.get());
  }

  public static HFPoller_Factory create(Provider<ConfigurationService> configurationServiceProvider,
      Provider<StcHFFetchController> fetchControllerProvider,
      Provider<HFResultHandler> resultHandlerProvider,
      Provider<CommunicationControlService> communicationControlServiceProvider) {
    return new HFPoller_Factory(configurationServiceProvider, fetchControllerProvider, resultHandlerProvider, communicationControlServiceProvider);
  }

  /**
   * A static path for callers that already hold the dependencies. Like get, it triggers the
   * configuration read in the HFPoller constructor.
   */
  public static HFPoller newInstance(ConfigurationService configurationService,
      StcHFFetchController fetchController, HFResultHandler resultHandler,
      CommunicationControlService communicationControlService) {
    return new HFPoller(configurationService, fetchController, resultHandler, communicationControlService);
  }
}
