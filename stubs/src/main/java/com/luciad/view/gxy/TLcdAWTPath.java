// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;

public class TLcdAWTPath implements ILcdAWTPath {
    public void drawPolyline(Graphics a0) {}
    public double getX(int a0, int a1) { return 0.0; }
    public double getY(int a0, int a1) { return 0.0; }
    public void reset() {}
    public Object subPathCount() { return null; }
    public Object subPathLength(int a0) { return null; }
}
