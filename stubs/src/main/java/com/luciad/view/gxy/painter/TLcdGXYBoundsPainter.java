// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

public class TLcdGXYBoundsPainter extends ALcdGXYAreaPainter {
    private boolean paintCache;

    public void setPaintCache(boolean paintCache) { this.paintCache = paintCache; }
}
