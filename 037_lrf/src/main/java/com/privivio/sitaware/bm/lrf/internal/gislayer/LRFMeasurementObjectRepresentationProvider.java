/*
 * Supplies the display name, icon and read-only flag for shape objects on the LRF layer. Names
 * come only from LRF symbol objects; icons are chosen by shape type.
 */
package com.privivio.sitaware.bm.lrf.internal.gislayer;

import com.privivio.sitaware.bm.lrf.LRFGisModelObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import javafx.scene.Node;

/**
 * Provides names and icons for LRF measurement objects.
 *
 */
public class LRFMeasurementObjectRepresentationProvider implements ObjectRepresentationProvider<ShapeModelObject> {

	@Override
	public String getName(ShapeModelObject modelObject) {
		// Objects that are not symbol objects get no name.
		if (!(modelObject instanceof SymbolGisObject)) {
			return null;
		}

		String name = null;
		// Other SymbolGisObject kinds also give null; only an LRFGisModelObject yields its
		// symbol's name.
		if (modelObject instanceof LRFGisModelObject) {
			Symbol symbol = ((SymbolGisObject) modelObject).getSymbol();
			name = symbol.getName();
		}
		return name;
	}

	@Override
	public Node getIcon(ShapeModelObject modelObject) {
		// Each of the four shape types maps to one glyph from the shared GlyphReader; any other
		// type falls through and returns null.
		switch (modelObject.getType()) {
		case POINT:
			return GlyphReader.instance().getGlyph('\ue933');
		case LINE:
			return GlyphReader.instance().getGlyph('\ue983');
		case CIRCLE:
			return GlyphReader.instance().getGlyph('\ue6d9');
		case RECTANGLE:
			return GlyphReader.instance().getGlyph('\ue6a0');
		default:
			break;
		}
		return null;
	}

	@Override
	public boolean isReadOnly(ShapeModelObject modelObject) {
		// Always false, so every object handled here counts as editable.
		return false;
	}
}
