package com.privivio.sitaware.tactical.comms.service.sit;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class represent a collection of symbol changes starting from a change token
 *
 */
@JapiAnnotations.SDKUsersImplement
public class SymbolChanges {
	private int missionId;
	private Collection<SymbolDeletion> deletedSymbols;
	private Collection<SymbolUpdate> updatedSymbols;
	private long changeToken;

	/**
	 * Leaves both collections null; the getters create empty lists on first access.
	 */
	public SymbolChanges() {}

	/**
	 * Create a SymbolChanges object.
	 *
	 * @param missionId the mission id for the symbol changes
	 * @param deletedSymbols a Collection of symbol deletions. May not be null.
	 * @param updatedSymbols a Collection of symbol updates. May not be null.
	 * @param changeToken the new change token. May not be negative.
	 */
	public SymbolChanges(int missionId, Collection<SymbolDeletion> deletedSymbols, Collection<SymbolUpdate> updatedSymbols, long changeToken) {
		// Null collections are rejected here, while the no-argument constructor and the setters
		// accept null, which the getters later replace.
		if (deletedSymbols == null) {
			throw new NullPointerException("deletedSymbols may no be null");
		}

		if (updatedSymbols == null) {
			throw new NullPointerException("updatedSymbols may no be null");
		}

		// Zero is a valid token; only negative values are rejected.
		if (changeToken < 0) {
			throw new IllegalArgumentException("changeToken may not be negative");
		}

		this.missionId = missionId;
		this.deletedSymbols = deletedSymbols;
		this.updatedSymbols = updatedSymbols;
		this.changeToken = changeToken;
	}

	/**
	 * Get the missionId for the symbol changes.
	 *
	 * @return the missionId for the symbol changes.
	 */
	public int getMissionId() {
		return missionId;
	}

	/**
	 * Set the missionId for the symbol changes.
	 *
	 * @param missionId the missionId for the symbol changes.
	 */
	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	/**
	 * Get a Collection of symbol deletions. May
	 * be empty but never null.
	 *
	 * @return  all SymbolDeletions.
	 */
	public Collection<SymbolDeletion> getSymbolDeletions() {
		// The new list is stored, not just returned, so items a caller adds to it stay in this
		// object.
		if (this.deletedSymbols == null) {
			this.deletedSymbols = new ArrayList<>();
		}
		return this.deletedSymbols;
	}

	/**
	 * Set the symbol deletions.
	 *
	 * @param deletedSymbols the symbol deletions.
	 */
	public void setSymbolDeletions(Collection<SymbolDeletion> deletedSymbols) {
		this.deletedSymbols = deletedSymbols;
	}

	/**
	 * Get a Collection of symbol updates. May
	 * be empty but never null.
	 *
	 * @return all SymbolUpdate.
	 */
	public Collection<SymbolUpdate> getSymbolUpdates() {
		if (this.updatedSymbols == null) {
			this.updatedSymbols = new ArrayList<>();
		}
		return this.updatedSymbols;
	}

	/**
	 * Set the symbol updates.
	 *
	 * @param updatedSymbols the symbol updates.
	 */
	public void setSymbolUpdates(Collection<SymbolUpdate> updatedSymbols) {
		this.updatedSymbols = updatedSymbols;
	}

	/**
	 * Get the change token.
	 *
	 * @return the change token.
	 */
	public long getChangeToken() {
		return changeToken;
	}

	/**
	 * Set the change token.
	 *
	 * @param changeToken the new change token.
	 */
	public void setChangeToken(long changeToken) {
		this.changeToken = changeToken;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so a collection never read through its getter shows as null here.
		return "SymbolChanges{" + "missionId=" + missionId + ", deletedSymbols=" + deletedSymbols + ", updatedSymbols=" + updatedSymbols + ", changeToken=" + changeToken + '}';
	}
}
