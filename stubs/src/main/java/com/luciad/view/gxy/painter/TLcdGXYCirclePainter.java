// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

public class TLcdGXYCirclePainter extends ALcdGXYAreaPainter {
    private boolean drawCenter = true;
    private int editMode;

    public void setDrawCenter(boolean drawCenter) { this.drawCenter = drawCenter; }
    public void setEditMode(int editMode) { this.editMode = editMode; }
}
