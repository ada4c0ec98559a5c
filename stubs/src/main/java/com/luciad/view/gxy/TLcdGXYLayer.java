// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.model.ALcdModel;
import com.luciad.model.ILcdModel;
import com.luciad.shape.ILcdBounds;
import com.luciad.util.ILcdInterval;
import com.luciad.util.ILcdSelectionListener;
import com.luciad.util.TLcdInterval;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.ALcdLabelLocations;
import com.luciad.view.TLcdLabelLocations;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.map.TLcdGeodeticPen;
import java.beans.PropertyChangeEvent;

public class TLcdGXYLayer implements ILcdGXYLayer {
    public TLcdGXYLayer() {}
    public TLcdGXYLayer(ALcdModel a0, String a1) {}
    public TLcdGXYLayer(ILcdModel a0, String a1) {}
    public void addPropertyChangeListener(Object a0) {}
    public void addSelectionListener(ILcdSelectionListener a0) {}
    public void firePropertyChangeEvent(PropertyChangeEvent a0) {}
    public ILcdBounds getBounds(int a0, ILcdGXYView a1) throws TLcdNoBoundsException { return null; }
    public ILcdGXYEditor getGXYEditor(Object a0) { return null; }
    public ILcdGXYEditorProvider getGXYEditorProvider() { return null; }
    public ILcdGXYLabelPainter getGXYLabelPainter(Object a0) { return null; }
    public ILcdGXYPainter getGXYPainter(Object a0) { return null; }
    public ILcdGXYPainterProvider getGXYPainterProvider() { return null; }
    public String getLabel() { return null; }
    public ALcdLabelLocations getLabelLocations() { return null; }
    public ILcdInterval getLabelScaleRange() { return null; }
    public ILcdModel getModel() { return null; }
    public void invalidate() {}
    public boolean isLabeled() { return false; }
    public boolean isVisible() { return false; }
    public void removeSelectionListener(Object a0) {}
    public Object selectObject(Object a0, boolean a1, int a2) { return null; }
    public void setEditable(boolean a0) {}
    public void setGXYEditorProvider(ILcdGXYEditorProvider a0) {}
    public void setGXYEditorProvider(TLcdGXYPointListPainter a0) {}
    public void setGXYLabelEditorProvider(ILcdGXYLabelPainterProvider a0) {}
    public void setGXYLabelPainterProvider(ILcdGXYLabelPainterProvider a0) {}
    public void setGXYPainterProvider(Object a0) {}
    public void setGXYPainterProviderArray(ILcdGXYPainterProvider[] a0) {}
    public void setGXYPen(TLcdGeodeticPen a0) {}
    public void setLabel(String a0) {}
    public void setLabelLocations(TLcdLabelLocations a0) {}
    public void setLabeled(boolean a0) {}
    public void setLabelsEditable(boolean a0) {}
    public void setModelElementComparator(Object a0) {}
    public Object setPaintFromOverlaps(boolean a0) { return null; }
    public void setPaintLabelsScaleRatioInterval(Object a0) {}
    public void setScaleRange(TLcdInterval a0) {}
    public void setSelectable(boolean a0) {}
    public void setSelectionLabeled(boolean a0) {}
    public void setVisible(boolean a0) {}
}
