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
    public void setModelDescriptor(ILcdModelDescriptor a0) { modelDescriptor = a0; }
    public void setModelReference(ILcdModelReference a0) { modelReference = a0; }
    public ILcdModelDescriptor getModelDescriptor() { return modelDescriptor; }
    public ILcdModelReference getModelReference() { return modelReference; }
    public Object getCodeMask() { return null; }
    public int size() { return elements.size(); }
    public Object elementAt(int a0) { return elements.get(a0); }

    public void addElement(Object a0, int a1) { elements.add(a0); change(a0, TLcdModelChangedEvent.OBJECT_ADDED, a1); }
    public void addElements(Vector a0, int a1) { for (Object o : a0) { addElement(o, a1); } }
    public boolean canRemoveElement(Object a0) { return elements.contains(a0); }
    public void removeElement(Object a0, int a1) { if (elements.remove(a0)) { change(a0, TLcdModelChangedEvent.OBJECT_REMOVED, a1); } }
    public void removeElements(Vector a0, int a1) { for (Object o : a0) { removeElement(o, a1); } }
    public void removeAllElements(int a0) { removeElements(new Vector<>(elements), a0); }
    public void elementChanged(Object a0, int a1) { change(a0, TLcdModelChangedEvent.OBJECT_CHANGED, a1); }
    public Object elementsChanged(Vector a0, int a1) { for (Object o : a0) { elementChanged(o, a1); } return null; }
    public Object addModelListener(ILcdModelListener a0) { listeners.add(a0); return null; }
    public Object removeModelListener(ILcdModelListener a0) { listeners.remove(a0); return null; }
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
        if (fireMode != FIRE_LATER) {
            fireCollectedModelChanges();
        }
    }
}
