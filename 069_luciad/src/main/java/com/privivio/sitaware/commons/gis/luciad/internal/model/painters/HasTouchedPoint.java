package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;

/**
 * Implemented by painters that can report a touched point.
 */
public interface HasTouchedPoint {
    /**
     * Returns the touched point for the given context.
     * @param context the context to look up the touched point in
     */
    int getTouchedPoint(ILcdGXYContext context);
}
