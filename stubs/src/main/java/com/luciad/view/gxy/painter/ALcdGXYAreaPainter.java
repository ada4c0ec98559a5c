// Stand-in for LuciadLightspeed (not served): only what the project calls.
// Base of the area (shape) painter stand-ins: a painter with a paint mode.
package com.luciad.view.gxy.painter;

public abstract class ALcdGXYAreaPainter extends ALcdGXYPainter {
    private int mode;

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
}
