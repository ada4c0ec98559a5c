package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.model.ILcdModelDescriptor;

/**
 * Model descriptors that provide a priority value.
 */
public abstract class PriorityAwareModelDescriptor implements ILcdModelDescriptor {

	/**
	 * Set once at construction. No setter exists, so a descriptor's priority never changes.
	 */
	private final int priority;

	public PriorityAwareModelDescriptor(int priority) {
		this.priority = priority;
	}

	/**
	 *
	 * @return The priority for a model descriptor
	 */
	public int getPriority() {
		return priority;
	}
}
