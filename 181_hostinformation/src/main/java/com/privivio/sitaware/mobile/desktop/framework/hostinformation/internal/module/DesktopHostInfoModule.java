/*
 * Maps each service interface to its desktop implementation, so the component can satisfy requests
 * for ExtendedHostInformation and ExtendedHostInfoProvider. Both are abstract @Binds methods, and
 * each implementation is built through its own @Inject constructor.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.module;

import com.privivio.sitaware.mobile.common.services.api.ExtendedHostInformation;
import com.privivio.sitaware.mobile.common.services.api.internal.providers.ExtendedHostInfoProvider;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.DesktopHostInfoImpl;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.providers.DesktopHostInfoProviderImpl;

import dagger.Binds;
import dagger.Module;

@Module
public interface DesktopHostInfoModule {

    @Binds
    ExtendedHostInformation bindToDesktopHostInformationService(DesktopHostInfoImpl desktopHostInfoImpl);

    @Binds
    ExtendedHostInfoProvider bindToDesktopHostInformationProvider(DesktopHostInfoProviderImpl desktopHostInfoProviderImpl);
}
