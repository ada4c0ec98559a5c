// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

/** Where a label stands relative to its object: an offset, a rotation, a location index and an edit mode. */
public class TLcdLabelLocation {
    private int xOffset;
    private int yOffset;
    private double rotation;
    private int locationIndex = -1;
    private int labelEditMode;
    private boolean bodyLabel;

    public TLcdLabelLocation() {}
    public TLcdLabelLocation(int a0, int a1, double a2, int a3) { xOffset = a0; yOffset = a1; rotation = a2; locationIndex = a3; }
    public int getLabelEditMode() { return labelEditMode; }
    public void setLabelEditMode(int a0) { labelEditMode = a0; }
    public boolean isBodyLabel() { return bodyLabel; }
    public void setBodyLabel(boolean a0) { bodyLabel = a0; }
    void copyFrom(TLcdLabelLocation a0) {
        xOffset = a0.xOffset; yOffset = a0.yOffset; rotation = a0.rotation; locationIndex = a0.locationIndex;
        labelEditMode = a0.labelEditMode; bodyLabel = a0.bodyLabel;
    }
}
