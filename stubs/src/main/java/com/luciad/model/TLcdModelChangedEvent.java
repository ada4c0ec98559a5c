// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

/** The elements of a model that changed, each with its change code (bits: changed, added, removed). */
public class TLcdModelChangedEvent {
    public static final int OBJECT_CHANGED = 1;
    public static final int OBJECT_ADDED = 2;
    public static final int OBJECT_REMOVED = 4;
    private final ILcdModel model;
    private final Map<Object, Integer> changes;

    public TLcdModelChangedEvent(ILcdModel model, Map<Object, Integer> changes) { this.model = model; this.changes = changes; }
    public ILcdModel getModel() { return model; }
    public Enumeration elements() { return Collections.enumeration(changes.keySet()); }
    public int retrieveChange(Object element) { return changes.getOrDefault(element, 0); }
}
