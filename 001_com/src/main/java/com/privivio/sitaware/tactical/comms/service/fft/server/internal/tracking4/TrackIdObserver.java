/*
 * Feeds FFT objects from one DCS into the position search. Each object is paired with a track id
 * when the id mapper knows one; the rest are passed on unpaired, keyed by FFT id.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking4;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.TrackRecord;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class TrackIdObserver implements DcsObserver<Set<FftDcsObject>> {
	final DcsEventListener owner;

	TrackIdObserver(DcsEventListener owner) {
		this.owner = owner;
	}

	@Override
	public void notifyObjectsCreated(Set<FftDcsObject> createdObjects) {
		Map<TrackRecord, Collection<String>> toAdd = new HashMap<>();
		Map<Long, FftDcsObject> missing = new HashMap<>();
		createdObjects.forEach(fftDcsObject -> {
			long fftId = fftDcsObject.getId();
			// For example, objects with ids 7 and 9, where only 7 maps to track u, give toAdd
			// {TrackRecord(u, object 7) -> ["u"]} and missing {9 -> object 9}. Each map is sent
			// only when it is not empty.
			UUID trackId = owner.idMapper.tryMapToTrackId(fftId, false);
			if (trackId == null) {
				missing.put(fftId, fftDcsObject);
			} else {
				toAdd.put(new TrackRecord(trackId, fftDcsObject), Collections.singletonList(trackId.toString()));
			}
		});
		if (!toAdd.isEmpty()) {
			owner.positionSearchService.addOrUpdatePositions(toAdd);
		}
		if (!missing.isEmpty()) {
			owner.positionSearchService.addPositionsWithoutTrack(missing);
		}
	}

	@Override
	public void notifyObjectsUpdated(Set<FftDcsObject> changedObjects) {
		notifyObjectsCreated(changedObjects);
	}

	@Override
	public void notifyObjectsExpired(Set<FftDcsObject> expiredObjects) {

	}
}
