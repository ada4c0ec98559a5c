// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;

public interface ILcdAWTPath {
    void drawPolyline(Graphics graphics);
    int getX(int subPathIndex, int pointIndex);
    int getY(int subPathIndex, int pointIndex);
    void reset();
    int subPathCount();
    int subPathLength(int subPathIndex);
}
