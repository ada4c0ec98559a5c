/*
 * Decides which steps are allowed while creating a text area through a
 * TextObjectToLuciadObjectAdapter. Finishing needs exactly two points and a non-zero width. Undo
 * needs at least one point and a zero width, so finish and undo are never allowed at the same
 * time, while continuing is always allowed.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectCreationGisController;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TextObjectToLuciadObjectAdapter;

/**
 * Handler for text area creation. Creation can finish once 2 points are set and
 * the width is not zero; the last action can be undone while the width is zero.
 */
public class TextAreaCreationActionHandler extends ObjectCreationActionHandlerAdapter {

	private final GisComponent gisComponent;
	private final ObjectCreationGisController gisController;

	public TextAreaCreationActionHandler(ObjectCreationGisController gisController, GisComponent gisComponent) {
		this.gisController = gisController;
		this.gisComponent = gisComponent;
	}

	@Override
	public void lastActionCancelled(Object object) {
		// The object must be a TextObjectToLuciadObjectAdapter, because the cast in getAdapter
		// throws for any other type.
		getAdapter(object).editUpdate(null, null, 0, 0);
	}

	@Override
	public boolean canFinishCreation(Object object) {
		SymbolModelObject modelObject = getModelObject(object);

		return (modelObject != null && modelObject.getPoints().size() == 2) && !hasZeroWidth(object);
	}

	@Override
	public boolean canContinueCreation(Object object) {
		return true;
	}

	@Override
	public boolean canUndoLastAction(Object object) {
		SymbolModelObject modelObject = getModelObject(object);

		return (modelObject != null && modelObject.getPoints().size() > 0) &&
				hasZeroWidth(object);
	}

	private TextObjectToLuciadObjectAdapter getAdapter(Object object) {
		// A null object casts to null, which makes getModelObject return null and both can-checks
		// return false. Any other adapter type throws ClassCastException.
		return (TextObjectToLuciadObjectAdapter) object;
	}

	private SymbolModelObject getModelObject(Object object) {
		TextObjectToLuciadObjectAdapter adapter = getAdapter(object);
		return adapter != null ? (SymbolModelObject) adapter.getGisObject() : null;
	}

	private boolean hasZeroWidth(Object object) {
		SymbolModelObject modelObject = getModelObject(object);
		Object width = modelObject != null ? modelObject.getSymbolProperty(SymbolProperty.WIDTH) : null;

		// A missing width counts as zero. A present width must be a Double, because the cast
		// unboxes it, and only exactly 0.0 counts as zero.
		return width == null || (double) width == 0d;
	}
}
