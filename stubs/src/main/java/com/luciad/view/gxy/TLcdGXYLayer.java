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
    public TLcdGXYLayer(ILcdModel model, String label) { this.model = model; this.label = label; }

    public ILcdModel getModel() { return model; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean newVisible) { boolean old = visible; visible = newVisible; propertyChangeSupport.firePropertyChange("visible", old, newVisible); }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean selectable) { this.selectable = selectable; }
    public boolean isLabeled() { return labeled; }
    public void setLabeled(boolean labeled) { this.labeled = labeled; }
    public void setLabelsEditable(boolean labelsEditable) { this.labelsEditable = labelsEditable; }
    public void setSelectionLabeled(boolean selectionLabeled) { this.selectionLabeled = selectionLabeled; }

    public ILcdGXYPainter getGXYPainter(Object object) {
        if (painterProvider != null) return painterProvider.getGXYPainter(object);
        if (painterProviders != null && painterProviders.length > 0) return painterProviders[0].getGXYPainter(object);
        return null;
    }
    public ILcdGXYPainterProvider getGXYPainterProvider() { return painterProvider; }
    public void setGXYPainterProvider(ILcdGXYPainterProvider painterProvider) { this.painterProvider = painterProvider; }
    public void setGXYPainterProviderArray(ILcdGXYPainterProvider[] painterProviders) { this.painterProviders = painterProviders; }
    public ILcdGXYEditor getGXYEditor(Object object) { return editorProvider == null ? null : editorProvider.getGXYEditor(object); }
    public ILcdGXYEditorProvider getGXYEditorProvider() { return editorProvider; }
    public void setGXYEditorProvider(ILcdGXYEditorProvider editorProvider) { this.editorProvider = editorProvider; }
    public ILcdGXYLabelPainter getGXYLabelPainter(Object object) { return labelPainterProvider == null ? null : labelPainterProvider.getGXYLabelPainter(object); }
    public void setGXYLabelPainterProvider(ILcdGXYLabelPainterProvider labelPainterProvider) { this.labelPainterProvider = labelPainterProvider; }
    public void setGXYLabelEditorProvider(ILcdGXYLabelPainterProvider labelEditorProvider) { this.labelEditorProvider = labelEditorProvider; }
    public ALcdLabelLocations getLabelLocations() { return labelLocations; }
    public void setLabelLocations(TLcdLabelLocations labelLocations) { this.labelLocations = labelLocations; }
    public ILcdInterval getLabelScaleRange() { return labelScaleRange; }
    public void setLabelScaleRange(ILcdInterval labelScaleRange) { this.labelScaleRange = labelScaleRange; }
    public void setPaintLabelsScaleRatioInterval(Object paintLabelsScaleRatioInterval) { this.paintLabelsScaleRatioInterval = paintLabelsScaleRatioInterval; }
    public void setScaleRange(TLcdInterval scaleRange) { this.scaleRange = scaleRange; }
    public void setGXYPen(TLcdGeodeticPen pen) { this.pen = pen; }
    public void setModelElementComparator(Comparator<?> modelElementComparator) { this.modelElementComparator = modelElementComparator; }
    public Object setPaintFromOverlaps(boolean paintFromOverlaps) { this.paintFromOverlaps = paintFromOverlaps; return null; }
    /** The stand-in view computes no painted bounds. */
    public ILcdBounds getBounds(int mode, ILcdGXYView view) throws TLcdNoBoundsException { throw new TLcdNoBoundsException(); }
    /**
     * Empty here, whereas the library's layer marks itself so that the view repaints it.
     */
    public void invalidate() {}

    public void addPropertyChangeListener(PropertyChangeListener listener) { propertyChangeSupport.addPropertyChangeListener(listener); }
    public void removePropertyChangeListener(PropertyChangeListener listener) { propertyChangeSupport.removePropertyChangeListener(listener); }
    public void firePropertyChangeEvent(PropertyChangeEvent event) { propertyChangeSupport.firePropertyChange(event); }
    public void addSelectionListener(ILcdSelectionListener listener) { selectionListeners.add(listener); }
    public void removeSelectionListener(ILcdSelectionListener listener) { selectionListeners.remove(listener); }
    public boolean isSelected(Object object) { return selection.contains(object); }
    /**
     * eventMode is ignored and the selection listeners added above are never notified, whereas the
     * library's layer sends them a selection event according to that mode.
     */
    public Object selectObject(Object object, boolean selected, int eventMode) { if (selected) selection.add(object); else selection.remove(object); return null; }
}
