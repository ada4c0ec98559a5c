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
    public TLcdLabelLocation(int xOffset, int yOffset, double rotation, int locationIndex) { this.xOffset = xOffset; this.yOffset = yOffset; this.rotation = rotation; this.locationIndex = locationIndex; }
    public int getLabelEditMode() { return labelEditMode; }
    public void setLabelEditMode(int labelEditMode) { this.labelEditMode = labelEditMode; }
    public boolean isBodyLabel() { return bodyLabel; }
    public void setBodyLabel(boolean bodyLabel) { this.bodyLabel = bodyLabel; }
    void copyFrom(TLcdLabelLocation location) {
        xOffset = location.xOffset; yOffset = location.yOffset; rotation = location.rotation; locationIndex = location.locationIndex;
        labelEditMode = location.labelEditMode; bodyLabel = location.bodyLabel;
    }
}
