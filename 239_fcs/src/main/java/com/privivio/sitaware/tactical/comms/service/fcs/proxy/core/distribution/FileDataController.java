/*
 * Delivers file-based FCS data, ammunition status and fire mission logs, to listeners registered
 * for each kind. Each kind has its own HashSet, and each on... method calls every listener in that
 * set with the file name and the payload taken from the message. When
 * InuDataController.stopAfterFirst is set, delivery stops after the first listener in hash
 * iteration order.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.AmmunitionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireMissionLogListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.AmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.FireMissionLogMessage;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileDataController implements FileDataDistributor {

    private static final Logger LOG = LoggerFactory.getLogger(FileDataController.class);
    /**
     * A listener added as an ammunition status listener gets no fire mission logs, and the
     * reverse.
     */
    private Set<AmmunitionStatusListener> ammunitionStatusListeners = new HashSet<>();
    private Set<FireMissionLogListener> fireMissionLogListeners = new HashSet<>();

    public FileDataController() {
        super();
    }
    @Override
    public void onAmmunitionStatus(AmmunitionStatusMessage message) {
        // The flag is read once, so one delivery does not change behaviour partway through.
        boolean stopAfterFirst = InuDataController.stopAfterFirst;
        Iterator<AmmunitionStatusListener> iterator = ammunitionStatusListeners.iterator();
        while (iterator.hasNext()) {
            AmmunitionStatusListener listener = iterator.next();
            LOG.debug("send to {}: {}", listener, message);
            // Listeners get the file name and status as separate values rather than the message
            // object.
            listener.ammunitionStatus(message.getFileName(), message.getAmmunitionStatus());
            if (stopAfterFirst) {
                break;
            }
        }
    }

   @Override
    public void onFireMissionLog(FireMissionLogMessage message) {
        boolean stopAfterFirst = InuDataController.stopAfterFirst;
        Iterator<FireMissionLogListener> iterator = fireMissionLogListeners.iterator();
        while (iterator.hasNext()) {
            FireMissionLogListener listener = iterator.next();
            LOG.debug("send to {}: {}", listener, message);
            // Same pattern as ammunition status: file name first, then the log content.
            listener.fireMissionLog(message.getFileName(), message.getFireMissionLog());
            if (stopAfterFirst) {
                break;
            }
        }
    }
    /**
     * Duplicate adds of an equal listener keep one entry; removing an unknown listener is a no-op.
     */
    public void addAmmunitionStatusListener(AmmunitionStatusListener listener) {
        LOG.debug("added: {}", listener);
        ammunitionStatusListeners.add(listener);
    }

    public void removeAmmunitionStatusListener(AmmunitionStatusListener listener) {
        LOG.debug("removed: {}", listener);
        ammunitionStatusListeners.remove(listener);
    }

    public void addFireMissionLogListener(FireMissionLogListener listener) {
        LOG.debug("added: {}", listener);
        fireMissionLogListeners.add(listener);
    }

    public void removeFireMissionLogListener(FireMissionLogListener listener) {
        LOG.debug("removed: {}", listener);
        fireMissionLogListeners.remove(listener);
    }
}
