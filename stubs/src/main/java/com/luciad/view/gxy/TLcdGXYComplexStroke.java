// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;

/** A stroke of shapes repeated along a line; the stand-in strokes a plain line of the given width. */
public class TLcdGXYComplexStroke extends BasicStroke {
    private final Shape[] shapes;
    private final double[] gaps;
    private final Stroke fallbackStroke;
    private final Shape clip;
    public TLcdGXYComplexStroke(Shape[] shapes, double[] gaps, boolean a2, Stroke fallbackStroke, double width, Shape clip) {
        super((float) width);
        this.shapes = shapes; this.gaps = gaps; this.fallbackStroke = fallbackStroke; this.clip = clip;
    }
}
