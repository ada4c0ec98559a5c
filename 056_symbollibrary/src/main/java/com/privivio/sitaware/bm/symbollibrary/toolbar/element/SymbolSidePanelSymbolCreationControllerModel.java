/*
 * Supplies the symbol for a side-panel creation controller, choosing among route, freehand drawing
 * and ordinary symbol by testing the descriptor's symbol code. The constructor passes the context
 * to the parent and also keeps it, together with the descriptor, for use in createSymbol.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbar.element;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.controller.model.SymbolCreationControllerModel;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import java.util.Collections;
import java.util.List;

/**
 * Symbol side panel VM which handles creation of Symbols, Routes and freehand drawings.
 */
public class SymbolSidePanelSymbolCreationControllerModel extends SymbolCreationControllerModel {

	private final Context context;

	private CreateSymbolItem createSymbolDescriptor;

	public SymbolSidePanelSymbolCreationControllerModel(Context context, CreateSymbolItem createSymbolDescriptor) {
		super(context);

		this.context = context;
		this.createSymbolDescriptor = createSymbolDescriptor;
	}

	/**
	 * Creates route, freehand drawing or generic symbol depending on symbol type.
	 */
	@Override	
	protected Symbol createSymbol() {
		Symbol symbol;
		// The route test runs first, so a code that also passes the freehand test becomes a route.
		// Routes and freehand drawings start with no points, while every other symbol takes the
		// context's current ghost points.
		if(SymbolCodeTypeHelper.isRoute(createSymbolDescriptor.getSymbolCode())) {
			symbol = context.getSymbolServiceWrapper().createRoute(context, null, Collections.emptyList());
		} else if(SymbolCodeTypeHelper.isFreehandDrawing(createSymbolDescriptor.getSymbolCode())) {
			symbol = context.getSymbolServiceWrapper().createFreehand(context, Collections.emptyList());
		} else {
			List<GisPoint> points = context.getGhostPointsAsGisPoints();
			symbol = context.getSymbolServiceWrapper().createSymbol(context, points);
		}
		return symbol;
	}
}
