/*
 * Abstract arrow painter for a lon/lat polyline that draws with two point-list painters: a body
 * painter and a pointer painter for the head. Style and mode setters go to both painters so the
 * body and head match. Getters, editing, snapping, creation clicks and touch tests go to the body
 * painter only. paint draws the body and then, under flag and point-count conditions, the head,
 * and boundsSFCT merges both extents. Subclasses reach the inner painters through getPainter and
 * the protected getPointerPainter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.painter.ALcdGXYAreaPainter;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.map.TLcdMapJPanel;

import java.awt.Graphics;

public abstract class ArrowPainter extends ALcdGXYAreaPainter 
implements ILcdGXYPainter, ILcdGXYPainterProvider, ILcdGXYEditor, ILcdGXYEditorProvider, HasTouchedPoint {

	/**
	 * Holds the polyline set through setObject; paint reads its point count.
	 */
	private TLcdLonLatPolyline object;

	private final TLcdGXYPointListPainter painter = new CustomTLcdGXYPointListPainter(4);
	private final TLcdGXYPointListPainter pointerPainter = new TLcdGXYPointListPainter(4);
	private final TLcdMapJPanel mapPanel;


	/**
	 * Constructor
	 * @param mapPanel {@link TLcdMapJPanel} gis panel
	 */
	public ArrowPainter(final TLcdMapJPanel mapPanel) {
		this.mapPanel = mapPanel;
	}

	@Override
	public void setLineStyle(ILcdGXYPainterStyle lineStyle) {
		painter.setLineStyle(lineStyle);
		pointerPainter.setLineStyle(lineStyle);
	}

	/**
	 * Returns the line style used for drawing the boundary of a polygon.
	 * @return the line style for drawing the boundary of the polygon.
	 */
	public ILcdGXYPainterStyle getLineStyle() {
		// Reads only the body painter; it matches the pointer painter as long as styles are set
		// through this class.
		return painter.getLineStyle();
	}

	@Override
	public void setMode(int mode) {
		painter.setMode(mode);
		pointerPainter.setMode(mode);
	}

	@Override
	public int getMode() {
		return painter.getMode();
	}

	@Override
	public void setFillStyle(ILcdGXYPainterStyle fillStyle) {
		painter.setFillStyle(fillStyle);
		pointerPainter.setFillStyle(fillStyle);
	}

	public ILcdGXYPainterStyle getFillStyle() {
		return painter.getFillStyle();
	}

	@Override
	public Object getObject() {
		return object;
	}

	@Override
	public void setObject(Object obj) {
		// Any non-null object that is not a TLcdLonLatPolyline throws ClassCastException here.
		object = (TLcdLonLatPolyline) obj;
	}

	@Override
	public boolean edit(Graphics graphics, int flags, ILcdGXYContext context) {
		return painter.edit(graphics, flags, context);
	}

	@Override
	public int getCreationClickCount() {
		return painter.getCreationClickCount();
	}

	@Override
	public boolean acceptSnapTarget(Graphics graphics, ILcdGXYContext context) {
		return painter.acceptSnapTarget(graphics, context);
	}

	@Override
	public void paint(Graphics graphics, int flags, ILcdGXYContext context) {
		painter.paint(graphics, flags, context);

		// When bit 0x40 of flags is set, only the body is painted.
		if ((flags & 0x40) == 0) {
			// The head is drawn only once the polyline has two or more points; a null object would
			// throw NullPointerException here.
			if(((TLcdLonLatPolyline) getObject()).getPointCount() > 1) {
				// Bit 2 is cleared for the head alone: flags 0x03 becomes 0x01 before the pointer
				// painter runs.
				flags &= ~2;
				pointerPainter.paint(graphics, flags, context);
			}
		}
	}

	@Override
	public void boundsSFCT(Graphics graphics, int flags, ILcdGXYContext context, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
		painter.boundsSFCT(graphics, flags, context, bounds);
		// The head gets its own bounds, and their union widens the caller's bounds to cover both
		// body and head.
		TLcdXYBounds headBounds = new TLcdXYBounds();
		pointerPainter.boundsSFCT(graphics, flags, context, headBounds);
		bounds.setTo2DUnion(headBounds);

	}

	@Override
	public boolean isTouched(Graphics graphics, int flags, ILcdGXYContext context) {
		// With bit 2 or 0x40 set, a touch counts only when the body painter reports a touched
		// point index other than -1. Otherwise its full isTouched test decides.
		if ((flags & 2) != 0 || (flags & 0x40) != 0) {
			return painter.getTouchedPoint(context) != -1;
		} else {
			return painter.isTouched(graphics, flags, context);
		}
	}

	@Override
	public ILcdGXYEditor getGXYEditor(Object object) {
		return painter.getGXYEditor(object);
	}

	@Override
	public Object snapTarget(Graphics graphics, ILcdGXYContext context) {
		return painter.snapTarget(graphics, context);
	}

	public TLcdMapJPanel getMapPanel() {
		return mapPanel;
	}

	public TLcdGXYPointListPainter getPainter() {
		return painter;
	}

	protected TLcdGXYPointListPainter getPointerPainter() {
		return pointerPainter;
	}
	
	@Override
	public int getTouchedPoint(ILcdGXYContext context) {
		return painter.getTouchedPoint(context);
	}
}
