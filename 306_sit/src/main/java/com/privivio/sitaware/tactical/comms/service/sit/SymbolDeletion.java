package com.privivio.sitaware.tactical.comms.service.sit;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.Calendar;

/**
 * An instance of this class specifies that a symbol was deleted at a given time.
 *
 */
@JapiAnnotations.SDKUsersImplement
public class SymbolDeletion {
	protected Id symbolId;
	protected Calendar time;

	/**
	 * This constructor and the setters do no null checks, so instances built this way may hold a
	 * null id or time.
	 */
	public SymbolDeletion() {}

	/**
	 * Create a SymbolDeletion object.
	 *
	 * @param symbolId the symbol id for the deletion. May not be null.
	 * @param time the stamp for when the symbol was deleted. May not be null.
	 */
	public SymbolDeletion(Id symbolId, Calendar time) {
		// symbolId is checked first, so when both are null the message names symbolId.
		if (symbolId == null) {
			throw new NullPointerException("symbolId may not be null");
		}

		if (time == null) {
			throw new NullPointerException("time may no be null");
		}

		this.symbolId = symbolId;
		// The Calendar is stored by reference; later changes the caller makes to it show through
		// getTime.
		this.time = time;
	}

	/**
	 * Get the unique symbol Id.
	 *
	 * @return the unique symbol Id.
	 */
	public Id getSymbolId() {
		return symbolId;
	}

	/**
	 * Set the unique symbol Id.
	 *
	 * @param symbolId the unique symbol Id.
	 */
	public void setSymbolId(Id symbolId) {
		this.symbolId = symbolId;
	}

	/**
	 * Get the time stamp for when the symbol was deleted.
	 *
	 * @return the time stamp for when the symbol was deleted.
	 */
	public Calendar getTime() {
		return time;
	}

	/**
	 * Set the time stamp for when the symbol was deleted.
	 *
	 * @param time the time stamp for when the symbol was deleted.
	 */
	public void setTime(Calendar time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "SymbolDeletion{" + "symbolId=" + symbolId + ", time=" + time + '}';
	}
}
