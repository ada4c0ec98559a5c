// Stand-in for LuciadLightspeed (not served): only what the project calls.
// Shared base of the label painter stand-ins: holds the object, its label indices, location and
// text settings; one label per object; a label painter is also its own label editor and provider.
// Views paint nothing.
package com.luciad.view.gxy;

import com.luciad.view.TLcdLabelLocation;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class TLcdGXYLabelPainter implements ILcdGXYLabelPainter2, ILcdGXYLabelEditor, ILcdGXYLabelPainterProvider, ILcdGXYLabelEditorProvider, Cloneable {
    private Object object;
    private int locationIndex;
    private int labelIndex;
    private int subLabelIndex;
    private int[] positionList = {0};
    private TLcdLabelLocation labelLocation;
    private Font font;
    private Color foreground;
    private Color selectionColor;
    private boolean haloEnabled;
    private boolean withPin;
    private int padding;

    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public int getLocationIndex() { return locationIndex; }
    public void setLocationIndex(int locationIndex) { this.locationIndex = locationIndex; }
    public int getPossibleLocationCount(Graphics graphics) { return positionList.length; }
    public void setPositionList(int[] positionList) { this.positionList = positionList.clone(); }
    public int getLabelCount(Graphics graphics, ILcdGXYContext context) { return object == null ? 0 : 1; }
    public int getSubLabelCount(int labelIndex) { return 1; }
    public int getLabelIndex() { return labelIndex; }
    public void setLabelIndex(int labelIndex) { this.labelIndex = labelIndex; }
    public int getSubLabelIndex() { return subLabelIndex; }
    public void setSubLabelIndex(int subLabelIndex) { this.subLabelIndex = subLabelIndex; }
    public TLcdLabelLocation getLabelLocation() { return labelLocation; }
    public void setLabelLocation(TLcdLabelLocation labelLocation) { this.labelLocation = labelLocation; }
    /**
     * Always false here, whereas the library's painter tests whether the context's mouse position
     * hits the painted label.
     */
    public boolean isLabelTouched(Graphics graphics, int mode, ILcdGXYContext context) { return false; }
    /**
     * Leaves anchorPoint unchanged, whereas the library's painter writes the label's anchor
     * position into it.
     */
    public void labelAnchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext context, Point anchorPoint) {}
    public void setFont(Font font) { this.font = font; }
    public void setForeground(Color foreground) { this.foreground = foreground; }
    public Color getSelectionColor() { return selectionColor; }
    public void setSelectionColor(Color selectionColor) { this.selectionColor = selectionColor; }
    public void setHaloEnabled(boolean haloEnabled) { this.haloEnabled = haloEnabled; }
    public void setWithPin(boolean withPin) { this.withPin = withPin; }
    public void setPadding(int padding) { this.padding = padding; }
    /** The label texts of the object. */
    protected String[] retrieveLabels(int mode, ILcdGXYContext context) { return object == null ? new String[0] : new String[] {String.valueOf(object)}; }

    public ILcdGXYLabelPainter getGXYLabelPainter(Object object) { setObject(object); return this; }
    public ILcdGXYLabelEditor getGXYLabelEditor(Object object) { setObject(object); return this; }

    public Object clone() {
        try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
