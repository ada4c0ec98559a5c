/*
 * Implements the public zeroize client service by forwarding every call. The three clearing and
 * zeroizing operations go to ZeroizeController, which decides from its supported and allowed flags
 * whether to act. The mode query goes to ZeroizeConnectionController.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.mobile.common.services.zeroize.ZeroizeClientService;
import com.privivio.sitaware.mobile.common.services.zeroize.model.ZeroizeInfoDto;
import com.privivio.sitaware.mobile.common.services.zeroize.model.ZeroizeMode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ZeroizeClientServiceImpl implements ZeroizeClientService {
    private final ZeroizeController zeroizeController;
    private final ZeroizeConnectionController connectionController;

    @Inject
    public ZeroizeClientServiceImpl(ZeroizeController zeroizeController, ZeroizeConnectionController connectionController) {
        this.zeroizeController = zeroizeController;
        this.connectionController = connectionController;
    }

    @Override
    public void clearSitData() {
        zeroizeController.clearSitData();
    }

    @Override
    public void clearCurrentTaskOrgData() {
        zeroizeController.clearCurrentTaskOrgData();
    }

    @Override
    public void zeroizeMissions(ZeroizeInfoDto[] zeroizeInfos) {
        zeroizeController.zeroizeMissions(zeroizeInfos);
    }

    @Override
    public ZeroizeMode getZeroizeMode() {
        return connectionController.getZeroizeMode();
    }
}
