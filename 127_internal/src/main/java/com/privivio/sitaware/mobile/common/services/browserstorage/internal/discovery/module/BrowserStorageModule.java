/*
 * Tells Dagger to satisfy any request for BrowserStorageService with BrowserStorageServiceImpl,
 * which it builds through that class's Inject constructor.
 */
package com.privivio.sitaware.mobile.common.services.browserstorage.internal.discovery.module;

import com.privivio.sitaware.mobile.common.services.browserstorage.BrowserStorageService;
import com.privivio.sitaware.mobile.common.services.browserstorage.internal.BrowserStorageServiceImpl;

import dagger.Binds;
import dagger.Module;

@Module
public interface BrowserStorageModule {

    @Binds
    BrowserStorageService bindToBrowserStorageService(BrowserStorageServiceImpl browserStorageService);
}
