package com.privivio.sitaware.commons.uilibrary.position;

/**
 * An absolute position: only one component may hold the index.
 */
public class AbsoluteComponentPosition extends ComponentPosition {

	public AbsoluteComponentPosition(int index) {
		super(index);
	}
}
