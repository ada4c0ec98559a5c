// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import java.util.Enumeration;
import java.util.Vector;

public interface ILcdModel {
    /**
     * Only FIRE_LATER is declared here; Luciad's model interface also has FIRE_NOW and NO_EVENT.
     */
    int FIRE_LATER = 100;
    void addElement(Object element, int fireMode);
    void addElements(Vector elements, int fireMode);
    void dispose();
    Object addModelListener(ILcdModelListener listener);
    boolean canRemoveElement(Object element);
    void elementChanged(Object element, int fireMode);
    Enumeration elements();
    Object elementsChanged(Vector elements, int fireMode);
    void fireCollectedModelChanges();
    Object getCodeMask();
    ILcdModelDescriptor getModelDescriptor();
    ILcdModelReference getModelReference();
    void removeAllElements(int fireMode);
    void removeElement(Object element, int fireMode);
    void removeElements(Vector elements, int fireMode);
    Object removeModelListener(ILcdModelListener listener);
}
