/*
 * Merges the gun status reported by the FCS with a locally held gun status and pushes the result
 * to the local fire support service. There are two entry points: the listener callback and
 * updateGunStatus. Each takes the same lock, stores its input, then calls pushGunStatus, so every
 * change is pushed at once. Until the first FCS report arrives, the local status is pushed
 * unchanged. After that, every push is a status built from the latest FCS report plus the local
 * fields.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.gunstatus;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;

import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalGunStatusReporter implements GunStatusListener {

	private static final Logger logger = LoggerFactory.getLogger(LocalGunStatusReporter.class);
	
	/**
	 * Guards gunStatus, latestFcsGunStatus and hasFcsGunStatus, so a store-and-push from one entry
	 * point never interleaves with the other.
	 */
	private final Object lock = new Object();
    
    private LocalFireSupportService fireSupportService;

	private GunStatus gunStatus;

	private FcsGunStatus latestFcsGunStatus;
	
	/**
	 * Set true on the first FCS report and never reset here, so once it is set every later push,
	 * including local updates, uses the merged status.
	 */
	private boolean hasFcsGunStatus = false;

	public LocalGunStatusReporter(LocalFireSupportService fireSupportService, GunStatus initialGunStatus) {
		this.fireSupportService = fireSupportService;
		this.gunStatus = initialGunStatus;
	}
    
    @Override
	public void gunStatus(FcsGunStatus remoteGunStatus) {
    	synchronized(lock) {
			hasFcsGunStatus = true;
			latestFcsGunStatus = remoteGunStatus;
			
			// The callback does not pass the failure on; it is only logged, and the stored report
			// is still used on the next push.
			try {
				pushGunStatus();
				
			} catch (FireSupportServiceException e) {
				logger.error("Unable to repport Gun Status received from FCS", e);
			}
		}
	}
    
    private void pushGunStatus() throws FireSupportServiceException {
    	GunStatus toPush = hasFcsGunStatus ? buildGunStatus() : gunStatus;
		
		fireSupportService.setOwnGunStatus(toPush);
	}
    
	public void updateGunStatus(GunStatus aGunStatus) throws FireSupportServiceException {
		synchronized(lock) {
			this.gunStatus = aGunStatus;
        
			// Unlike the listener path, a push failure here reaches the caller; the new local
			// status is already stored either way.
			pushGunStatus();
		}
	}
	
	private GunStatus buildGunStatus() {
		XMLGregorianCalendar meteorologicalDataTime = resolveMeteorologicalTime(latestFcsGunStatus);
		
		// The FCS report supplies the GLS and MVR status, the met-data-loaded flag and the met
		// time. The local status supplies state, ammunition state, custom attributes and
		// extension. The timestamp is the current system time, the first argument is always 0 and
		// one argument is always null.
		return new GunStatus(0, latestFcsGunStatus.getGlsStatus(), latestFcsGunStatus.getMvrStatus(), 
				latestFcsGunStatus.getMetDataLoaded(), meteorologicalDataTime, gunStatus.getState(), 
				SystemTimeProvider.getTime(), gunStatus.getAmmunitionState(), gunStatus.getCustomAttributes(), null, 
				gunStatus.getExtension());
	}

	/**
	 * Resolve the meteorological data time
	 * <p>
	 * If no met data is loaded, the time should be null
	 * @param status gun status received from the FCS
	 * @return meteorological data time
	 */
	private XMLGregorianCalendar resolveMeteorologicalTime(FcsGunStatus status) {
		// Met data loaded with a validity time present gives that validity converted to an XML
		// calendar; loaded without a validity, or not loaded, gives null.
		if (status != null) {
			if (status.getMetDataValidity() != null && status.getMetDataLoaded()) {
				return DomainObjectFactory.createXmlGregorianCalendar(GregorianCalendar.from(status.getMetDataValidity()));
			}
			else {
				// No met data, so null time
				return null;
			}
		}
		else {
			// No remote data, so use the stored meteorological data time
			return gunStatus.getMeteorologicalDataTime();
		}
	}
}
