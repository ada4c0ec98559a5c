// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** A model that holds its elements in a list and tells its listeners of changes (now, or collected for later). */
public abstract class ALcdModel implements ILcdModel {
    private final Vector<Object> elements = new Vector<>();
    private final List<ILcdModelListener> listeners = new ArrayList<>();
    private final Map<Object, Integer> collected = new LinkedHashMap<>();
    private ILcdModelDescriptor modelDescriptor;
    private ILcdModelReference modelReference;

    public Enumeration elements() { return new Vector<>(elements).elements(); }
    public void setModelDescriptor(ILcdModelDescriptor modelDescriptor) { this.modelDescriptor = modelDescriptor; }
    public void setModelReference(ILcdModelReference modelReference) { this.modelReference = modelReference; }
    public ILcdModelDescriptor getModelDescriptor() { return modelDescriptor; }
    public ILcdModelReference getModelReference() { return modelReference; }
    public Object getCodeMask() { return null; }
    public int size() { return elements.size(); }
    public Object elementAt(int index) { return elements.get(index); }

    public void addElement(Object element, int fireMode) { elements.add(element); change(element, TLcdModelChangedEvent.OBJECT_ADDED, fireMode); }
    public void addElements(Vector elements, int fireMode) { for (Object o : elements) { addElement(o, fireMode); } }
    public boolean canRemoveElement(Object element) { return elements.contains(element); }
    public void removeElement(Object element, int fireMode) { if (elements.remove(element)) { change(element, TLcdModelChangedEvent.OBJECT_REMOVED, fireMode); } }
    public void removeElements(Vector elements, int fireMode) { for (Object o : elements) { removeElement(o, fireMode); } }
    public void removeAllElements(int fireMode) { removeElements(new Vector<>(elements), fireMode); }
    public void elementChanged(Object element, int fireMode) { change(element, TLcdModelChangedEvent.OBJECT_CHANGED, fireMode); }
    public Object elementsChanged(Vector elements, int fireMode) { for (Object o : elements) { elementChanged(o, fireMode); } return null; }
    public Object addModelListener(ILcdModelListener listener) { listeners.add(listener); return null; }
    public Object removeModelListener(ILcdModelListener listener) { listeners.remove(listener); return null; }
    /** Lets go of the elements, listeners and collected changes; the model is not used afterwards. */
    public void dispose() { elements.clear(); listeners.clear(); collected.clear(); }

    public void fireCollectedModelChanges() {
        if (collected.isEmpty()) {
            return;
        }
        TLcdModelChangedEvent event = new TLcdModelChangedEvent(this, new LinkedHashMap<>(collected));
        collected.clear();
        for (ILcdModelListener listener : new ArrayList<>(listeners)) {
            listener.modelChanged(event);
        }
    }

    private void change(Object element, int code, int fireMode) {
        collected.merge(element, code, (a, b) -> a | b);
        // Every mode but FIRE_LATER fires at once in this stub, NO_EVENT included, whereas
        // Luciad's NO_EVENT mode sends no event at all.
        if (fireMode != FIRE_LATER) {
            fireCollectedModelChanges();
        }
    }
}
