/*
 * Keeps one TrackIdObserver attached to each DCS the registry reports, so that FFT objects from
 * every network reach the position search. The constructor attaches observers to the DCS the
 * registry already holds. onDcsAdded and onDcsRemoved keep the two maps, keyed by network service
 * id, in step. The observers read idMapper and positionSearchService back through this instance.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking4;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.search.PositionSearch;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DcsEventListener implements DcsRegistryObserver {

	/**
	 * Both maps hold the same keys, because onDcsRemoved needs the stored DCS and its observer to
	 * detach the observer again.
	 */
	private final Map<NetworkServiceId, Dcs<FftDcsObject, Long>> dcsByNetworkId = new HashMap<>();
	private final Map<NetworkServiceId, DcsObserver<Set<FftDcsObject>>> observersByNetworkId = new HashMap<>();

	final IdMapper idMapper;
	final PositionSearch positionSearchService;

	public DcsEventListener(PositionSearch positionSearchService, FftDcsRegistry fftDcsManager, IdMapper idMapper) {
		this.idMapper = idMapper;
		this.positionSearchService = positionSearchService;

		// DCS already present at construction are attached through the same path as later
		// additions.
		fftDcsManager.getAllDcs().forEach(this::onDcsAdded);
	}

	@Override
	public void onDcsAdded(Dcs<FftDcsObject, Long> dcs) {
		NetworkServiceId networkId = dcs.getNetworkServiceId();
		DcsObserver<Set<FftDcsObject>> observer = new TrackIdObserver(this);
		dcs.addObserver(observer, false);
		// If a DCS arrives with a network id that is already present, both map entries are
		// replaced, and the earlier observer stays attached to the earlier DCS.
		dcsByNetworkId.put(networkId, dcs);
		observersByNetworkId.put(networkId, observer);
	}

	@Override
	public void onDcsChanged() {

	}

	@Override
	public void onDcsRemoved(NetworkServiceId dcsId) {
		DcsObserver<Set<FftDcsObject>> observer = observersByNetworkId.remove(dcsId);
		// Expects an id that was added before; an unknown id makes remove return null and throws
		// NullPointerException. Both map entries are removed.
		dcsByNetworkId
				.remove(dcsId)
				.removeObserver(observer);
	}
}
