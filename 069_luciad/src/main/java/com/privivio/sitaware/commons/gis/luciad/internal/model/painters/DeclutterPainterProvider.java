/*
 * Chooses a painter for each object using the decluttering filter. Objects it accepts are drawn by
 * the anchor painter provider, and all other objects by the original provider. Together with the
 * declutter label painter provider, this lets a decluttered object show only an anchor at its
 * location, while its symbol is painted through the label mechanism.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.util.ILcdFilter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;

/**
 * Provides anchor painters for decluttered objects and the original painters
 * for all other objects.
 */
public class DeclutterPainterProvider implements ILcdGXYPainterProvider {

	private final ILcdGXYPainterProvider anchorPainterProvider;
	private final ILcdGXYPainterProvider painterProvider;
	private final ILcdFilter<Object> declutteringFilter;
	public DeclutterPainterProvider(ILcdGXYPainterProvider painterProvider, ILcdGXYPainterProvider anchorPainterProvider, ILcdFilter<Object> declutteringFilter) {
		this.anchorPainterProvider = anchorPainterProvider;
		this.painterProvider = painterProvider;
		this.declutteringFilter = declutteringFilter;
	}

	@Override
	public ILcdGXYPainter getGXYPainter(Object aObject) {
		// The filter is asked on every request, so an object moves between anchor and normal
		// painting as its declutter state changes.
		if(declutteringFilter.accept(aObject)) {
			return anchorPainterProvider.getGXYPainter(aObject);
		} else {
			return painterProvider.getGXYPainter(aObject);
		}
	}

	/**
	 * A shallow copy that shares both wrapped providers and the filter.
	 */
	@Override
	public DeclutterPainterProvider clone() {
		try {
			return (DeclutterPainterProvider) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new UnsupportedOperationException("Cloning is not supported", e);
		}
	}
}
