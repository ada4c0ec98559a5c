// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.view.TLcdLabelLocation;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public interface ILcdGXYLabelPainter2 extends ILcdGXYLabelPainter {
    int getLabelCount(Graphics a0, ILcdGXYContext a1);
    int getLabelIndex();
    int getSubLabelCount(int a0);
    int getSubLabelIndex();
    boolean isLabelTouched(Graphics a0, int a1, ILcdGXYContext a2);
    void labelAnchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3) throws com.luciad.util.TLcdNoBoundsException;
    void setLabelIndex(int a0);
    void setLabelLocation(TLcdLabelLocation a0);
    void setSubLabelIndex(int a0);
}
