// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.TLcdGXYLabelPainter;

/** A label painter for what a painter (and editor) show as a label. */
public class TLcdGXYLabelPainterAdapter extends TLcdGXYLabelPainter {
    private ILcdGXYPainter painter;
    private ILcdGXYEditor editor;
    private ILcdGXYPainterStyle pinStyle = (graphics, object, mode, context) -> {};

    public TLcdGXYLabelPainterAdapter() {}
    public TLcdGXYLabelPainterAdapter(ILcdGXYPainter painter, ILcdGXYEditor editor) { this.painter = painter; this.editor = editor; }
    public ILcdGXYPainterStyle getPinStyle() { return pinStyle; }
    public void setPinStyle(ILcdGXYPainterStyle pinStyle) { this.pinStyle = pinStyle; }
}
