package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Performance logger for network service associations
 */
@DontObfuscate
public enum PerfNsfLogger {
    
    /**
     * Single enum constant; all members are static, so the constant itself is never read in this
     * class.
     */
    PERF_NSF_LOGGER;
    
    public static final String FILE_NAME = "%l/node%n.nsf.%d.%g.log";
    /**
     * Spelled out as a string rather than taken from the class so logging configuration can match
     * it by name; getLoggerName returns this same value.
     */
    public static final String LOGGER_NAME = "com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf.PerfNsfLogger";
    
    private static final Logger logger = LoggerFactory.getLogger(LOGGER_NAME);
    
    public static final String ASSOCIATION_UPDATE = "nsf.association.set";
    public static final String ASSOCIATION_REMOVE = "nsf.association.remove";

    public static boolean disabled;

    /**
     * Log association set
     * @param updateAssociation Association that is set
     */
    public static void logSetAssociation(NsNetworkAssociation updateAssociation) {
        boolean debugEnabled = disabled;
        // A null association, the disabled flag, or debug output turned off, returns before the
        // clock is read, so nothing is logged.
        if (updateAssociation == null || debugEnabled || !logger.isDebugEnabled()) {
            return;
        }

        long lts = SystemTimeProvider.getTime();

        // One line per bandwidth reservation; an association with no reservations logs nothing.
        for (BandwidthReservation r : updateAssociation.getBandwidthReservations()) {
            // Comma-separated fields: event tag, timestamp, network id, service id, priority,
            // minimum reservation percentage.
            logger.debug("{}, {}, {}, {}, {}, {}", ASSOCIATION_UPDATE, lts, updateAssociation.getNetworkId(),
                    updateAssociation.getNetworkServiceId(), r.getPriority(), r.getMinimumBandwidthReservationPct());
        }
    }

    /**
     * Log association removal
     * @param networkId NsNetworkId of removed association
     * @param nsId NsId of removed association
     */
    public static void logRemoveAssociation(String networkId, NetworkServiceId nsId) {
        // Null ids skip logging silently, because removeAssociation validates only the network id.
        if (networkId == null || nsId == null) {
            return;
        }

        if (!logger.isDebugEnabled()) {
            return;
        }

        long lts = SystemTimeProvider.getTime();

        logger.debug("{}, {}, {}, {}", ASSOCIATION_REMOVE, lts, networkId, nsId);
    }

    public static String getLoggerName() {
        return logger.getName();
    }
}
