/*
 * Draws a small anchor icon only for objects that the supplied filter reports as currently
 * decluttered. Other objects get nothing painted. A black icon is used normally and a red one when
 * selected.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.TLcdSymbol;
import com.luciad.util.ILcdFilter;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Painter used to visualize declutter anchor points of objects that are currently decluttered.
 */
public class DeclutterAnchorPainter extends TLcdGXYIconPainter {

	/**
	 * Checked again on every paint call, so whether an object is decluttered can change between
	 * repaints without replacing this painter.
	 */
	private final ILcdFilter<Object> objectIsCurrentlyDeclutteredFilter;


	public DeclutterAnchorPainter(ILcdFilter<Object> objectIsCurrentlyDeclutteredFilter) {
		this.objectIsCurrentlyDeclutteredFilter = objectIsCurrentlyDeclutteredFilter;
		setIcon(createAnchorIcon(Color.black));
		setSelectionIcon(createAnchorIcon(Color.red));
	}

	@Override
	public void paint(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
		if (objectIsCurrentlyDeclutteredFilter.accept(getObject())) {
			Graphics2D g = (Graphics2D) aGraphics;
			// Resets to a default stroke before painting so the icon does not pick up a line width
			// left on the shared graphics by earlier painting.
			g.setStroke(new BasicStroke());
			super.paint(aGraphics, aMode, aGXYContext);
		}

	}

	/**
	 * Uses the same color for the symbol's border and its fill.
	 */
	private static ILcdIcon createAnchorIcon(Color aColor) {
		return new TLcdSymbol(3, 3, aColor, aColor);
	}
}
