/*
 * Keeps inclusive lower and upper bounds as observable properties for a numeric ValueField and
 * checks values against them. IntegerField sets them to the full long range and calls the bound
 * checks from its input filter, while the validity override adds the range test to the base check.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/**
 * Base class for numeric fields such as {@link IntegerField}.
 * 
 * @param <T> Generic parameter of type {@link Number}
 */
public abstract class NumericField<T extends Number> extends ValueField<T> {

	final ObjectProperty<T> minValue = new SimpleObjectProperty<>(this, "minValue");
	final ObjectProperty<T> maxValue = new SimpleObjectProperty<>(this, "maxValue");

	protected final boolean isInRange(T currentValue) {
		return isAboveMin(currentValue) && isBelowMax(currentValue);
	}

	protected final boolean isBelowMax(T currentValue) {
		// Both comparisons convert to double, so any Number subtype works; a null bound or value
		// throws.
		return currentValue.doubleValue() <= getMaxValue().doubleValue();
	}

	protected final boolean isAboveMin(T currentValue) {
		return currentValue.doubleValue() >= getMinValue().doubleValue();
	}

	@Override
	protected boolean isValueValid() {
		return super.isValueValid() && isInRange(getValue());
	}

	public final T getMinValue() {
		return minValue.get();
	}

	public final void setMinValue(T minValue) {
		this.minValue.set(minValue);
	}

	public final ObjectProperty<T> minValueProperty() {
		return minValue;
	}

	public final T getMaxValue() {
		return maxValue.get();
	}

	public final void setMaxValue(T maxValue) {
		this.maxValue.set(maxValue);
	}

	public final ObjectProperty<T> maxValueProperty() {
		return maxValue;
	}
}
