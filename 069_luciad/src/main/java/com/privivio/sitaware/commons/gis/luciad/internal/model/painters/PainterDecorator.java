package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYPainter;

 /**
 * Should be implemented by ILcdGXYPainters that decorates other Painters
 * 
 */
public interface PainterDecorator {
    
    /**
     * @return The painter wrapped by this painter.
     */
    public ILcdGXYPainter getDecoratedPainter();
}
