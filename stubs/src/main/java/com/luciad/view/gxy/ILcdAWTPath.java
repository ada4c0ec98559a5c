// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;

public interface ILcdAWTPath {
    void drawPolyline(Graphics a0);
    double getX(int a0, int a1);
    double getY(int a0, int a1);
    void reset();
    Object subPathCount();
    Object subPathLength(int a0);
}
