package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.bm.rangerings.internal.RangeRingsControllerImpl;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import javafx.beans.binding.DoubleBinding;
import javafx.beans.property.ObjectProperty;
import javafx.beans.value.ObservableDoubleValue;

/**
 * A {@link DecimalField} specialized for showing angles.
 *
 */
public class AngleField extends DecimalField {

	private BearingUnitType angleUnit;
	private ObservableDoubleValue angleInDegreesObservable;

	/**
	 * Create a new {@link AngleField}. The field is non-nullable and positive-only, and
	 * the angle unit is set to {@link BearingUnitType#DEGREES} by default.
	 */
	public AngleField() {
		angleUnit = BearingUnitType.DEGREES;
		// The binding is created before any unit change, so the observable is never null and the
		// first read already reflects the initial value.
		angleInDegreesObservable = new ToDegreesBinding(valueProperty());

		setNullable(false);
		setMinValue(0.0);
	}

	/**
	 * Updates the unit of this {@link AngleField} to the angle unit specified by the
	 * current Application Settings. If no such Application Settings are registered,
	 * this method does nothing.
	 */
	void updateAngleUnit() {
		ApplicationSettingsComponent settings = RangeRingsControllerImpl.getApplicationSettingsComponent();
		if (settings != null) {
			setAngleUnit(settings.getBearingUnit());
		}
	}

	/**
	 * Set the angle unit of this field. If the given {@code newAngleUnit} is
	 * {@code null}, this method does nothing.
	 *
	 * @param newAngleUnit
	 *            The new angle unit.
	 */
	void setAngleUnit(BearingUnitType newAngleUnit) {
		if (newAngleUnit == null) {
			return;
		}

		// Read the degrees before switching units, because the binding converts the stored value
		// with the current unit and would misread the old number under the new unit.
		double currentAngleInDegrees = getAngleInDegrees();

		this.angleUnit = newAngleUnit;
		// Re-express the same direction in the new unit and wrap it into the new unit's range, so
		// the angle is kept across a unit change.
		setAngleFromDegrees(currentAngleInDegrees);

		// Range and precision follow the value conversion; the wrap above uses the unit's max
		// directly, so the value is already in range when the new max is applied.
		updateValidationAndFormattingToNewAngleUnit();
	}

	/**
	 * Get the angle in degrees as an observable value.
	 * Updates automatically whenever the field value or angle unit changes.
	 *
	 * The value will be a number in the range [0.0, 360.0), or NaN if the
	 * {@link AngleField} value is currently {@code null}.
	 *
	 * @return The angle in degrees.
	 */
	ObservableDoubleValue getAngleInDegreesObservable() {
		return angleInDegreesObservable;
	}

	/**
	 * Set the angle of this field, given what degrees the angle corresponds to.
	 * Negative values, and values greater than the maximum angle of the field,
	 * will be wrapped to a valid value on the interval [0, maxValue].
	 *
	 * @param value The angle in degrees.
	 */
	void setAngleFromDegrees(double value) {
		double newAngle = angleUnit.fromDegrees(value);
		// Wraps into [0, max], both ends inclusive, so negative or over-range input never reaches
		// setValue.
		newAngle = normalizeAngleToValidUnitRange(newAngle);
		setValue(newAngle);
	}

	private void updateValidationAndFormattingToNewAngleUnit() {
		setMaxValue(angleUnit.getMaxValue());
		setMaxFractionDigitsForAngleUnit();
	}

	private void setMaxFractionDigitsForAngleUnit() {
		switch (angleUnit) {
			case MILS:
				// Round to the nearest whole mil
				setMaxFractionDigits(0);
				break;
			default:
				// Round to the nearest 0.1 of a degree
				setMaxFractionDigits(1);
				break;
		}
	}

	private double getAngleInDegrees() {
		return angleInDegreesObservable.get();
	}

	private double normalizeAngleToValidUnitRange(double newAngle) {
		return UnitConversionUtil.wrapFromZeroToMaxBothInclusive(newAngle, angleUnit.getMaxValue());
	}

	/**
	 * Binding that represents the value this field in degrees.
	 * The value will be a number in the range [0, 360), or NaN if the value
	 * is {@code null}.
	 */
	private class ToDegreesBinding extends DoubleBinding {

		ObjectProperty<Double> value;

		/**
		 * Create a new {@link ToDegreesBinding} on the given {@code value}.
		 *
		 * @param value The value to convert to degrees. Must not be
		 *              {@code null}
		 */
		ToDegreesBinding(ObjectProperty<Double> value) {
			super.bind(value);

			ArgumentValidation.assertNotNull("value", value);

			this.value = value;
		}

		@Override
		public void dispose() {
			super.unbind(value);
		}

		@Override
		protected double computeValue() {
			// A null field value yields NaN rather than failing.
			if (value.getValue() == null) {
				return Double.NaN;
			}
			// Normalizing keeps the result within [0, 360) whatever the unit's own maximum is.
			return UnitConversionUtil.normalizeDegrees(angleUnit.toDegrees(value.getValue()));
		}
	}
}
