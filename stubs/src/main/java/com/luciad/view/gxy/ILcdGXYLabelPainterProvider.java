// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public interface ILcdGXYLabelPainterProvider {
    com.luciad.view.gxy.ILcdGXYLabelPainter getGXYLabelPainter(Object object);
}
