// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.view.TLcdLabelLocation;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Adds label and sub-label indices, set before painting, anchor or touch queries, so that one
 * painter can serve several labels of an object.
 */
public interface ILcdGXYLabelPainter2 extends ILcdGXYLabelPainter {
    int getLabelCount(Graphics graphics, ILcdGXYContext context);
    int getLabelIndex();
    int getSubLabelCount(int labelIndex);
    int getSubLabelIndex();
    boolean isLabelTouched(Graphics graphics, int mode, ILcdGXYContext context);
    void labelAnchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext context, Point anchorPoint) throws com.luciad.util.TLcdNoBoundsException;
    void setLabelIndex(int labelIndex);
    void setLabelLocation(TLcdLabelLocation labelLocation);
    void setSubLabelIndex(int subLabelIndex);
}
