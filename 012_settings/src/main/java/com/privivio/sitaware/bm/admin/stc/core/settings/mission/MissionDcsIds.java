package com.privivio.sitaware.bm.admin.stc.core.settings.mission;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class acts as the single point of truth for all mission and global id's used for
 * STC DCS (Network Data objects) communicating over STC.
 */
public class MissionDcsIds {

	/**
	 * Global ids are 0 to 2 and 248 to 255; mission ids are computed in the static block.
	 * getNsType checks the global map first, so a mission id that overlapped a global one would
	 * resolve as global.
	 */
	public static final int GLOBAL_MESSAGING_DCS_ID = 0;
	public static final int FILE_TRANSFER_NETWORK_SERVICE_ID = 1;
	public static final int FILE_ROUTING_NETWORK_SERVICE_ID = 2;

	public static final int LINK_STATE_NETWORK_SERVICE_ID = 255;

	//LEGACY
	public static final int RANGE_CARD_DCS_ID = 254;
	public static final int SHOOTER_DCS_ID = 253;

	public static final int GLOBAL_NAMING_DCS_ID = 252;
	public static final int FIRE_SUPPORT_DCS_ID = 251;
	public static final int PEOPLE_ON_BOARD_DCS_ID = 250;

	//REMOVED
	public static final int RAW_NETWORK_SERVICE_DCS_ID = 249;

	// Start of the mission messaging DCS ids
	private static final int MISSION_MESSAGING_START_DCS_ID = 0xA0;

	public static final int GLOBAL_NAMING_DCS_V2_ID = 248;

	/**
	 * Guava BiMap.put throws IllegalArgumentException when the value is already bound to another
	 * key. Two missions computing the same id therefore fail class initialisation.
	 */
	private static final BiMap<MissionId, Integer> MISSION_FFT_NS_ID = HashBiMap.create();
	private static final BiMap<MissionId, Integer> MISSION_SIT_NS_ID = HashBiMap.create();
	private static final BiMap<MissionId, Integer> MISSION_UNIT_NS_ID = HashBiMap.create();
	private static final BiMap<MissionId, Integer> MISSION_MSG_NS_ID = HashBiMap.create();
	/**
	 * Keyed by id, with the inverse keyed by type, so each NsType can have at most one global id.
	 */
	private static final BiMap<Integer, NsType> GLOBAL_NS_DATA_TYPE_MAP = HashBiMap.create();

	static {
		// Populate global DCS map.
		GLOBAL_NS_DATA_TYPE_MAP.put(GLOBAL_MESSAGING_DCS_ID, NsType.CHAT_GLOBAL);
		GLOBAL_NS_DATA_TYPE_MAP.put(FILE_TRANSFER_NETWORK_SERVICE_ID, NsType.FILE_TRANSFER);
		GLOBAL_NS_DATA_TYPE_MAP.put(FILE_ROUTING_NETWORK_SERVICE_ID, NsType.FILE_ROUTING);
		GLOBAL_NS_DATA_TYPE_MAP.put(LINK_STATE_NETWORK_SERVICE_ID, NsType.LINK_STATE);
		GLOBAL_NS_DATA_TYPE_MAP.put(RANGE_CARD_DCS_ID, NsType.RANGE_CARD);
		GLOBAL_NS_DATA_TYPE_MAP.put(SHOOTER_DCS_ID, NsType.SHOOTER);
		GLOBAL_NS_DATA_TYPE_MAP.put(GLOBAL_NAMING_DCS_ID, NsType.FFT_NAMING);
		GLOBAL_NS_DATA_TYPE_MAP.put(GLOBAL_NAMING_DCS_V2_ID, NsType.FFT_NAMING_V2);
		GLOBAL_NS_DATA_TYPE_MAP.put(FIRE_SUPPORT_DCS_ID, NsType.FIRE_SUPPORT);
		GLOBAL_NS_DATA_TYPE_MAP.put(PEOPLE_ON_BOARD_DCS_ID, NsType.PEOPLE_ON_BOARD);

		// Populate mission DCS map.
		for (final MissionId mission : MissionId.getValidValues()) {
			// Each mission gets a block of three consecutive ids. Index 0 gives position 3, unit 4
			// and sit 5; index 1 gives 6, 7 and 8. The block stays below the messaging start of
			// 160 only while the index is at most 51.
			final int posDcsId = (3 * (mission.getMissionIdIndex() + 1));
			final int unitDcsId = posDcsId + 1;
			final int sitDcsId = posDcsId + 2;
			// 0xA0 is 160, so index 0 maps to 160 and index 1 to 161. Values must stay below 248
			// to avoid the global ids.
			final int msgDcsId = mission.getMissionIdIndex() + MISSION_MESSAGING_START_DCS_ID;
			MISSION_FFT_NS_ID.put(mission, posDcsId);
			MISSION_SIT_NS_ID.put(mission, sitDcsId);
			MISSION_UNIT_NS_ID.put(mission, unitDcsId);
			MISSION_MSG_NS_ID.put(mission, msgDcsId);
		}
	}

	private MissionDcsIds() {
		//Util class
	}

	/**
	 * Check if the query network service ID is a mission specific network service ID.
	 *
	 * @param databaseNsId the query network service ID.
	 * @return true if the query network service ID is a mission specific network service ID.
	 */
	public static boolean isNsIdFromMission(final int databaseNsId) {
		// An unknown id throws IllegalArgumentException instead of returning false.
		return getNsType(databaseNsId).missionId != null;
	}

	/**
	 * Get the network service ID from a mission ID.
	 *
	 * @param mission  the mission
	 * @param nsType the data type
	 * @return the network service ID
	 */
	public static int getNsIdFromMission(final MissionId mission, final NsType nsType) {
		return getNetworkServiceId(mission, nsType);
	}

	/**
	 * Get a collection of network service IDs from a collection of mission IDs.
	 *
	 * @param missions the mission ID collection.
	 * @param nsType the data type.
	 * @return the collection of network service IDs.
	 * @throws IllegalArgumentException if the collection of mission IDs is null.
	 */
	public static Set<Integer> getNsIdsFromMissions(final Collection<MissionId> missions, final NsType nsType) {
		// Only this method checks for a null collection. The list variants below throw
		// NullPointerException when iterating null.
		if (missions == null) {
			throw new IllegalArgumentException("missionIds may not be null.");
		}

		// A Set drops duplicate ids and keeps no order; the list variants keep one entry per input
		// mission.
		final Set<Integer> networkServiceIds = new HashSet<>();
		for (MissionId mission: missions) {
			networkServiceIds.add(getNsIdFromMission(mission, nsType));
		}
		return networkServiceIds;
	}

	/**
	 * Get the FFT network service ID from a mission ID.
	 *
	 * @param mission the mission ID.
	 */
	public static int getPosDcsId(final MissionId mission) {
		return getNsIdFromMission(mission, NsType.FFT_POSITION);
	}

	/**
	 * Get the FFT network service IDs from a mission ID collection.
	 *
	 * @param missions the mission ID collection.
	 * @return the list of FFT network service IDs.
	 */
	public static List<Integer> getPosDcsIds(final Collection<MissionId> missions) {
		final List<Integer> posNetworkServiceIds = new ArrayList<>();
		for (MissionId mission : missions) {
			posNetworkServiceIds.add(getPosDcsId(mission));
		}
		return posNetworkServiceIds;
	}

	/**
	 * Get list of all PMD FFT Net IDs for all defined missions.
	 *
	 * @return list of PMD FFT Net IDs.
	 */
	public static List<Integer> getAllPosDcsIds() {
		// Returns an ascending, sorted copy, so callers can modify it without affecting the map.
		final List<Integer> dcsIdList = new ArrayList<>(MISSION_FFT_NS_ID.values());
		Collections.sort(dcsIdList);

		return dcsIdList;
	}

	/**
	 * Get the unit network service ID from a mission ID.
	 *
	 * @param mission the mission ID.
	 */
	public static int getUnitDcsId(final MissionId mission) {
		return getNsIdFromMission(mission, NsType.UNIT);
	}

	/**
	 * Get the unit network service IDs from a mission ID collection.
	 *
	 * @param missions the mission ID collection.
	 * @return the list of unit network service IDs.
	 */
	public static List<Integer> getUnitDcsIds(final Collection<MissionId> missions) {
		final List<Integer> unitNetworkServiceIds = new ArrayList<>();
		for (MissionId mission : missions) {
			unitNetworkServiceIds.add(getUnitDcsId(mission));
		}
		return unitNetworkServiceIds;
	}


	/**
	 * Get list of all PMD Unit Net IDs for all defined missions.
	 *
	 * @return list of Unit Net IDs.
	 */
	public static List<Integer> getAllUnitDcsIds() {
		final List<Integer> dcsIdList = new ArrayList<>(MISSION_UNIT_NS_ID.values());
		Collections.sort(dcsIdList);

		return dcsIdList;
	}

	/**
	 * Get the message network service ID from a mission ID.
	 *
	 * @param mission the mission ID.
	 */
	public static int getMsgDcsId(final MissionId mission) {
		return getNsIdFromMission(mission, NsType.CHAT_MISSION);
	}

	/**
	 * Get the message network service IDs from a mission ID collection.
	 *
	 * @param missions the mission ID collection.
	 * @return the list of message network service IDs.
	 */
	public static List<Integer> getMsgDcsIds(final Collection<MissionId> missions) {
		final List<Integer> msgNetworkServiceIds = new ArrayList<>();
		for (MissionId mission : missions) {
			msgNetworkServiceIds.add(getMsgDcsId(mission));
		}
		return msgNetworkServiceIds;
	}

	/**
	 * Get list of all Messaging Net IDs for all defined missions.
	 *
	 * @return list of Messaging Net IDs.
	 */
	public static List<Integer> getAllMsgDcsIds() {
		final List<Integer> dcsIdList = new ArrayList<>(MISSION_MSG_NS_ID.values());
		Collections.sort(dcsIdList);

		return dcsIdList;
	}

	/**
	 * Get the situational picture network service ID from a mission ID.
	 *
	 * @param mission the mission ID.
	 */
	public static int getSitDcsId(final MissionId mission) {
		return getNsIdFromMission(mission, NsType.SIT);
	}

	/**
	 * Get the situational picture network service IDs from a mission ID collection.
	 *
	 * @param missions the mission ID collection.
	 * @return the list of situational picture network service IDs.
	 */
	public static List<Integer> getSitDcsIds(final Collection<MissionId> missions) {
		final List<Integer> msgNetworkServiceIds = new ArrayList<>();
		for (MissionId mission : missions) {
			msgNetworkServiceIds.add(getSitDcsId(mission));
		}
		return msgNetworkServiceIds;
	}

	/**
	 * Get list of all Sit Pic Net IDs for all defined missions.
	 *
	 * @return list of Sit Pic Net IDs.
	 */
	public static List<Integer> getAllSitDcsIds() {
		final List<Integer> dcsIdList = new ArrayList<>(MISSION_SIT_NS_ID.values());
		Collections.sort(dcsIdList);

		return dcsIdList;
	}

	/**
	 * Check if a network service ID is a mission specific FFT network service ID.
	 *
	 * @param networkServiceId the network service ID.
	 * @return true if mission specific FFT network service ID.
	 */
	public static boolean isPosDcsId(final int networkServiceId) {
		// Unlike getNsType, these checks return false for unknown ids instead of throwing.
		return MISSION_FFT_NS_ID.inverse().get(networkServiceId) != null;
	}

	/**
	 * Check if a network service ID is a mission specific situational picture network service ID.
	 *
	 * @param networkServiceId the network service ID.
	 */
	public static boolean isSitDcsId(final int networkServiceId) {
		return MISSION_SIT_NS_ID.inverse().get(networkServiceId) != null;
	}

	/**
	 * Check if a network service ID is a mission specific messaging network service ID.
	 *
	 * @param networkServiceId the network service ID.
	 */
	public static boolean isMsgDcsId(final int networkServiceId) {
		return MISSION_MSG_NS_ID.inverse().get(networkServiceId) != null;
	}

	/**
	 * Check if a network service ID is a mission specific unit network service ID.
	 *
	 * @param networkServiceId the network service ID.
	 */
	public static boolean isUnitDcsId(final int networkServiceId) {
		return MISSION_UNIT_NS_ID.inverse().get(networkServiceId) != null;
	}

	/**
	 * Check if a network service ID is global or mission specific.
	 *
	 * @param networkServiceId the network service ID.
	 * @return true if global.
	 */
	public static boolean isGlobalNsId(final int networkServiceId) {
		// A global id has a null mission. An unknown id throws from getNsType rather than
		// returning false.
		return getNsType(networkServiceId).getMissionId() == null;
	}

	/**
	 * Get the global network service ID for a data type.
	 *
	 * @param dataType the data type to request.
	 *
	 * @return the global network service ID
	 */
	public static int getGlobalNsID(final NsType dataType) {
		// Only global types have an entry. Mission types such as FFT_POSITION end in the exception
		// below.
		final Integer id = GLOBAL_NS_DATA_TYPE_MAP.inverse().get(dataType);
		if (id != null) {
			return id;
		}

		throw new IllegalArgumentException(String.format("NsType '%s' was not a global mission.", dataType));
	}

	/**
	 * Get the corresponding mission ID to a query network service ID.
	 *
	 * @param networkServiceId the network service ID
	 *
	 * @return the mission ID related to the network service ID
	 */
	public static MissionId getMissionIdFromNsId(final int networkServiceId) {
		return getNsType(networkServiceId).getMissionId();
	}

	/**
	 * Get a set of all mission IDs related to a collection of query network service IDs.
	 *
	 * @param networkServiceIds varargs of query network service IDs.
	 * @return collection of mission IDs.
	 */
	public static Set<MissionId> getMissionIdsFromNsIds(final int... networkServiceIds) {
		final Set<MissionId> missionIds = new HashSet<>();

		// A null varargs array gives an empty set. Any global id among the inputs adds null to the
		// set.
		if (networkServiceIds == null) {
			return missionIds;
		}

		for (final int id : networkServiceIds) {
			final NsTypeResult nsTypeResult = getNsType(id);
			missionIds.add(nsTypeResult.getMissionId());
		}

		return missionIds;
	}

	/**
	 * Get a set of all mission IDs related to a collection of query network service IDs.
	 *
	 * @param networkServiceIds collection of query network service IDs.
	 * @return collection of mission IDs.
	 */
	public static Set<MissionId> getMissionIdsFromNsIds(final Collection<Integer> networkServiceIds) {
		final Set<MissionId> missionIds = new HashSet<>();

		// A null collection, or a null element that is unboxed at the loop, throws
		// NullPointerException.
		for (final NsTypeResult result : getNsTypes(networkServiceIds)) {
			missionIds.add(result.getMissionId());
		}

		return missionIds;
	}

	/**
	 * Get data type for a provided query network service ID.
	 *
	 * @param networkServiceId the network service ID.
	 * @return the result, DcsType.
	 * @throws IllegalArgumentException when the DCS ID value is not known to runtime.
	 */
	public static NsTypeResult getNsType(final int networkServiceId) {
		// The global map is checked first, then the FFT, message, sit and unit maps in that order.
		// nsType is set before each lookup, so the returned type belongs to the first map that
		// matched.
		NsType nsType = GLOBAL_NS_DATA_TYPE_MAP.get(networkServiceId);

		MissionId missionId = null;
		if (nsType == null) {
			nsType = NsType.FFT_POSITION;
			missionId = MISSION_FFT_NS_ID.inverse().get(networkServiceId);

			if (missionId == null) {
				nsType = NsType.CHAT_MISSION;
				missionId = MISSION_MSG_NS_ID.inverse().get(networkServiceId);
			}

			if (missionId == null) {
				nsType = NsType.SIT;
				missionId = MISSION_SIT_NS_ID.inverse().get(networkServiceId);
			}

			if (missionId == null) {
				nsType = NsType.UNIT;
				missionId = MISSION_UNIT_NS_ID.inverse().get(networkServiceId);
			}

			if (missionId == null)  {
				throw new IllegalArgumentException("Network Service ID did not match any type.");
			}
		}

		return new NsTypeResult(networkServiceId, missionId, nsType);
	}

	/**
	 * Get data type for provided query network service IDs.
	 *
	 * @param networkServiceIds a collection of network service IDs.
	 * @return the result, a list of DcsType result.
	 * @throws IllegalArgumentException when the DCS ID value is not known to runtime.
	 */
	public static List<NsTypeResult> getNsTypes(final Collection<Integer> networkServiceIds) {
		final List<NsTypeResult> nsTypeResults = new ArrayList<>();
		for (int networkServiceId: networkServiceIds) {
			nsTypeResults.add(getNsType(networkServiceId));
		}

		return nsTypeResults;
	}

	/**
	 * Get network service ID from a mission ID and a data type.
	 *
	 * @param mission the mission ID.
	 * @param nsType the data type.
	 *
	 * @return the network service ID.
	 */
	private static int getNetworkServiceId(final MissionId mission, final NsType nsType) {
		// With a null mission, a type that has no global id makes inverse().get return null.
		// Unboxing that null into int throws NullPointerException.
		ArgumentValidation.assertNotNull("dataType", nsType);

		if (mission == null) {
			// Global network service ID.
			return GLOBAL_NS_DATA_TYPE_MAP.inverse().get(nsType);
		}

		switch (nsType) {
			case FFT_POSITION:
				// A mission absent from the map also gives null, which throws NullPointerException
				// on unboxing.
				return MISSION_FFT_NS_ID.get(mission);
			case CHAT_MISSION:
				return MISSION_MSG_NS_ID.get(mission);
			case SIT:
				return MISSION_SIT_NS_ID.get(mission);
			case UNIT:
				return MISSION_UNIT_NS_ID.get(mission);
			default:
				// Global-only types, such as FILE_TRANSFER, throw here when combined with a
				// mission.
				throw new IllegalArgumentException("Combination of MissionId '" + mission + "' and DataType '" +
						nsType + "' does not match a network service id.");
		}
	}

	/**
	 * Result of NetworkServiceId lookup.
	 */
	public static class NsTypeResult {

		private final int networkServiceId;
		private final MissionId missionId;
		private final NsType nsType;

		/**
		 * Only getNsType creates results. missionId is null exactly when the id is global.
		 */
		private NsTypeResult(final int networkServiceId, final MissionId missionId, final NsType nsType) {
			this.networkServiceId = networkServiceId;
			this.missionId = missionId;
			this.nsType = nsType;
		}

		/**
		 * @return the networkServiceId
		 */
		public int getNetworkServiceId() {
			return networkServiceId;
		}

		/**
		 * @return the missionId
		 */
		public MissionId getMissionId() {
			return missionId;
		}

		/**
		 * @return the nsType
		 */
		public NsType getNsType() {
			return nsType;
		}
	}

	/**
	 * DCS type definitions.
	 */
	public enum NsType {
		FFT_POSITION(true, "FFT Position"),
		FFT_NAMING(true, "FFT Naming v1 (Old)"),
		CHAT_MISSION(true, "Chat (v2)"),
		CHAT_GLOBAL(true, "Chat v1 (Old)"),
		SIT(true, "Situational Picture"),
		UNIT(true, "Unit"),
		FILE_TRANSFER(false, "File Transfer"),
		FILE_ROUTING(false, "File Routing"),
		LINK_STATE(false, "Link State"),
		RANGE_CARD(true, "Range Card (Deprecated)"),
		SHOOTER(true, "Shooter (Deprecated)"),
		FIRE_SUPPORT(true, "Fire Support"),
		PEOPLE_ON_BOARD(true, "People on Board (SITE)"),
		FFT_NAMING_V2(true, "FFT Naming (v2)");

		/**
		 * Only FILE_TRANSFER, FILE_ROUTING and LINK_STATE are flagged false.
		 */
		private final boolean isDcs;
		private final String displayName;

		NsType(boolean isDcs, String displayName)
		{
			this.isDcs = isDcs;
			this.displayName = displayName;
		}

		public boolean isDcs()
		{
			return isDcs;
		}

		public String getDisplayName()
		{
			return displayName;
		}
	}
}
