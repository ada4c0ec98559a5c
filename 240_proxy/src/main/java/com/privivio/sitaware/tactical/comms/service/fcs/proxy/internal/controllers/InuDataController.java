package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers;

import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsInuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunDirectionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.OwnPositionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.PlatformDirectionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsDirection;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsPosition;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller that handles communication with INU data related listeners.
 *
 */
public class InuDataController implements InuDataDistributor {

	private static final Logger logger = LoggerFactory.getLogger(InuDataController.class);
	private static final String SEND_TO = "send to ";
	
	/**
	 * Each set ignores duplicate listeners by equals; which sets are served depends on which
	 * fields the incoming INU message carries.
	 */
	private Set<OwnPositionListener> ownPositionListeners = new HashSet<>();
	private Set<PlatformDirectionListener> platformDirectionListeners = new HashSet<>();
	private Set<GunDirectionListener> gunDirectionListeners = new HashSet<>();
	
	/**
	 * Adds a listener which will be called when a FCS sends INU data. (Only if Own position is included in the
	 * message).
	 * @param ownPositionListener  listener which will get incoming Own position from the service.
	 * @see InuDataService#addOwnPositionListener(OwnPositionListener)
	 */
	public void addOwnPositionListener(OwnPositionListener ownPositionListener) {
		logger.debug(""+ownPositionListener);
		ownPositionListeners.add(ownPositionListener);
	}

	/**
	 * Un-registers a previously registered OwnPositionListener.
	 * @param ownPositionListener  the listener to remove.
	 * @see addOwnPositionListener()
	 */
	public void removeOwnPositionListener(OwnPositionListener ownPositionListener) {
		logger.debug(""+ownPositionListener);
		ownPositionListeners.remove(ownPositionListener);
	}
	
	/**
	 * Adds a listener which will be called when a FCS sends INU data. (Only if platform direction is included in the
	 * message).
	 * @param platformDirectionListener  listener which will get incoming Platform direction from the service.
	 * @see InuDataService#addPlatformDirectionListener(PlatformDirectionListener)
	 */
	public void addPlatformDirectionListener(PlatformDirectionListener platformDirectionListener) {
		logger.debug(""+platformDirectionListener);
		platformDirectionListeners.add(platformDirectionListener);
	}

	/**
	 * Un-registers a previously registered PlatformDirectionListener.
	 * @param platformDirectionListener  the listener to remove.
	 * @see addPlatformDirectionListener()
	 */
	public void removePlatformDirectionListener(PlatformDirectionListener platformDirectionListener) {
		logger.debug(""+platformDirectionListener);
		platformDirectionListeners.remove(platformDirectionListener);
	}
	
	/**
	 * Adds a listener which will be called when a FCS sends INU data (only if gun direction is included the message).
	 * @param gunDirectionListener  listener which will get incoming Gun direction from the service.
	 * @see InuDataService#addGunDirectionListener(GunDirectionListener)
	 */
	public void addGunDirectionListener(GunDirectionListener gunDirectionListener) {
		logger.debug(""+gunDirectionListener);
		gunDirectionListeners.add(gunDirectionListener);
	}

	/**
	 * Un-registers a previously registered GunDirectionListeners.
	 * @param gunDirectionListener  the listener to remove.
	 * @see addGunDirectionListener()
	 */
	public void removeGunDirectionListener(GunDirectionListener gunDirectionListener) {
		logger.debug(""+gunDirectionListener);
		gunDirectionListeners.remove(gunDirectionListener);
	}

	/**
	 * Calls all class-registered PlatformDirectionListeners, OwnPositionListeners and GunDirectionListeners with the 
	 * incoming data.
	 * 
	 * @param fcsInuDataMessage INU data message.
	 */
	@Override
	public void distributeInuData(FcsInuDataMessage fcsInuDataMessage) {
		
		// The three parts are checked independently, so one message may feed any subset of
		// listener kinds; a missing part is skipped, never sent on as null.
		if (positionIncluded(fcsInuDataMessage)) {
			for (OwnPositionListener ownPositionListener : ownPositionListeners){
				logger.debug(SEND_TO +ownPositionListener+": "+fcsInuDataMessage);
				// Altitude is optional: null is passed on as null, otherwise it is converted from
				// meters to feet, e.g. 100 m becomes about 328 ft. Latitude and longitude are
				// passed on unchanged.
				Double altitude = fcsInuDataMessage.getAltitude();
				ownPositionListener.ownPosition(new FcsPosition(fcsInuDataMessage.getPosition().getLatitude(), 
						fcsInuDataMessage.getPosition().getLongitude(), 
						altitude==null?
								null:Double.valueOf(UnitConversionUtil.metersToFeet(altitude.doubleValue()))));
			}
		}
		
		if (platforDirectionIncluded(fcsInuDataMessage)) {
			for (PlatformDirectionListener platformDirectionListener : platformDirectionListeners){
				logger.debug(SEND_TO +platformDirectionListener+": "+fcsInuDataMessage);
				// The platform azimuth is converted to degrees by FcsMessageUtil before it is
				// wrapped in FcsDirection.
				platformDirectionListener.platformDirection(new FcsDirection(FcsMessageUtil.convertMradTenthToDegrees(fcsInuDataMessage
						.getPlatformAzimuth())));
			}
		}
		
		if (gunDirectionIncluded(fcsInuDataMessage)) {
			for (GunDirectionListener gunDirectionListener : gunDirectionListeners){
				logger.debug(SEND_TO +gunDirectionListener+": "+fcsInuDataMessage);
				// Same conversion as the platform azimuth, applied to the current gun azimuth
				// only.
				gunDirectionListener.gunDirection(new FcsDirection(FcsMessageUtil.convertMradTenthToDegrees(fcsInuDataMessage.getCurrentGunAzimuth())));
			}
		}
		
		// The desired gun azimuth is never forwarded to any listener; it appears only in this
		// debug log.
		logger.debug("DesiredGunAzimuth always ignored:"+fcsInuDataMessage.getDesiredGunAzimuth());
	}
	
	/**
	 * A part counts as included exactly when its getter returns non-null.
	 */
	private boolean gunDirectionIncluded(FcsInuDataMessage fcsInuDataMessage) {
		return fcsInuDataMessage.getCurrentGunAzimuth()!=null;
	}

	private boolean platforDirectionIncluded(FcsInuDataMessage fcsInuDataMessage) {
		return fcsInuDataMessage.getPlatformAzimuth()!=null;
	}

	/**
	 * Only the position is tested here; altitude may still be null and is handled where the
	 * position is built.
	 */
	private boolean positionIncluded(FcsInuDataMessage fcsInuDataMessage) {
		return fcsInuDataMessage.getPosition()!=null;
	}
	
}
