/*
 * Tells the injection graph to satisfy any request for StructuredMessagingClientService with
 * StructuredMessagingClientServiceImpl, so dependents ask only for the interface while the
 * concrete class is built in its place.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.discovery.module;

import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.StructuredMessagingClientService;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.StructuredMessagingClientServiceImpl;

import dagger.Binds;
import dagger.Module;

@Module
public interface StructuredMessagingServiceModule {
   @Binds
   StructuredMessagingClientService bindToStructuredMessageService(StructuredMessagingClientServiceImpl client);
}
