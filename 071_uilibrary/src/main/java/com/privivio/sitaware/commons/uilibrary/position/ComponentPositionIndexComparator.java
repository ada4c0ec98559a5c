package com.privivio.sitaware.commons.uilibrary.position;

import java.util.Comparator;

/**
 * Compares two ComponentPosition objects based on the position index. If 
 * o1's index is larger than o2's index then it is larger and vice versa. 
 */
public class ComponentPositionIndexComparator implements Comparator<ComponentPosition> {

	@Override
	public int compare(ComponentPosition o1, ComponentPosition o2) {
		
		// Orders by index ascending only. An absolute and a preferred position with equal index
		// compare as equal.
		return new Integer(o1.getIndex()).compareTo(o2.getIndex());
	}
}
