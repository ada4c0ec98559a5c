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
    public void setObject(Object a0) { object = a0; }
    public int getLocationIndex() { return locationIndex; }
    public void setLocationIndex(int a0) { locationIndex = a0; }
    public int getPossibleLocationCount(Graphics a0) { return positionList.length; }
    public void setPositionList(int[] a0) { positionList = a0.clone(); }
    public int getLabelCount(Graphics a0, ILcdGXYContext a1) { return object == null ? 0 : 1; }
    public int getSubLabelCount(int a0) { return 1; }
    public int getLabelIndex() { return labelIndex; }
    public void setLabelIndex(int a0) { labelIndex = a0; }
    public int getSubLabelIndex() { return subLabelIndex; }
    public void setSubLabelIndex(int a0) { subLabelIndex = a0; }
    public TLcdLabelLocation getLabelLocation() { return labelLocation; }
    public void setLabelLocation(TLcdLabelLocation a0) { labelLocation = a0; }
    public boolean isLabelTouched(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public void labelAnchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3) {}
    public void setFont(Font a0) { font = a0; }
    public void setForeground(Color a0) { foreground = a0; }
    public Color getSelectionColor() { return selectionColor; }
    public void setSelectionColor(Color a0) { selectionColor = a0; }
    public void setHaloEnabled(boolean a0) { haloEnabled = a0; }
    public void setWithPin(boolean a0) { withPin = a0; }
    public void setPadding(int a0) { padding = a0; }
    /** The label texts of the object. */
    protected String[] retrieveLabels(int a0, ILcdGXYContext a1) { return object == null ? new String[0] : new String[] {String.valueOf(object)}; }

    public ILcdGXYLabelPainter getGXYLabelPainter(Object a0) { setObject(a0); return this; }
    public ILcdGXYLabelEditor getGXYLabelEditor(Object a0) { setObject(a0); return this; }

    public Object clone() {
        try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
