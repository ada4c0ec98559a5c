/*
 * Dagger module that tells the object graph to supply HFClientServiceImpl wherever HFClientService
 * is injected, so callers depend only on the interface.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.discovery.module;

import com.privivio.sitaware.mobile.common.services.chat.api.HFClientService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.HFClientServiceImpl;

import dagger.Binds;
import dagger.Module;

@Module
public interface ChatHFServiceModule {
    /**
     * Requests for HFClientService are answered with HFClientServiceImpl.
     */
    @Binds
    HFClientService bindHFClientService(HFClientServiceImpl hfClientService);
}
