/*
 * Tells the graph to satisfy requests for TacDropClientService with the injected implementation
 * class.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.discovery;

import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.TacDropClientService;

import dagger.Binds;
import dagger.Module;

@Module
public interface TacDropClientModule {

    @Binds
    TacDropClientService bindMainService(TacDropClientServiceImpl clientServiceImpl);
}
