// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public interface ILcdGXYPainterProvider {
    ILcdGXYPainter getGXYPainter(Object object);
}
