// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;

public class TLcdAWTPath implements ILcdAWTPath {
    public void drawPolyline(Graphics graphics) {}
    public int getX(int subPathIndex, int pointIndex) { return 0; }
    public int getY(int subPathIndex, int pointIndex) { return 0; }
    public void reset() {}
    public int subPathCount() { return 0; }
    public int subPathLength(int subPathIndex) { return 0; }
}
