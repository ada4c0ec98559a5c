// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

public class TLcdGXYCirclePainter extends ALcdGXYAreaPainter {
    private boolean drawCenter = true;
    private int editMode;

    public void setDrawCenter(boolean a0) { drawCenter = a0; }
    public void setEditMode(int a0) { editMode = a0; }
}
