/*
 * Tells Dagger to satisfy any request for HelpService with HelpServiceImpl, so no provider method
 * is needed.
 */
package com.privivio.sitaware.mobile.common.service.helpservice.module;

import com.privivio.sitaware.mobile.common.service.helpservice.HelpServiceImpl;
import com.privivio.sitaware.mobile.common.service.helpserviceapi.HelpService;

import dagger.Binds;
import dagger.Module;

@Module
public interface HelpServiceModule {
    @Binds
    HelpService bindToHelpService(HelpServiceImpl helpService);
}
