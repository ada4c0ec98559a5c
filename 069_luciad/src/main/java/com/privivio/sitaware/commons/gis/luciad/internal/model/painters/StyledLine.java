/*
 * Line style that keeps the given colour and width. For dashed and dotted styles, it swaps the
 * stroke for a complex stroke that repeats one shape separated by a fixed gap. Solid lines keep
 * the stroke set up by the parent class.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.TLcdGXYComplexStroke;
import com.privivio.sitaware.commons.gis.LineStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * Line style that paints solid, dashed or dotted lines.
 */
public class StyledLine extends TLcdG2DLineStyle {

    private Shape shape;
    private double gap;

    public StyledLine(LineStyle lineStyle, Color color, int lineWidth) {
        setColor(color);
        setLineWidth(lineWidth);

        switch (lineStyle) {
            case SOLID:
                shape = null;
                gap = 0.0;
                break;

            case DASHED:
                // Example: width 2 gives a 6x2 dash followed by a 9-pixel gap.
                shape = new Rectangle(lineWidth * 3, lineWidth);
                gap = (lineWidth * 3) * 1.5;
                break;

            case DOTTED:
                // Example: width 2 gives a 2-pixel circle followed by a 4-pixel gap.
                shape = new Ellipse2D.Float(0.0f, 0.0f, lineWidth, lineWidth);
                gap = lineWidth * 2.0;
                break;

            // Any other style is painted like SOLID.
            default:
                shape = null;
                gap = 0.0;
                break;
        }
    }

    @Override
    public void setupGraphics(Graphics aGraphics, Object anObject, int aSFCTMode, ILcdGXYContext aGXYContext) {
        super.setupGraphics(aGraphics, anObject, aSFCTMode, aGXYContext);
        // The cast requires a Graphics2D.
        Graphics2D g2D = (Graphics2D) aGraphics;

        if (shape != null) {
            // Clip the stroke to the bounds of the view
            Shape screenValues = new Rectangle(0, 0, 
                    aGXYContext.getGXYView().getWidth(), aGXYContext.getGXYView().getHeight());

            // The stroke is rebuilt on every call, so its clip follows the view's current size.
            TLcdGXYComplexStroke stroke = new TLcdGXYComplexStroke(new Shape[]{shape}, new double[]{gap}, true, null, getLineWidth(), screenValues);
            g2D.setStroke(stroke);
        }
    }
}
