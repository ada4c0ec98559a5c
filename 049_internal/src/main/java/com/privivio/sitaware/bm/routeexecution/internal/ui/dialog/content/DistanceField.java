package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.content;

import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.framework.utility.util.distance.DistanceUnit;

/**
 * Implementation of a decimal field aiming at displaying and editing a distance. Unit system affects the displaying value.
 * 
 */
public class DistanceField extends DecimalField {
    
	private final DistanceUnit distanceUnit;

	/**
	 * Create a new {@code DistanceField}
	 */
	public DistanceField() {
		// The unit is chosen once, when the field is built, and distanceUnit is final. A later
		// change of unit system does not affect an existing field.
		distanceUnit = unitForCurrentUnitSystem();
	}	

	private DistanceUnit unitForCurrentUnitSystem() {
		switch (RouteExecutionUtil.getCurrentUnitSystem()) {
			case METRIC:
				return DistanceUnit.KILOMETER;
			case IMPERIAL:
				return DistanceUnit.MILE;
			case NAUTICAL:
				return DistanceUnit.NAUTICAL_MILE;
			default:
				// Any unit system other than these three makes the constructor throw, so the field
				// cannot be created.
				throw new IllegalArgumentException("Cannot find Distance unit for current unit system.");
		}
	}

    /**
     * @return the set distance in meters
     */
    public Double getDistance() {
		// An empty field yields null rather than zero.
		return getValue() == null ?
				null :
				distanceUnit.toMeters(getValue());
    }

    /**
     * Set the distance in meters. If value exceeds the max value of the spinner, the max value is set instead
     *
     * @param distance the distance in meters
     */
    public void setDistance(Double distance) {
		// The cap is applied after converting to the display unit, so getMaxValue() is compared in
		// kilometers, miles or nautical miles, not in meters.
		setValue(distance == null ?
				null :
				Math.min(distanceUnit.fromMeters(distance), getMaxValue()));
    }

	/**
	 * Get current distance displaying unit.
	 * @return current distance displaying unit.
	 */
	public DistanceUnit getDistanceUnit() {
		return distanceUnit;
	}
}
