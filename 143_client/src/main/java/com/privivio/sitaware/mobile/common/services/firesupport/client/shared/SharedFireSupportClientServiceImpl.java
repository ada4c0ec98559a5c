/*
 * Answers both fire support queries by delegating to injected controllers: GlobalFieldsController
 * supplies the max ordinate and GunNameCacheController supplies the gun names.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GlobalFieldsController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunNameCacheController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunNameItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedFireSupportClientServiceImpl implements SharedFireSupportClientService {

    private final GlobalFieldsController globalFieldsController;
    private final GunNameCacheController gunNameCacheController;

    /**
     * Package-private, so code outside this package obtains instances through injection.
     */
    @Inject
    SharedFireSupportClientServiceImpl(GlobalFieldsController globalFieldsController, GunNameCacheController gunNameCacheController) {
        this.globalFieldsController = globalFieldsController;
        this.gunNameCacheController = gunNameCacheController;
    }

    @Override
    public int getGlobalMaxOrdinate() {
        return globalFieldsController.getGlobalMaxOrdinate();
    }

    @Override
    public GunNameItem[] getGunNames() {
        // No copy is made here; the array is exactly what the controller returns.
        return gunNameCacheController.getGunNameItems();
    }
}
