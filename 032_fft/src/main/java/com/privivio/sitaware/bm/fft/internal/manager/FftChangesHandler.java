package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisModel;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Responsible for caching previous FFT states.
 * <p>
 * This class allows us to react to FFT changes by means of inspecting what was previously stored in the model for a
 * {@link FftAppGisObject}.
 */
public class FftChangesHandler implements GisModelChangeListener<FftAppGisObject> {

	/**
	 * Callsign to object. One object sits under every callsign, mounted callsign and vehicle id it
	 * has. A concurrent map because getFftMap may be read off the event thread. storedFftObjects
	 * is keyed by object id and holds the state used to undo those keys later.
	 */
	private final Map<String, FftAppGisObject> fftAppGisObjects = new ConcurrentHashMap<>();
	private final Map<Object, FftObjectState> storedFftObjects = new HashMap<>();

	public FftChangesHandler(FftAppGisModel fftModel) {
		fftModel.addModelChangeListener(this);
	}

	/**
	 * Generates a map from callsign to id and position of the active FFTs.
	 *
	 * @return the FFT map
	 */
	public Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> getFftMap() {
		Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> map = new HashMap<>();
		for(String key : fftAppGisObjects.keySet()) {
			// A key may be removed between keySet and get, hence the null check.
			FftAppGisObject info = fftAppGisObjects.get(key);
			if(info != null && info.isActive()) {
				map.put(key, new AbstractMap.SimpleEntry<>((Long) info.getId(), info.getPosition()));
			}
		}
		return map;
	}
	FftObjectState getFftInfo(String callsing) {
		FftAppGisObject fftAppGisObject = fftAppGisObjects.get(callsing);
		// Returns a new state snapshot on each call, or null for an unknown callsign.
		return fftAppGisObject != null ? new FftObjectState(fftAppGisObject) : null;
	}


	/**
	 * Returns the active FftGisObject contained as value in map.
	 *
	 * @param callsign the key
	 * @return the active FftAppGisObject or null
	 */
	FftAppGisObject getFftGisObject(String callsign) {
		FftAppGisObject fftAppGisObject = fftAppGisObjects.get(callsign);
		return fftAppGisObject != null && fftAppGisObject.isActive() ? fftAppGisObject : null;
	}

	/**
	 * Updates the local FFT store.
	 *
	 * @param fftGisObjects list of added objects
	 */
	@Override
	public void objectsAdded(Collection<FftAppGisObject> fftGisObjects) {
		addFftObjects(fftGisObjects);
	}

	/**
	 * Updates the local FFT store.
	 *
	 * @param fftGisObjects list of updated objects
	 */
	@Override
	public void objectsUpdated(Collection<FftAppGisObject> fftGisObjects) {
		// Removes the stored old state first, so callsigns the object no longer carries are
		// dropped before the new ones are added.
		removeFftObjects(fftGisObjects);
		addFftObjects(fftGisObjects);
	}

	/**
	 * Updates the local FFT store.
	 *
	 * @param fftGisObjects list of removed objects
	 */
	@Override
	public void objectsRemoved(Collection<FftAppGisObject> fftGisObjects) {
		removeFftObjects(fftGisObjects);
	}

	@CallFromEDT
	private void addFftObjects(Collection<FftAppGisObject> fftGisObjects) {
		// Objects without track information are not stored. An update that loses it leaves the
		// object removed.
		fftGisObjects.stream()
				.filter(this::hasTrackInformation)
				.forEach(this::addFftObject);
	}

	@CallFromEDT
	private void removeFftObjects(Collection<FftAppGisObject> fftGisObjects) {
		// Removes by the callsigns stored at add time, not the ones on the incoming object.
		fftGisObjects.stream()
				.map(this::getStoredFftObject)
				.filter(Objects::nonNull)
				.forEach(this::removeFftObject);
	}

	private void addFftObject(FftAppGisObject fftAppGisObject){
		FftObjectState fftObjectState = new FftObjectState(fftAppGisObject);

		addCallsigns(fftAppGisObject, fftObjectState.callSigns);
		addCallsigns(fftAppGisObject, fftObjectState.mountedCallSigns);
		addCallsigns(fftAppGisObject, fftObjectState.vehicleId);

		storedFftObjects.put(fftAppGisObject.getId(), fftObjectState);
	}

	private void removeFftObject(FftObjectState fftObjectState){
		removeCallsigns(fftObjectState.id, fftObjectState.callSigns);
		removeCallsigns(fftObjectState.id, fftObjectState.mountedCallSigns);
		removeCallsigns(fftObjectState.id, fftObjectState.vehicleId);

		storedFftObjects.remove(fftObjectState.id);
	}

	private void addCallsigns(FftAppGisObject fftAppGisObject, String... callsigns) {

		if(callsigns == null)
			return;

		for (String callSign : callsigns) {
			// If two objects share a callsign, the last one added wins. Removing the other one
			// leaves the key in place.
			fftAppGisObjects.put(callSign, fftAppGisObject);
		}

	}

	private void removeCallsigns(Object id, String... callsigns) {
		if(callsigns == null)
			return;

		for (String callSign : callsigns) {
			fftAppGisObjects.computeIfPresent(callSign, (key, owner) -> Objects.equals(owner.getId(), id) ? null : owner);
		}
	}

	private FftObjectState getStoredFftObject(FftAppGisObject fftAppGisObject) {
		return storedFftObjects.get(fftAppGisObject.getId());
	}

	private boolean hasTrackInformation(FftAppGisObject fftAppGisObject) {
		return fftAppGisObject.getObject() != null && fftAppGisObject.getObject().getTrackInformation() != null;
	}
}
