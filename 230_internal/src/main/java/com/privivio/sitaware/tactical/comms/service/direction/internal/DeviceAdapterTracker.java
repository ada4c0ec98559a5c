/*
 * Bridges OSGi service tracking to DirectionServiceImpl: each DirectionDeviceAdapter service that
 * appears is fetched and added, and removed again when the service goes away. The adapter returned
 * by addingService is the object the tracker later passes to removedService.
 */
package com.privivio.sitaware.tactical.comms.service.direction.internal;

import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * The {@code DeviceAdapterTracker} keeps track of direction device adapters on the platform.
 */
public class DeviceAdapterTracker implements ServiceTrackerCustomizer {

    private final DirectionServiceImpl directionServiceImpl;
    private final BundleContext context;

    public DeviceAdapterTracker(DirectionServiceImpl directionServiceImpl, BundleContext context) {
        this.directionServiceImpl = directionServiceImpl;
        this.context = context;
    }

    @Override
    public Object addingService(ServiceReference reference) {
        DirectionDeviceAdapter adapter = (DirectionDeviceAdapter) context.getService(reference);
        directionServiceImpl.addAdapter(adapter);

        // Returning the adapter makes the tracker keep tracking this service; a null return would
        // make it ignore the service.
        return adapter;
    }

    /**
     * Property changes are ignored, so the adapter stays registered unchanged.
     */
    @Override
    public void modifiedService(ServiceReference reference, Object o) {
    }

    @Override
    public void removedService(ServiceReference reference, Object o) {
        directionServiceImpl.removeAdapter((DirectionDeviceAdapter) o);
        // Releases the service obtained in addingService, after the adapter is detached.
        context.ungetService(reference);
    }
}
