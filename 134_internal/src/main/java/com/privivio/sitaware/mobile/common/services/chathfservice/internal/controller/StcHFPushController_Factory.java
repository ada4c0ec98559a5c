/*
 * Supplies StcHFPushController instances to dependency injection by keeping a Provider for each of
 * the six constructor dependencies. get() resolves all six providers and hands the values to
 * newInstance, which invokes the controller constructor, while create builds the factory from the
 * same providers. The argument order is the same in create, the factory constructor, get and
 * newInstance, and it follows the controller constructor, so adding or reordering a dependency
 * means updating all four.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.handler.HFResultHandler;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFService;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StcHFPushController_Factory implements Factory<StcHFPushController> {
  private final Provider<CommunicationControlService>
      communicationControlServiceProvider;

  private final Provider<HFService> hfServiceProvider;

  private final Provider<HFDataService> hfDataServiceProvider;

  private final Provider<ChatServiceInternal> chatServiceInternalProvider;

  private final Provider<HFResultHandler> hfResultHandlerProvider;

  /**
   * Unlike the other fields, this one has no Provider suffix in its name, but it still holds a
   * Provider, and get() unwraps it with get().
   */
  private final Provider<TimeProvider> timeProvider;

  public StcHFPushController_Factory(
      Provider<CommunicationControlService> communicationControlServiceProvider,
      Provider<HFService> hfServiceProvider,
      Provider<HFDataService> hfDataServiceProvider,
      Provider<ChatServiceInternal> chatServiceInternalProvider,
      Provider<HFResultHandler> hfResultHandlerProvider,
      Provider<TimeProvider> timeProvider) {
    this.communicationControlServiceProvider = communicationControlServiceProvider;
    this.hfServiceProvider = hfServiceProvider;
    this.hfDataServiceProvider = hfDataServiceProvider;
    this.chatServiceInternalProvider = chatServiceInternalProvider;
    this.hfResultHandlerProvider = hfResultHandlerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public StcHFPushController get() {
    // Constructs a new controller on each call with freshly resolved dependencies; whether those
    // dependencies are shared between controllers depends on the scoping of the providers passed
    // in, not on this factory.
    return newInstance(communicationControlServiceProvider.get(),
    				   hfServiceProvider.get(), 
    				   hfDataServiceProvider.get(),
        			   chatServiceInternalProvider.get(), 
        			   hfResultHandlerProvider.get(),
        			   timeProvider.get());
  }

  public static StcHFPushController_Factory create(
      Provider<CommunicationControlService> communicationControlServiceProvider,
      Provider<HFService> hfServiceProvider,
      Provider<HFDataService> hfDataServiceProvider,
      Provider<ChatServiceInternal> chatServiceInternalProvider,
      Provider<HFResultHandler> hfResultHandlerProvider,
      Provider<TimeProvider> timeProvider) {
    return new StcHFPushController_Factory(communicationControlServiceProvider,
        								   hfServiceProvider, 
        								   hfDataServiceProvider,
        								   chatServiceInternalProvider, 
        								   hfResultHandlerProvider,
        								   timeProvider);
  }

  public static StcHFPushController newInstance(
      CommunicationControlService communicationControlService, HFService hfService, HFDataService hfDataService,
      ChatServiceInternal chatServiceInternal, HFResultHandler hfResultHandler, TimeProvider timeProvider) {
    // The time provider goes last; the controller uses it to stamp outgoing chat messages, so
    // supplying a different TimeProvider here changes the timestamps on messages built by
    // startTextTransfer.
    return new StcHFPushController(communicationControlService,
        						   hfService, 
        						   hfDataService, 
        						   chatServiceInternal,
        						   hfResultHandler, 
        						   timeProvider);
  }
}
