package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains the subordinates holdings model for a discrete holding type,
 * one single refId contains data for only one holding type
 */
public class SubordinatesReportItem {
	/**
	 * Type of holdings
	 */
	private HoldingType holdingType;

	/**
	 * Map for a collection of subordinate holdings indexed on subordinate refId
	 */
	private Map<String, HoldingEntry> subordinateValues = new HashMap<String, HoldingEntry>();

	public SubordinatesReportItem() {

	}

	public SubordinatesReportItem(HoldingType holdingType) {
		this.holdingType = holdingType;
	}

	public HoldingType getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(HoldingType holdingType) {
		this.holdingType = holdingType;
	}

	public HoldingEntry getSubordinateValue(String refID) {
		// Returns null for an unknown refID.
		return subordinateValues.get(refID);
	}

	public void putSubordinateValue(String refID, HoldingEntry entry) {
		// One entry per refID; putting the same refID again replaces its entry.
		subordinateValues.put(refID, entry);
	}

	/**
	 * Placeholder row with a null holding type and no subordinate values.
	 */
	public static SubordinatesReportItem createInvalidTableItem() {
		HoldingEntry invalid = new HoldingEntry();
		invalid.setValue("INVALID");
		return new SubordinatesReportItem(null);
	}
}
