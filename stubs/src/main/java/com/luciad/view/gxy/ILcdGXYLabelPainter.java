// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.TLcdNoBoundsException;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * In this stub the default methods give 0 or do nothing, whereas the library interface leaves them
 * to implementations.
 */
public interface ILcdGXYLabelPainter {
    default int getLocationIndex() { return 0; }
    Object getObject();
    default int getPossibleLocationCount(Graphics graphics) { return 0; }
    default double labelBoundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, Rectangle labelBounds) throws TLcdNoBoundsException { return 0.0; }
    default void paintLabel(Graphics graphics, int mode, ILcdGXYContext context) {}
    default void setLocationIndex(int locationIndex) {}
    default void setObject(Object object) {}
}
