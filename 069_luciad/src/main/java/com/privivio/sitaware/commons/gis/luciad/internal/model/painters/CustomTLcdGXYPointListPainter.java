/*
 * Blocks editing of a moved arrow by reporting that none of its points is touched. Every other
 * object gets the standard point-list hit test.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SimpleArrowObjectToLuciadObjectAdapter;

/**
 * Custom point list painter.
 *
 */
public class CustomTLcdGXYPointListPainter extends TLcdGXYPointListPainter {

    public CustomTLcdGXYPointListPainter(int polyline) {
        super(polyline);
    }

    @Override
    public int getTouchedPoint(ILcdGXYContext context) {
        // Returning -1 means no point is touched, so a moved arrow offers no editable points.
        // Objects that are not this arrow adapter, and arrows not yet moved, fall through to the
        // inherited hit test.
        if (getObject() instanceof SimpleArrowObjectToLuciadObjectAdapter
                && ((SimpleArrowObjectToLuciadObjectAdapter) getObject()).isMoved()) {
            // If the arrow has been moved, do not allow editing the arrow.
            return -1;
        } else {
            return super.getTouchedPoint(context);
        }
    }

}
