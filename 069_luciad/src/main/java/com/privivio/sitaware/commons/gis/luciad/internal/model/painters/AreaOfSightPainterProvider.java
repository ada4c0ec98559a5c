/*
 * Picks a painter for each terrain-analysis adapter object. Ellipse adapters get an outlined,
 * translucent-filled ellipse painter, point adapters get a black symbol icon, and raster adapters
 * get an AreaOfSightRasterPainter. Each call builds a fresh painter and binds it to the object
 * before returning it, so no painter is shared between objects, and any other object type yields
 * null.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.TLcdSymbol;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.TLcdGXYPainterColorStyle;
import com.luciad.view.gxy.painter.ALcdGXYAreaPainter;
import com.luciad.view.gxy.painter.TLcdGXYEllipsePainter;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisEllipseToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisPointToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisRasterToLuciadObjectAdapter;

import java.awt.Color;

public class AreaOfSightPainterProvider implements ILcdGXYPainterProvider{
	/**
	 * Alpha values on java.awt.Color's 0–255 scale: 160 for the two known visibility colours and
	 * 128 for the unknown one.
	 */
	private static int ALPHA = 160;
	private static int UNKNOWN_VISIBILITY_ALPHA = 128;

	/**
	 * Both arrays hold three entries, so an index valid for one is valid for the other.
	 */
	static double[] AOS_LEVELS_FixedHeight = { -32766.0, -32765.0, -32764.0 };
	static Color[] AOS_COLORS_FixedHeight = {
        new Color(   0,   0,   0, UNKNOWN_VISIBILITY_ALPHA ),  // Unknown visibility
        new Color( 166, 166, 166, ALPHA ),  // Not visible
        new Color(  10,  70, 255, ALPHA )  // Visible
	};
	private Color ellipsisColor = new Color(0, 0, 0, 192);

	@Override
	public ILcdGXYPainter getGXYPainter(Object object) {

		TLcdGXYIconPainter iconPainter;
		TLcdGXYEllipsePainter ellipsePainter;
		Object painter = null;

		if(object instanceof TerrainAnalysisEllipseToLuciadObjectAdapter) {
			// The chained assignment keeps a typed reference for styling while painter holds the
			// generic one returned below.
			painter = ellipsePainter = new TLcdGXYEllipsePainter();
			// setLineStyle throws IllegalStateException unless the painter is an
			// ALcdGXYAreaPainter.
			setLineStyle(ellipsePainter);
		} else if (object instanceof TerrainAnalysisPointToLuciadObjectAdapter){
			painter =  iconPainter = new TLcdGXYIconPainter();
			iconPainter.setIcon(new TLcdSymbol(9, 8, Color.BLACK));
		} else if (object instanceof TerrainAnalysisRasterToLuciadObjectAdapter)
			painter = new  AreaOfSightRasterPainter();

		// Objects matching none of the three adapter types leave painter null, and the method
		// returns null for them.
		if(painter != null) {
			((ILcdGXYPainter)painter).setObject(object);
		}
		
		return (ILcdGXYPainter) painter;
	}

	@Override
	public AreaOfSightPainterProvider clone() {
		try {
			// Object.clone makes a shallow copy, so the copy shares the ellipsisColor instance,
			// which is an immutable Color.
			return (AreaOfSightPainterProvider)super.clone();
		} catch(CloneNotSupportedException e) {
			throw new RuntimeException("Cloning is not supported", e);
		}
	}

	/**
	 * Sets a 3.0-wide line in ellipsisColor, mode 2, and a grey fill with alpha 75 out of 255; any
	 * other painter type is rejected with an exception.
	 */
	private void setLineStyle(ILcdGXYPainter painter) {
		if(painter instanceof ALcdGXYAreaPainter) {
			TLcdG2DLineStyle style = new TLcdG2DLineStyle();
			style.setLineWidth(3.0);
			style.setColor(ellipsisColor);
			((ALcdGXYAreaPainter)painter).setMode(2);
			((ALcdGXYAreaPainter)painter).setFillStyle(new TLcdGXYPainterColorStyle(new Color(166, 166, 166, 75)));
			((ALcdGXYAreaPainter)painter).setLineStyle(style);
		} else {
			throw new IllegalStateException("the painter " + painter.toString() + " cannot be styled");
		}
	}
}
