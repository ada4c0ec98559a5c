// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;

public interface ILcdAWTPath {
    void drawPolyline(Graphics a0);
    int getX(int a0, int a1);
    int getY(int a0, int a1);
    void reset();
    int subPathCount();
    int subPathLength(int a0);
}
