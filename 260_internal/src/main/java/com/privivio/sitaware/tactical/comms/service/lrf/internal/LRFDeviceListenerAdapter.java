package com.privivio.sitaware.tactical.comms.service.lrf.internal;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceMeasurement;

/**
 * Adapter class taking a LRFDeviceListener2 listener and making it look like a LRFDeviceListener.
 * This LRFDeviceListener can be registered on a old-style LRFDeviceAdapter, and when a new-style listener is registered
 * on the new-style adapter this will also register an adapter listener on the old-style adapter, and notify the listener using the supplied instances.
 *
 */
@Deprecated
public class LRFDeviceListenerAdapter implements LRFDeviceListener {

    private final LRFDeviceListener2 listener;

    private final OldAdapterAdapter adapter;

    /**
     * Create an instance, associated with the listener and adapter to use for notification on LRFDeviceListener callbacks.
     *
     * @param listener The listener.
     * @param adapter The adapter.
     */
    public LRFDeviceListenerAdapter(LRFDeviceListener2 listener, OldAdapterAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    /** {@inheritDoc} */
    @Override
    public void measurementPerformed(LRFMeasurement measurement) {
        // Reports the OldAdapterAdapter as the source, which is the same instance LRFService2Impl
        // stored for this device. LRFService2Impl matches measurements to earlier entries by
        // adapter identity, so it needs that instance.
        listener.measurement(adapter, LRFDeviceMeasurement.fromOld(measurement));
    }
}
