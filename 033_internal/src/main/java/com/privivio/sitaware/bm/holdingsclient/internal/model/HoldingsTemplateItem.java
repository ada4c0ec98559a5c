/*
 * Represents one row of the template table: a holding type with two selection flags, one for the
 * unit's own template and one for the subordinates' template. Equality uses only the holding type,
 * so rows match by type whatever their flags.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;

/**
 * Template table contents
 */
public class HoldingsTemplateItem {
	private HoldingType holdingType;
	/**
	 * These boxed flags may be null, as in the invalid item, so check them for null before
	 * unboxing.
	 */
	private Boolean myTemplateSelected;
	private Boolean subordinateTemplateSelected;

	public HoldingsTemplateItem(HoldingType holdingType, Boolean myTemplateSelected, Boolean subordinateTemplateSelected) {
		this.holdingType = holdingType;
		this.myTemplateSelected = myTemplateSelected;
		this.subordinateTemplateSelected = subordinateTemplateSelected;
	}

	public HoldingType getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(HoldingType holdingType) {
		this.holdingType = holdingType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		HoldingsTemplateItem that = (HoldingsTemplateItem) o;
		// Selection flags play no part here, so a row found by type may carry different flags from
		// the one used to search.
		return HoldingsUtil.typesEquals(getHoldingType(), that.getHoldingType());
	}

	@Override
	public int hashCode() {
		// Equality is decided by HoldingsUtil.typesEquals, so a shared hash keeps the two consistent.
		return 0;
	}

	public Boolean getMyTemplateSelected() {
		return myTemplateSelected;
	}

	public void setMyTemplateSelected(Boolean myTemplateSelected) {
		this.myTemplateSelected = myTemplateSelected;
	}

	public Boolean getSubordinateTemplateSelected() {
		return subordinateTemplateSelected;
	}

	public void setSubordinateTemplateSelected(Boolean subordinateTemplateSelected) {
		this.subordinateTemplateSelected = subordinateTemplateSelected;
	}

	/**
	 * All three fields are null, including the holding type.
	 */
	public static HoldingsTemplateItem createInvalidTableItem() {
		return new HoldingsTemplateItem(null, null, null);
	}
}
