/*
 * Paints and edits icons for track adapters. Selected tracks are marked in the paint mode, and the
 * icon position is taken from the track's GIS object. After an edit that changes the object, the
 * adapter is notified through objectModifiedByEditor.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.view.gxy.ILcdGXYContext;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.IconPainter;

import java.awt.Graphics;

/**
 * Painter that extends IconPainter, making it possible to render icons
 * based on external icon provider.
 */
public class RealtimeIconPainter extends IconPainter {

    @Override
    public void paint(Graphics graphics, int i, ILcdGXYContext context) {
        if (isSelectedObject(getObject())) {
            // Adds the selected flag to the paint mode
            i = i | 0x20;
        }
        super.paint(graphics, i, context);
    }

    private boolean isSelectedObject(Object object) {
        // Objects other than track adapters are never treated as selected.
        boolean isSelected = false;
        if (object instanceof TrackObjectToLuciadObjectAdapter) {
            TrackObjectToLuciadObjectAdapter adapter = (TrackObjectToLuciadObjectAdapter) object;
            isSelected = adapter.getGisObject().isSelected();
        }
        return isSelected;
    }

    @Override
    protected GisPoint getPosition(ILcdGXYContext context) {
        // Assumes the painted object is a track adapter; any other object throws
        // ClassCastException.
        TrackObjectToLuciadObjectAdapter adapter = (TrackObjectToLuciadObjectAdapter) getObject();
        return adapter.getGisObject().getPosition();
    }

    @Override
    public boolean edit(Graphics graphics, int i, ILcdGXYContext ilcdGXYContext) {
        // The base edit runs first; its result decides whether the adapter is notified and is
        // returned unchanged.
        boolean modified = super.edit(graphics, i, ilcdGXYContext);
        Object object = getObject();
        if (modified && object instanceof TrackObjectToLuciadObjectAdapter) {
            TrackObjectToLuciadObjectAdapter adapter = (TrackObjectToLuciadObjectAdapter) object;
            adapter.objectModifiedByEditor();
        }
        return modified;
    }
}
