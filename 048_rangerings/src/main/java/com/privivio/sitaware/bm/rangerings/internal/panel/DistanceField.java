package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.framework.utility.util.distance.DistanceUnit;

/**
 * A {@link DecimalField} specialized for showing distances.
 * 
 */
public class DistanceField extends DecimalField {

	private DistanceUnit distanceUnit;
	private UnitSystemType unitSystemType = UnitSystemType.METRIC;
	private boolean isValid = true;
	private boolean isDuplicate;

	/**
	 * Create a new distance field.
	 */
	public DistanceField() {
		// unitSystemType starts as METRIC, so a new field uses meters.
		distanceUnit = unitForCurrentUnitSystem();
	}

	private DistanceUnit unitForCurrentUnitSystem() {
		switch (unitSystemType) {
		case METRIC:
			return DistanceUnit.METER;
		case IMPERIAL:
			return DistanceUnit.FEET;
		case NAUTICAL:
			return DistanceUnit.YARD;
		default:
			throw new IllegalArgumentException("Cannot find Distance unit for current unit system.");
		}
	}

	/**
	 * Returns the radius value of this distance field.
	 * 
	 * @return The radius in meters, or null if the value in the distance field is null.
	 */
	public Double getRadiusInMeters() {
		return getValue() == null ? null : distanceUnit.toMeters(getValue());
	}

	@Override
	protected boolean isValueValid() {
		// The external validity flag, the duplicate flag and the base checks must all pass.
		return isValid && !isDuplicate && super.isValueValid();
	}

	public void setValid(boolean valid) {
		isValid = valid;
	}

	/**
	 * Reflects only the external validity flag; duplicates are reported separately.
	 */
	public boolean hasNoError() {
		return isValid;
	}

	public boolean isDuplicate() {
		return isDuplicate;
	}

	public void setDuplicate(boolean duplicate) {
		if (duplicate) {
			super.setInvalidValueStyle();
		} else {
			super.setValidValueStyle();
		}
		isDuplicate = duplicate;
	}

	/**
	 * Set the distance in the field's current unit. A {@code value} larger than the Max Value of the distance field
	 * is limited to the Max Value.
	 *
	 * @param value
	 *            The distance, or null.
	 */
	public void setDistance(Double value) {
		setValue(value == null ? null : Math.min(value, getMaxValue()));
	}

	void setDistanceWithoutFraction(double value) {
		// The cast truncates toward zero, for example 12.9 becomes 12, and the result is then
		// capped at the max value.
		int distance = (int) distanceUnit.fromMeters(value);
		setValue(Math.min(distance, getMaxValue()));
	}

	void updateValue() {
		DistanceUnit oldDistanceUnit = distanceUnit;
		// The new unit comes from the unit system set through setUnitSystemType. The value is
		// converted from the old unit so the physical distance is kept, then capped by
		// setDistance.
		distanceUnit = unitForCurrentUnitSystem();

		Double tmp = getValue();
		if (tmp != null) {
			setDistance(oldDistanceUnit.toUnit(distanceUnit, tmp));
		}
	}

	String getDistanceInText() {
		return inputField.getText();
	}

	void setUnitSystemType(UnitSystemType unitSystemType) {
		this.unitSystemType = unitSystemType;
	}

}
