package com.privivio.sitaware.commons.uilibrary.position;

/**
 * Class for storing component offset.
 * 
 * Offset contains xOffset and yOffset values, the offsets of a component
 * along the x-axis and the y-axis.
 */
public class Offset {

	/**
	 * These fields are final and set only in the constructor. No range check is made, so negative
	 * offsets are allowed.
	 */
	public final int xOffset;
	public final int yOffset;
	
	/**
	 * Constructs offset with xOffset and yOffset values.
	 * 
	 * @param xOffset offset along the x-axis
	 * @param yOffset offset along the y-axis
	 */
	public Offset(int xOffset, int yOffset) {
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}


}
