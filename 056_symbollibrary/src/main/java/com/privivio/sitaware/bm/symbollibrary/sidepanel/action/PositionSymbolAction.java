/*
 * Base for symbol actions that need a map position: getCurrentPosition prefers the position of the
 * context's selected object and falls back to the point the caller passes in.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.Optional;

/**
 * Base class actions which handle symbols positioned on map.
 */
public abstract class PositionSymbolAction extends BaseSymbolAction {

	/**
	 * Constructor.
	 * @param context the context
	 */
    public PositionSymbolAction(Context context) {
        super(context);
    }
    
    public GisPoint getCurrentPosition(GisPoint position) {
    	if (hasPositionOnSelectedObject()) {
    		return getContext().getSelectedObject().getPosition();
    	}

    	return position;
    }

	/**
	 * Yields false when there is no selected object or it has no position; getContext() itself
	 * must be non-null, because Optional.of throws on null.
	 */
	private boolean hasPositionOnSelectedObject() {
		return Optional.of(getContext())
    			.map(Context::getSelectedObject)
    			.map(ShapeModelObject::getPosition)
    			.isPresent();
	}
}
