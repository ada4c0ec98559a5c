package com.privivio.sitaware.mobile.common.services.networkconfiguration.controller;

import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizePoller;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controls pollers for mission state, and network adapter state. Will send notifications when those states
 * change.
 */
@Singleton
public class UpdateController {

    private final MissionPoller missionPoller;
    private final NetworkAdapterPoller networkAdapterPoller;
    /**
     * The zeroize poller is only polled on demand here. This class never starts or stops it.
     */
    private final ZeroizePoller zeroizePoller;

    @Inject
    public UpdateController(MissionPoller missionPoller,
                            NetworkAdapterPoller networkAdapterPoller,
                            ZeroizePoller zeroizePoller) {
        this.missionPoller = missionPoller;
        this.networkAdapterPoller = networkAdapterPoller;
        this.zeroizePoller = zeroizePoller;

        // Periodic polling begins as soon as the controller is constructed, with no separate start
        // call.
        missionPoller.startPoller();
        networkAdapterPoller.startPoller();
    }

    /**
     * Stops polling for changes to network state.
     */
    public void stop() {
        missionPoller.stopPoller();
        networkAdapterPoller.stopPoller();
    }

    /**
     * Forces the controller to immediately poll and notify of current network state.
     */
    public void forceUpdate() {
        // Forced polls run in this order: missions, zeroize, then adapters.
        missionPoller.poll();
        zeroizePoller.poll();
        networkAdapterPoller.poll();
    }
}
