/*
 * Builds the strokes used to draw range rings: a solid line stroke and a dashed pattern stroke
 * clipped to the visible view.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdGXYComplexStroke;

import java.awt.BasicStroke;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class RangeRingsPainterUtil {
    
    /**
     * Gets a dashed complex stroke clipped to the view bounds.
     */
    public static TLcdGXYComplexStroke getDashedStroke(ILcdGXYContext aGXYContext, Stroke stroke, int width){
        Rectangle clipRectangle = new Rectangle(0, 0, aGXYContext.getGXYView().getWidth(), aGXYContext.getGXYView().getHeight());

        // The dash shape is a rectangle of width times two by width, and the pattern length is
        // width times 4.5. For width 2 that gives a 4 by 2 rectangle and a pattern length of 9.0,
        // clipped to a rectangle covering the whole view from its origin.
        return new TLcdGXYComplexStroke(new Shape[] {new Rectangle(width * 2, width)}, new double[] { width * 4.5 }, true, stroke, 1.0, clipRectangle);
    }
    
    /**
     * Gets the normal stroke.
     */
    public static BasicStroke getNormalStroke(int width){
        return new BasicStroke(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND);
    }
}
