package com.privivio.sitaware.mobile.common.services.zeroize.internal.discovery;

import com.privivio.sitaware.mobile.common.services.zeroize.ZeroizeClientService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientServiceImpl;

import dagger.Binds;
import dagger.Module;

/**
 * ZeroizeClientModule binds the ZeroizeClientServiceImpl implementation to the ZeroizeClientService interface.
 *
 */
@Module
public interface ZeroizeClientModule {

    /**
     * Bind our service implementation to the public zeroize client service API.
     *
     * @param zeroizeClientServiceImpl the service implementation
     * @return the service implementation as a zeroize client service
     */
    @Binds
    ZeroizeClientService bindToZeroizeClientService(ZeroizeClientServiceImpl zeroizeClientServiceImpl);
}
