// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.ILcdGXYLabelEditor;
import com.luciad.view.gxy.ILcdGXYLabelPainter;

public class TLcdGXYCompositeLabelPainter {
    public void addLabelPainter(ILcdGXYLabelPainter a0, ILcdGXYLabelEditor a1) {}
    public void removeLabelPainter(ILcdGXYLabelPainter a0) {}
    public void setObject(Object a0) {}
}
