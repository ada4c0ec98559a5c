// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import java.awt.event.MouseEvent;

public class TLcdMapLocation {
    public double getLat() { return 0.0; }
    public double getLon() { return 0.0; }
    public void mouseClicked(MouseEvent a0) {}
    public void mouseMoved(MouseEvent a0) {}
    public void mousePressed(MouseEvent a0) {}
    public void mouseReleased(MouseEvent a0) {}
    public void setAlignment(int a0) {}
    public void setGXYView(TLcdMapJPanel a0) {}
    public void setMode(int a0) {}
}
