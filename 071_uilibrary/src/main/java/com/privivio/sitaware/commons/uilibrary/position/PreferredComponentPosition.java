package com.privivio.sitaware.commons.uilibrary.position;

/**
 * A preferred position: the component goes to the first free slot at or after the index.
 */
public class PreferredComponentPosition extends ComponentPosition {

	public PreferredComponentPosition(int index) {
		super(index);
	}
}
