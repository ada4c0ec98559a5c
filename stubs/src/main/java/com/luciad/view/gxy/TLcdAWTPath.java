// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;

public class TLcdAWTPath implements ILcdAWTPath {
    public void drawPolyline(Graphics a0) {}
    public int getX(int a0, int a1) { return 0; }
    public int getY(int a0, int a1) { return 0; }
    public void reset() {}
    public int subPathCount() { return 0; }
    public int subPathLength(int a0) { return 0; }
}
