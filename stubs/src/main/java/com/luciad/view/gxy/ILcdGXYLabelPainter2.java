// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public interface ILcdGXYLabelPainter2 {
    int getLabelCount(Object a0, TLcdGXYContext a1);
    int getLabelIndex();
    Object getObject();
    int getSubLabelCount(int a0);
    int getSubLabelIndex();
    boolean isLabelTouched(Graphics a0, int a1, ILcdGXYContext a2);
    void labelAnchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3);
    void labelBoundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, Rectangle a3);
    void setLabelIndex(int a0);
    void setObject(Object a0);
    void setSubLabelIndex(int a0);
}
