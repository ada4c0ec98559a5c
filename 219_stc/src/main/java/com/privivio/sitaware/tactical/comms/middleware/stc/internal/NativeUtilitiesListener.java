package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.systemstatus.StcSystemStatusProvider2;

/**
 * Listener for the framework service NativeUtilities.
 * <p>
 * When the NativeUtilities service becomes available, this target is given the
 * service immediately.
 */
class NativeUtilitiesListener implements SitawareBundleActivator.IBmServiceListener<NativeUtilities> {

    /**
     * Every event is forwarded to this target without filtering.
     */
    private final StcSystemStatusProvider2 target;

    /**
     * Class constructor.
     *
     * @param target the system status provider given the NativeUtilities utilities
     * when they become available, or null when the utilities goes away.
     */
    NativeUtilitiesListener(StcSystemStatusProvider2 target) {
        this.target = target;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void serviceAddedOrRemoved(NativeUtilities utilities, boolean added) {
        // On removal the target gets null, not the departing instance. Each addition replaces
        // whatever it held before.
        target.setNativeUtilities(added ? utilities : null);
    }
}
