// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class TLcdGXYComplexStroke {
    public TLcdGXYComplexStroke() {}
    public TLcdGXYComplexStroke(Shape[] a0, double[] a1, boolean a2, Object a3, int a4, Rectangle a5) {}
    public TLcdGXYComplexStroke(Shape[] a0, double[] a1, boolean a2, Stroke a3, double a4, Rectangle a5) {}
}
