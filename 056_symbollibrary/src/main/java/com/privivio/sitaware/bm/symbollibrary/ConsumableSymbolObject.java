package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;

/**
 * Specifies a contract for shape model objects that are consumable, i.e. can only be used once.
 *
 */
public interface ConsumableSymbolObject {

	/**
	 * Consumes (removes) this ConsumableSymbolObject from the GIS (usually done when newly added
	 * to the GIS and consumed in creating the graphics for it).
	 */
	public void consume();
	
	/**
	 * Returns an anchor point on this ConsumableSymbolObject which can be used by the GIS when
	 * the object is removed, e.g. to move the map to center it.
	 * 
	 * @return the anchor point on this ConsumableSymbolObject, e.g. the center of its bounding box
	 */
	public GisPoint getSymbolAnchorPoint();
}
