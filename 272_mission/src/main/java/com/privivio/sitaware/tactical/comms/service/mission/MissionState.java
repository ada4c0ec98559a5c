package com.privivio.sitaware.tactical.comms.service.mission;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An immutable snapshot of one mission. All fields are final, the network map is read-only and the
 * setters have no effect.
 */
@JapiAnnotations.SDKProvidedService
public class MissionState {

	private final Map<String, Network> networkIds;
	private final MissionId missionId;
	private final String missionAlias;
	private final boolean primary;
	private final boolean isActive;

	/**
	 * Create a new object representing a missionId state with missionId data
	 *
	 * @param missionId the name of the missionId (should be a valid registered
	 * value)
	 * @param primary indicating if this is the primary missionId
	 * @param networkIds the networks handling the missionId
	 */
	public MissionState(MissionId missionId, String missionAlias, boolean primary, Map<String, Network> networkIds) {
		this.missionId = missionId;
		this.missionAlias = missionAlias;
		this.primary = primary;
		// A null map is stored as an empty map, so getNetworkIds never returns null.
		if (networkIds == null) {
			this.networkIds = Collections.emptyMap();
		} else {
			// This is a read-only view, not a copy. Later changes to the caller's map show through
			// getNetworkIds, but isActive is not recomputed.
			this.networkIds = Collections.unmodifiableMap(networkIds);
		}
		// Computed once, here. A primary mission with no networks is active. A non-primary mission
		// with one active network out of three is also active.
		this.isActive = !this.getActiveNetworks().isEmpty() || this.isPrimary();
	}

	public MissionState(MissionId missionId, boolean primary, Map<String, Network> networkIds) {
		// The alias defaults to missionId.name(), so missionId must not be null.
		this(missionId, missionId.name(), primary, networkIds);
	}

	/**
	 * Get the mission id of this missionId
	 *
	 * @return this missionId name
	 */
	public MissionId getMissionId() {
		return missionId;
	}

	public String getMissionAlias() {
		return missionAlias;
	}

	/**
	 * Get the mission id of this missionId
	 *
	 * @return this missionId name
	 * @see #getMissionId()
	 */
	@Deprecated
	public String getMissionName() {
		return missionId.name();
	}

	/**
	 * Get the networkIds associated with this missionId
	 *
	 * @return the networkIds currently assigned to this missionId
	 */
	public Map<String, Network> getNetworkIds() {
		return networkIds;
	}

	/**
	 * Checks if the user decided to set the missionId as "primary"
	 *
	 * @return indicating if this is the primary missionId
	 */
	public boolean isPrimary() {
		return primary;
	}

	/**
	 * These deprecated setters do nothing. To change a value, build a new MissionState.
	 */
	@Deprecated
	public void setMissionName(String missionId) {
	}

	@Deprecated
	public void setMissionAlias(String missionAlias) {
	}

	@Deprecated
	public void setPrimary(boolean primary) {
	}

	public String getMissionDisplayName() {
		// A null or empty alias falls back to missionId.name().
		return (missionAlias != null && !missionAlias.isEmpty() ? missionAlias : missionId.name());
	}

	/**
	 * Returns a new list on each call, in the map's iteration order.
	 */
	public List<Network> getActiveNetworks() {
		List<Network> retVal = new ArrayList<Network>();
		for (Network network : networkIds.values()) {
			if (network.isActive()) {
				retVal.add(network);
			}
		}
		return retVal;
	}

	@Deprecated
	public List<String> getActiveNetworkIds() {
		List<String> retVal = new ArrayList<>();
		for (Network network : networkIds.values()) {
			if (network.isActive()) {
				retVal.add(network.getNetworkId());
			}
		}
		return retVal;
	}

	@Deprecated
	/**
	 * Get the missionId number associated with this missionId
	 *
	 * @return the number associated with this missionId
	 */
	public int getMissionNumber() {
		return missionId.getMissionIdIndex();
	}

	/**
	 * The array length equals the map size. Entries follow the map's iteration order.
	 */
	public String[] getAllNetworkIds() {
		String[] retVal = new String[networkIds.size()];
		int i = 0;
		for (Network network : networkIds.values()) {
			retVal[i] = network.getNetworkId();
			i++;
		}
		return retVal;
	}

	public boolean isActive() {
		return isActive;
	}

	public static class Network {
		private final String networkId;
		private final boolean active;

		public Network(String networkId, boolean active) {
			this.networkId = networkId;
			this.active = active;
		}

		public String getNetworkId() {
			return networkId;
		}

		@Deprecated
		public void setActive(boolean active) {
		}

		public boolean isActive() {
			return active;
		}

		@Override
		@Deprecated
		protected Object clone() {
			return new Network(networkId, active);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			Network network = (Network) o;

			// The same id with a different active flag makes a different Network. networkId must
			// not be null for equals or hashCode.
			if (active != network.active) {
				return false;
			}
			return networkId.equals(network.networkId);

		}

		@Override
		public int hashCode() {
			int result = networkId.hashCode();
			result = 31 * result + (active ? 1 : 0);
			return result;
		}
	}

	@Override
	@Deprecated
	protected Object clone() {
		// The copy shares the same network map and recomputes isActive from it.
		return new MissionState(missionId, missionAlias, this.isPrimary(), networkIds);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		MissionState that = (MissionState) o;

		if (primary != that.primary) {
			return false;
		}
		if (missionId != that.missionId) {
			return false;
		}
		if (!Objects.equals(missionAlias, that.missionAlias)) {
			return false;
		}
		// isActive is left out of equals and hashCode because it follows from primary and the
		// networks.
		return networkIds.equals(that.networkIds);

	}

	@Override
	public int hashCode() {
		int result = missionId.hashCode();
		result = 31 * result + Objects.hashCode(missionAlias);
		result = 31 * result + (primary ? 1 : 0);
		result = 31 * result + networkIds.hashCode();
		return result;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("missionId: ").append(missionId).append(", ");
		stringBuilder.append("missionAlias: ").append(missionAlias).append(", ");
		stringBuilder.append("primary: ").append(primary).append(", ");
		stringBuilder.append("active: ").append(this.isActive()).append(", ");
		stringBuilder.append("networks: ");
		if (networkIds != null) {
			for (Network network : networkIds.values()) {
				stringBuilder.append("\r\n\t");
				stringBuilder.append("id: ").append(network.getNetworkId()).append(" active: ").append(network.isActive());
			}
		} else {
			stringBuilder.append("none");
		}
		return stringBuilder.toString();
	}
}
