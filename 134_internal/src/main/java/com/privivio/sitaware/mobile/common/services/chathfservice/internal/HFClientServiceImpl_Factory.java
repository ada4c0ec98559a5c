/*
 * Dagger factory for HFClientServiceImpl. It keeps one provider for each of the three constructor
 * arguments. On each get it asks every provider for a value and builds the service through
 * newInstance. create wraps the constructor, and newInstance lets code that already holds the
 * three dependencies build the service without any providers.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFFetchController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFPushController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFAttachmentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFClientServiceImpl_Factory implements Factory<HFClientServiceImpl> {
  private final Provider<HFAttachmentService> hfAttachmentServiceProvider;

  private final Provider<StcHFPushController> stcHFPushControllerProvider;

  private final Provider<StcHFFetchController> stcHFFetchControllerProvider;

  public HFClientServiceImpl_Factory(Provider<HFAttachmentService> hfAttachmentServiceProvider,
      Provider<StcHFPushController> stcHFPushControllerProvider,
      Provider<StcHFFetchController> stcHFFetchControllerProvider) {
    this.hfAttachmentServiceProvider = hfAttachmentServiceProvider;
    this.stcHFPushControllerProvider = stcHFPushControllerProvider;
    this.stcHFFetchControllerProvider = stcHFFetchControllerProvider;
  }

  @Override
  public HFClientServiceImpl get() {
    // Builds a new HFClientServiceImpl on every call; sharing a single instance, if wanted, has to
    // happen outside this factory.
    return newInstance(hfAttachmentServiceProvider.get(), stcHFPushControllerProvider.get(), stcHFFetchControllerProvider.get());
  }

  public static HFClientServiceImpl_Factory create(
      Provider<HFAttachmentService> hfAttachmentServiceProvider,
      Provider<StcHFPushController> stcHFPushControllerProvider,
      Provider<StcHFFetchController> stcHFFetchControllerProvider) {
    return new HFClientServiceImpl_Factory(hfAttachmentServiceProvider, stcHFPushControllerProvider, stcHFFetchControllerProvider);
  }

  public static HFClientServiceImpl newInstance(HFAttachmentService hfAttachmentService,
      StcHFPushController stcHFPushController, StcHFFetchController stcHFFetchController) {
    return new HFClientServiceImpl(hfAttachmentService, stcHFPushController, stcHFFetchController);
  }
}
