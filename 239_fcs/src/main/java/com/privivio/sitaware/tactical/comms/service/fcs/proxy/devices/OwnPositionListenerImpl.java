/*
 * Receives own-position callbacks from the FCS proxy and writes them directly into the
 * package-private fields of the FcsPositionDeviceAdapter it was built with, replacing the stored
 * position with a new FixedDevicePosition on each callback.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.OwnPositionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsPosition;

class OwnPositionListenerImpl implements OwnPositionListener {

    final FcsPositionDeviceAdapter adapter;

    OwnPositionListenerImpl(FcsPositionDeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void ownPosition(FcsPosition ownPosition) {
        boolean didinstrument = FcsPositionDeviceAdapter.instrumented;
        // The fix time uses real time while the update time uses system time, because
        // getDeviceStatus measures staleness against system time.
        adapter.lastFixTime = SystemTimeProvider.getRealTime();
        adapter.lastUpdateTime = SystemTimeProvider.getSystemTime();
        adapter.position = new FixedDevicePosition(ownPosition.getLatitude(), ownPosition.getLongitude(), ownPosition.getAltitude().intValue());
        FcsPositionDeviceAdapter.LOG.debug("at " + adapter.lastFixTime +
                " currentPositionFix=" + adapter.position);
        
        if(didinstrument) {
            FcsMessage.instanceCount++;
        }
    }
}
