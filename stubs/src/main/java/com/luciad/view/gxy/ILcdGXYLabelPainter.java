// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.TLcdNoBoundsException;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface ILcdGXYLabelPainter {
    default int getLocationIndex() { return 0; }
    Object getObject();
    default int getPossibleLocationCount(Graphics a0) { return 0; }
    default double labelBoundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, Rectangle a3) throws TLcdNoBoundsException { return 0.0; }
    default void paintLabel(Graphics a0, int a1, ILcdGXYContext a2) {}
    default void setLocationIndex(int a0) {}
    default void setObject(Object a0) {}
}
