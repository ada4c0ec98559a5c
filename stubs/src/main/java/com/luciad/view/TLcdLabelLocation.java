// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

public class TLcdLabelLocation {
    public TLcdLabelLocation() {}
    public TLcdLabelLocation(int a0, int a1, double a2, int a3) {}
    public int getLabelEditMode() { return 0; }
    public void setBodyLabel(boolean a0) {}
    public void setLabelEditMode(int a0) {}
}
