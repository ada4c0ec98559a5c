/*
 * Holds one overview row: a holding type, the unit's own entry and its subordinates' combined
 * entry for that type. The total is rebuilt on every getTotalEntry call, so changes made through
 * the setters show up at the next call. An own entry whose value equals INVALID_VALUE marks the
 * whole row as invalid.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;

/**
 * Contains the holdings aggregation to be shown in the holdings overview
 */
public class HoldingsOverviewItem {
	/**
	 * Type of holdings
	 */
	private HoldingType holdingType;

	/**
	 * Unit's own holdings entry
	 */
	private HoldingEntry myEntry;

	/**
	 * Unit's subordinates aggregated holdings for a given type
	 */
	private HoldingEntry subordinatesEntry;

	private static final String INVALID_VALUE = "INVALID";

	public HoldingsOverviewItem() {

	}

	public HoldingsOverviewItem(HoldingType holdingType, HoldingEntry myEntry, HoldingEntry subordinatesEntry) {
		this.holdingType = holdingType;
		this.myEntry = myEntry;
		this.subordinatesEntry = subordinatesEntry;
	}

	public HoldingType getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(HoldingType holdingType) {
		this.holdingType = holdingType;
	}

	/**
	 * Invalid rows return their own marker entry unchanged. Otherwise a fresh entry tagged with
	 * this row's type is filled by HoldingsUtil.aggregateEntries from the own and subordinates
	 * entries.
	 */
	public HoldingEntry getTotalEntry() {
		if (INVALID_VALUE.equals(myEntry.getValue())) {
			return myEntry;
		} else {
			HoldingEntry total = new HoldingEntry();
			total.setHoldingType(holdingType);
			HoldingsUtil.aggregateEntries(myEntry, subordinatesEntry, total);
			return total;
		}
	}

	public HoldingEntry getMyEntry() {
		return myEntry;
	}

	public void setMyEntry(HoldingEntry myEntry) {
		this.myEntry = myEntry;
	}

	public HoldingEntry getSubordinatesEntry() {
		return subordinatesEntry;
	}

	public void setSubordinatesEntry(HoldingEntry subordinatesEntry) {
		this.subordinatesEntry = subordinatesEntry;
	}

	/**
	 * One marker entry serves as both the own and the subordinates entry, and the holding type is
	 * null.
	 */
	public static HoldingsOverviewItem createInvalidTableItem() {
		HoldingEntry invalid = new HoldingEntry();
		invalid.setValue(INVALID_VALUE);
		return new HoldingsOverviewItem(null, invalid, invalid);
	}

	/**
	 * A null own entry also counts as invalid.
	 */
	public boolean isValidTableItem() {
		return getMyEntry() != null && !INVALID_VALUE.equals(getMyEntry().getValue());
	}
}
