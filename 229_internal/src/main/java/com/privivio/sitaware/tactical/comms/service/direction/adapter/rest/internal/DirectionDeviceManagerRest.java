package com.privivio.sitaware.tactical.comms.service.direction.adapter.rest.internal;

import com.privivio.sitaware.tactical.comms.service.direction.adapter.rest.DirectionManagerRestService;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.WSDirectionManager;

/**
 * Implementation of the DirectionManagerRestService interface.
 * Takes WSDirectionManager as the callback interface to use for setting chassis/turret/sight direction. 
 */
public class DirectionDeviceManagerRest implements DirectionManagerRestService {

    /**
     * Assigned only in the constructor and never checked, so a null adapter surfaces as a
     * NullPointerException on the first direction call.
     */
    private WSDirectionManager deviceAdapter;
    
    /**
     * Creates an instance of DirectionDeviceManagerRest and sets callback interface used to set the direction.
     *
     * @param deviceAdapter Callback used to set the direction
     */
    DirectionDeviceManagerRest(WSDirectionManager deviceAdapter) {
        this.deviceAdapter = deviceAdapter;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setChassisDirection(Double direction) {
        // Passed on unchanged, null included, with no range check or unit conversion; the turret
        // and sight setters behave alike.
        deviceAdapter.setChassisDirection(direction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTurretDirection(Double direction) {
        deviceAdapter.setTurretDirection(direction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCommanderSightDirection(Double direction) {
        deviceAdapter.setCommanderSightDirection(direction);
    }
    
}
