/*
 * Dagger module that maps the VideoSymbolSharingService interface to
 * VideoSymbolSharingServiceImpl, so any injection point asking for the interface receives the
 * implementation. Dagger reads only this abstract method's signature and never calls it.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.discovery.module;

import com.privivio.sitaware.mobile.common.services.videosharing.VideoSymbolSharingService;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.VideoSymbolSharingServiceImpl;

import dagger.Binds;
import dagger.Module;

/**
 * Module declaring {@link VideoSymbolSharingService} implementation class.
 */
@Module
public interface VideoSharingServiceModule {
	@Binds
	VideoSymbolSharingService bindToVideoSymbolSharingService(
			VideoSymbolSharingServiceImpl videoSymbolSharingServiceImpl);
}
