package com.privivio.sitaware.commons.uilibrary.position;

/**
 * The position of a component among its siblings, given by an index. Two positions are equal when
 * they are of the same kind and have the same index.
 */
public abstract class ComponentPosition {

	private final int index;

	protected ComponentPosition(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && ((ComponentPosition) obj).index == index;
	}

	@Override
	public int hashCode() {
		return getClass().hashCode() * 31 + index;
	}
}
