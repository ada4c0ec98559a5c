package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ZeroizePoller Class. Will poll the {@link ZeroizeService} periodically to refresh the zeroize data.
 *
 */
@Singleton
public class ZeroizePoller extends ServicePoller<ZeroizeService> {

    private static final Logger logger = LoggerFactory.getLogger(ZeroizePoller.class);

    /**
     * Interval passed to ServicePoller. Its unit is defined by ServicePoller.
     */
    private static final int POLLING_FREQUENCY = 60;
    private static final String POLLER_NAME = "ZeroizePoller";

    private final ZeroizeController controller;
    private final MissionManager missionManager;

    /**
     * Creates a new ZeroizePoller
     *
     * @param service       the service to poll
     * @param controller    the controller to send the data to.
     * @param missionManager the mission manager to get the mission names from.
     */
    @Inject
    public ZeroizePoller(ZeroizeService service, ZeroizeController controller, MissionManager missionManager) {
        super(POLLING_FREQUENCY, POLLER_NAME, service);
        this.controller = controller;
        this.missionManager = missionManager;
    }

    @Override
    protected void doPoll(ZeroizeService service) {
        try {
            // The flag is always pushed to the controller first. A false result is therefore
            // reported, while mission names and zeroize data are left as they were.
            boolean canZeroize = service.canCreateZeroizes();
            controller.setCanZeroize(canZeroize);
            if (canZeroize) {
                controller.setMissionDisplayNames(missionManager.getActiveMissions());
                // Mission names are set before the providers are fetched. If that fetch throws,
                // the names are already current.
                controller.updateZeroizeData(service.getZeroizableDataProviders());
            }
        } catch (StcNotConnectedException ex) {
            logger.error("unable to fetch zeroize data", ex);
        }
    }
}
