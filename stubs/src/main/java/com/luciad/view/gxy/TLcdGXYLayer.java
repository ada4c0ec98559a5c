// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.model.ILcdModel;
import com.luciad.shape.ILcdBounds;
import com.luciad.util.ILcdInterval;
import com.luciad.util.ILcdSelectionListener;
import com.luciad.util.TLcdInterval;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.ALcdLabelLocations;
import com.luciad.view.TLcdLabelLocations;
import com.luciad.view.map.TLcdGeodeticPen;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A layer of a model: holds its label, flags, painter/editor providers and selection; paints nothing. */
public class TLcdGXYLayer implements ILcdGXYLayer {
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final List<ILcdSelectionListener> selectionListeners = new ArrayList<>();
    private final Set<Object> selection = new LinkedHashSet<>();
    private ILcdModel model;
    private String label;
    private boolean visible = true;
    private boolean editable;
    private boolean selectable;
    private boolean labeled;
    private boolean labelsEditable;
    private boolean selectionLabeled;
    private ILcdGXYPainterProvider painterProvider;
    private ILcdGXYPainterProvider[] painterProviders;
    private ILcdGXYEditorProvider editorProvider;
    private ILcdGXYLabelPainterProvider labelPainterProvider;
    private ILcdGXYLabelPainterProvider labelEditorProvider;
    private ALcdLabelLocations labelLocations = new TLcdLabelLocations();
    private ILcdInterval labelScaleRange = new TLcdInterval(0, Double.MAX_VALUE);
    private Object paintLabelsScaleRatioInterval;
    private TLcdInterval scaleRange;
    private TLcdGeodeticPen pen;
    private Comparator<?> modelElementComparator;
    private boolean paintFromOverlaps;

    public TLcdGXYLayer() {}
    public TLcdGXYLayer(ILcdModel a0, String a1) { model = a0; label = a1; }

    public ILcdModel getModel() { return model; }
    public String getLabel() { return label; }
    public void setLabel(String a0) { label = a0; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean a0) { boolean old = visible; visible = a0; propertyChangeSupport.firePropertyChange("visible", old, a0); }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean a0) { editable = a0; }
    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean a0) { selectable = a0; }
    public boolean isLabeled() { return labeled; }
    public void setLabeled(boolean a0) { labeled = a0; }
    public void setLabelsEditable(boolean a0) { labelsEditable = a0; }
    public void setSelectionLabeled(boolean a0) { selectionLabeled = a0; }

    public ILcdGXYPainter getGXYPainter(Object a0) {
        if (painterProvider != null) return painterProvider.getGXYPainter(a0);
        if (painterProviders != null && painterProviders.length > 0) return painterProviders[0].getGXYPainter(a0);
        return null;
    }
    public ILcdGXYPainterProvider getGXYPainterProvider() { return painterProvider; }
    public void setGXYPainterProvider(ILcdGXYPainterProvider a0) { painterProvider = a0; }
    public void setGXYPainterProviderArray(ILcdGXYPainterProvider[] a0) { painterProviders = a0; }
    public ILcdGXYEditor getGXYEditor(Object a0) { return editorProvider == null ? null : editorProvider.getGXYEditor(a0); }
    public ILcdGXYEditorProvider getGXYEditorProvider() { return editorProvider; }
    public void setGXYEditorProvider(ILcdGXYEditorProvider a0) { editorProvider = a0; }
    public ILcdGXYLabelPainter getGXYLabelPainter(Object a0) { return labelPainterProvider == null ? null : labelPainterProvider.getGXYLabelPainter(a0); }
    public void setGXYLabelPainterProvider(ILcdGXYLabelPainterProvider a0) { labelPainterProvider = a0; }
    public void setGXYLabelEditorProvider(ILcdGXYLabelPainterProvider a0) { labelEditorProvider = a0; }
    public ALcdLabelLocations getLabelLocations() { return labelLocations; }
    public void setLabelLocations(TLcdLabelLocations a0) { labelLocations = a0; }
    public ILcdInterval getLabelScaleRange() { return labelScaleRange; }
    public void setLabelScaleRange(ILcdInterval a0) { labelScaleRange = a0; }
    public void setPaintLabelsScaleRatioInterval(Object a0) { paintLabelsScaleRatioInterval = a0; }
    public void setScaleRange(TLcdInterval a0) { scaleRange = a0; }
    public void setGXYPen(TLcdGeodeticPen a0) { pen = a0; }
    public void setModelElementComparator(Comparator<?> a0) { modelElementComparator = a0; }
    public Object setPaintFromOverlaps(boolean a0) { paintFromOverlaps = a0; return null; }
    /** The stand-in view computes no painted bounds. */
    public ILcdBounds getBounds(int a0, ILcdGXYView a1) throws TLcdNoBoundsException { throw new TLcdNoBoundsException(); }
    public void invalidate() {}

    public void addPropertyChangeListener(PropertyChangeListener a0) { propertyChangeSupport.addPropertyChangeListener(a0); }
    public void removePropertyChangeListener(PropertyChangeListener a0) { propertyChangeSupport.removePropertyChangeListener(a0); }
    public void firePropertyChangeEvent(PropertyChangeEvent a0) { propertyChangeSupport.firePropertyChange(a0); }
    public void addSelectionListener(ILcdSelectionListener a0) { selectionListeners.add(a0); }
    public void removeSelectionListener(ILcdSelectionListener a0) { selectionListeners.remove(a0); }
    public boolean isSelected(Object a0) { return selection.contains(a0); }
    public Object selectObject(Object a0, boolean a1, int a2) { if (a1) selection.add(a0); else selection.remove(a0); return null; }
}
