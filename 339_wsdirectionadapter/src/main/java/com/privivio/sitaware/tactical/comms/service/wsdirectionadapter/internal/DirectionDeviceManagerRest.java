/*
 * Forwards each REST direction call unchanged to the matching setter on the manager it was built
 * with, so a null direction removes that device and any other value sets it.
 */
package com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.internal;

import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.rest.DirectionManagerRestService;

/**
 * Class responsible for delegating request to device manager 
 *
 */
public class DirectionDeviceManagerRest implements DirectionManagerRestService {
    private WSBasedDirectionDeviceManager deviceAdapter;

    /**
     * Package-private, so only code in this package can wire the REST endpoint to a manager.
     */
    DirectionDeviceManagerRest(WSBasedDirectionDeviceManager deviceAdapter) {
        this.deviceAdapter = deviceAdapter;
    }

    @Override
    public void setChassisDirection(Double direction){
        deviceAdapter.setChassisDirection(direction);
    }

    @Override
    public void setTurretDirection(Double direction){
            deviceAdapter.setTurretDirection(direction);
    }

    @Override
    public void setCommanderSightDirection(Double direction){
        deviceAdapter.setCommanderSightDirection(direction);
    }
}
