/*
 * Holds two fixed lookup tables for traffic classes. The first maps network service ids to the
 * name of their traffic class, adding the position, unit and situation DCS ids of every valid
 * mission to the fixed ids. The second maps each traffic-class name to the TrafficClassEntry list
 * that describes its bindings. NetworkValidator uses the key set of the second table as its known
 * network types.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.FloodingConfiguration;

import java.util.HashMap;
import java.util.List;

/**
 * Hard-coded mappings between service ids and traffic classes.
 */
class TrafficClassMappings {

	/**
	 * A hard-coded map of service ids to traffic classes
	 */
	final static HashMap<NetworkServiceId, String> trafficClassByServiceId = new HashMap<NetworkServiceId, String>() {{
        // Both maps are filled in anonymous HashMap subclass initializers when the class loads;
        // they stay mutable.
        put(NetworkServiceIdFactory.create(251), "FS");
        put(NetworkServiceIdFactory.create(0), "MSG");

        put(NetworkServiceIdFactory.create(1), "FT");

		//Sniper
        put(NetworkServiceIdFactory.create(254), "SNIPER");
        put(NetworkServiceIdFactory.create(253), "SNIPER");

        put(NetworkServiceIdFactory.create(249), "RAW");

		//FFT
        put(NetworkServiceIdFactory.create(252), "FFT");

		// For each valid mission, its three DCS ids are mapped to FFT, UNITS and SIT; a later put
		// for an id already present replaces the earlier class.
		for (MissionId missionId : (List<MissionId>) (List) MissionId.getValidValues()) {
			put(NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(missionId)), "FFT");
			put(NetworkServiceIdFactory.create(MissionDcsIds.getUnitDcsId(missionId)), "UNITS");
			put(NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(missionId)), "SIT");
		}

	}};

	/**
	 * FS, FT, SNIPER and RAW are bound to ids 251, 1, 253 plus 254, and 249. By
	 * TrafficClassEntry's defaults, FS and both SNIPER entries get gossip sync, while FT and RAW,
	 * typed Other, get none.
	 */
	final static HashMap<String, List<TrafficClassEntry>> entriesByTrafficClass = new HashMap<String, List<TrafficClassEntry>>() {{
		put("FS",
				(new TrafficClassEntry(Integer.toString(251),
						NetworkServiceType.Dcs)).toList());

		put("FT",
				(new TrafficClassEntry(Integer.toString(1),
						NetworkServiceType.Other)).toList());

		put("SNIPER",
				(new TrafficClassEntry(Integer.toString(253),
				NetworkServiceType.Dcs)).toListWith(
				new TrafficClassEntry(Integer.toString(254),
						NetworkServiceType.Dcs)));

		// Unbound entry whose only setting is a flooding sync configuration.
		put("FFT",
				(new TrafficClassEntry(
						new FloodingConfiguration())).toList());

		put("SIT",
				(new TrafficClassEntry(
				NetworkServiceType.Dcs)).toList());

		put("UNITS",
				(new TrafficClassEntry(
				NetworkServiceType.Dcs)).toList());

		// Unbound, so the Merkle-tree default that TrafficClassEntry applies to the id "MSG" does
		// not apply here and the sync configuration is null.
		put("MSG",
				(new TrafficClassEntry(
				NetworkServiceType.Dcs)).toList());

		put("RAW",
				(new TrafficClassEntry(Integer.toString(249),
						NetworkServiceType.Other)).toList());
	}};

	enum NetworkServiceType {
		Dcs, Other
	}
}
