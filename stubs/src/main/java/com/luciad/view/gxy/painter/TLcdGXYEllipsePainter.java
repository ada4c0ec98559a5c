// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

public class TLcdGXYEllipsePainter extends ALcdGXYAreaPainter {
}
