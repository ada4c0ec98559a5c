/*
 * Splits each INU data message into up to three deliveries: own position, platform direction and
 * gun direction. Each part goes to its own HashSet of listeners, and only when that part is
 * present in the message. Altitude is converted from meters to feet, and azimuths are passed
 * through FcsValidator.toDirectionValue before being wrapped in FcsDirection. The public static
 * stopAfterFirst flag declared here is also read by the other distribution controllers, and limits
 * each delivery to the first listener reached.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution;

import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.validation.FcsValidator;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunDirectionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.OwnPositionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.PlatformDirectionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.InuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsDirection;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsPosition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InuDataController implements InuDataDistributor {

    private static final Logger LOG = LoggerFactory.getLogger(InuDataController.class);
    private static final String SEND_TO = "send to ";

    /**
     * Separate sets mean a listener gets only the parts it registered for; duplicates of an equal
     * listener are kept once.
     */
    private Set<OwnPositionListener> ownPositionListeners = new HashSet<>();
    private Set<PlatformDirectionListener> platformDirectionListeners = new HashSet<>();
    private Set<GunDirectionListener> gunDirectionListeners = new HashSet<>();

    /**
     * Public static flag read by every distribution controller.
     */
    public static boolean stopAfterFirst = false;
    
    /**
     * Adding an equal listener twice keeps one entry; removing one that was never added changes
     * nothing.
     */
    public void addOwnPositionListener(OwnPositionListener ownPositionListener) {
        LOG.debug("" + ownPositionListener);
        ownPositionListeners.add(ownPositionListener);
    }

    public void removeOwnPositionListener(OwnPositionListener ownPositionListener) {
        LOG.debug("" +ownPositionListener);
        ownPositionListeners.remove(ownPositionListener);
    }

    public void addPlatformDirectionListener(PlatformDirectionListener platformDirectionListener) {
        LOG.debug("" +platformDirectionListener);
        platformDirectionListeners.add(platformDirectionListener);
    }

    public void removePlatformDirectionListener(PlatformDirectionListener platformDirectionListener) {
        LOG.debug("" +platformDirectionListener);
        platformDirectionListeners.remove(platformDirectionListener);
    }

    public void addGunDirectionListener(GunDirectionListener gunDirectionListener) {
        LOG.debug("" +gunDirectionListener);
        gunDirectionListeners.add(gunDirectionListener);
    }

    public void removeGunDirectionListener(GunDirectionListener gunDirectionListener) {
        LOG.debug("" +gunDirectionListener);
        gunDirectionListeners.remove(gunDirectionListener);
    }

    
    @Override
    public void onInuData(InuDataMessage message) {
        // Read once per message, so all three parts use the same setting. When it is set, each
        // part still reaches its own first listener.
        boolean stopAfterFirst = InuDataController.stopAfterFirst;
        // The parts are checked independently. A message with only a platform azimuth skips
        // position and gun delivery and still reaches platform direction listeners.
        if (hasPosition(message)) {
            Iterator<OwnPositionListener> iterator = ownPositionListeners.iterator();
            while (iterator.hasNext()) {
                OwnPositionListener listener = iterator.next();
                LOG.debug(SEND_TO + listener + ": " + message);
                // A missing altitude stays null instead of being converted, so listeners get a
                // position without height.
                Double altitude = message.getAltitude();
                // A new FcsPosition is built for each listener reached.
                listener.ownPosition(new FcsPosition(
                        message.getPosition().getLatitude(),
                        message.getPosition().getLongitude(),
                        altitude == null ? null : UnitConversionUtil.metersToFeet(altitude)));
                if(stopAfterFirst) {
                    FcsMessage.counter++;
                    break;
                }
            }
        }
        // Checked even if the position was missing; only a null platform azimuth skips this part.
        if (hasPlatformDirection(message)) {
            Iterator<PlatformDirectionListener> iterator = platformDirectionListeners.iterator();
            while (iterator.hasNext()) {
                PlatformDirectionListener listener = iterator.next();
                LOG.debug(SEND_TO + listener + ": " + message);
                // The raw azimuth is passed through toDirectionValue before each listener receives
                // it.
                listener.platformDirection(new FcsDirection(FcsValidator.toDirectionValue(message.getPlatformAzimuth())));
                if (stopAfterFirst) {
                    break;
                }
            }
        }
        if (hasGunDirection(message)) {
            Iterator<GunDirectionListener> iterator = gunDirectionListeners.iterator();
            while (iterator.hasNext()) {
                GunDirectionListener listener = iterator.next();
                LOG.debug(SEND_TO + listener + ": " + message);
                listener.gunDirection(new FcsDirection(FcsValidator.toDirectionValue(message.getCurrentGunAzimuth())));
                if (stopAfterFirst) {
                    break;
                }
            }
        }
        // The desired gun azimuth is only logged and never delivered to any listener.
        LOG.debug("DesiredGunAzimuth always ignored:"+message.getDesiredGunAzimuth());
    }

    /**
     * A part counts as present when its field is non-null.
     */
    private boolean hasGunDirection(InuDataMessage message) {
        return message.getCurrentGunAzimuth() != null;
    }

    private boolean hasPlatformDirection(InuDataMessage message) {
        return message.getPlatformAzimuth() != null;
    }

    private boolean hasPosition(InuDataMessage message) {
        return message.getPosition() != null;
    }
}
