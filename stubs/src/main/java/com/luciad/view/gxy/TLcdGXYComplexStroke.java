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
    public TLcdGXYComplexStroke(Shape[] a0, double[] a1, boolean a2, Stroke a3, double a4, Shape a5) {
        super((float) a4);
        shapes = a0; gaps = a1; fallbackStroke = a3; clip = a5;
    }
}
