package com.privivio.sitaware.tactical.comms.service.lrf.internal;

import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter class taking the old-style LRFDeviceAdapter and making it look like a LRFDeviceAdapter2.
 * The entry point is {@link LRFService2Impl#oldAdapterFound(com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter)}.
 *
 */
@Deprecated
public class OldAdapterAdapter implements LRFDeviceAdapter2 {

    /**
     * Maps each new-style listener to the wrapper registered on the old adapter, so removal can
     * unregister that exact wrapper. Adding the same listener twice keeps only the latest wrapper
     * in the map.
     */
    private final Map<LRFDeviceListener2, LRFDeviceListener> listeners = new HashMap<LRFDeviceListener2, LRFDeviceListener>();

    private final LRFDeviceAdapter adapter;

    /**
     * Create an instance.
     *
     * @param adapter The base adapter
     */
    public OldAdapterAdapter(LRFDeviceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Get the name of this device. There is no name supported in the old adapter so
     * "LegacyAdapter" is returned.
     *
     * @return a constant name.
     */
    @Override
    public String getName() {
        // Every wrapped old adapter gets this same name. LRFService2Impl tells them apart by the
        // sequence number in LRFDeviceId.
        return "LegacyAdapter";
    }

    /** {@inheritDoc} */
    @Override
    public LRFDeviceStatus getStatus() {
        return adapter.getStatus();
    }

    /** {@inheritDoc}
     *
     * @return <code>null</code>
     */
    @Override
    public Double getMountingHeight() {
        // The old contract has no mounting height, so measurements from it carry null.
        return null;
    }

    /** {@inheritDoc}
     *
     * @return <code>false</code>
     */
    @Override
    public boolean canTriggerMeasurement() {
        // Because this is false, LRFService2Impl throws UnsupportedOperationException before ever
        // calling triggerMeasurement here.
        return false;
    }

    /** {@inheritDoc}
     *
     * @throws UnsupportedOperationException always.
     */
    @Override
    public void triggerMeasurement() {
        throw new UnsupportedOperationException();
    }

    /** {@inheritDoc} */
    @Override
    public void addLRFDeviceListener(LRFDeviceListener2 listener) {
        // Passes this wrapper, so callbacks name this instance as the source adapter.
        LRFDeviceListenerAdapter listenerAdapter = new LRFDeviceListenerAdapter(listener, this);
        adapter.addLRFDeviceListener(listenerAdapter);
        synchronized (listeners) {
            listeners.put(listener, listenerAdapter);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void removeLRFDeviceListener(LRFDeviceListener2 listener) {
        LRFDeviceListener listenerAdapter;
        synchronized (listeners) {
            listenerAdapter = listeners.remove(listener);
        }
        // A listener that was never added, or was already removed, is ignored.
        if (listenerAdapter != null) {
            adapter.removeLRFDeviceListener(listenerAdapter);
        }
    }
}
