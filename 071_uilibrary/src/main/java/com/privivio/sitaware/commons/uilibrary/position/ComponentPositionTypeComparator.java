package com.privivio.sitaware.commons.uilibrary.position;

import java.util.Comparator;

/**
 * Compares two ComponentPosition objects based on the type of position (absolute or preference). 
 * 
 * If both are absolute the one with higher absolute number is larger
 * if both are preference, then the one with higher preference is larger
 * if o1 is absolute and o2 is preference, then o1 is smaller.
 */
public class ComponentPositionTypeComparator implements Comparator<ComponentPosition> {

	@Override
	public int compare(ComponentPosition o1, ComponentPosition o2) {
		
		// Absolute sorts before preferred whatever the indices are.
		if (o1 instanceof AbsoluteComponentPosition && o2 instanceof PreferredComponentPosition) {
			return -1;
		} 
		
		if (o2 instanceof AbsoluteComponentPosition && o1 instanceof PreferredComponentPosition) {
			return 1;
		}
		
		if (o1 instanceof PreferredComponentPosition && o2 instanceof PreferredComponentPosition) {
			return new Integer(o1.getIndex()).compareTo(o2.getIndex());
		} 
		
		if (o1 instanceof AbsoluteComponentPosition && o2 instanceof AbsoluteComponentPosition) {
			return new Integer(o1.getIndex()).compareTo(o2.getIndex());
		}
		
		// Other subtypes or nulls compare equal. Collections.sort is stable, so such positions
		// keep their map key order.
		return 0;
	}

}
