// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import java.util.Enumeration;
import java.util.Vector;

public interface ILcdModel {
    int FIRE_LATER = 100;
    void addElement(Object a0, int a1);
    void addElements(Vector a0, int a1);
    void dispose();
    Object addModelListener(ILcdModelListener a0);
    boolean canRemoveElement(Object a0);
    void elementChanged(Object a0, int a1);
    Enumeration elements();
    Object elementsChanged(Vector a0, int a1);
    void fireCollectedModelChanges();
    Object getCodeMask();
    ILcdModelDescriptor getModelDescriptor();
    ILcdModelReference getModelReference();
    void removeAllElements(int a0);
    void removeElement(Object a0, int a1);
    void removeElements(Vector a0, int a1);
    Object removeModelListener(ILcdModelListener a0);
}
