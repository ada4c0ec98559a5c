// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;

public interface ILcdGXYEditor {
    boolean acceptSnapTarget(Graphics a0, ILcdGXYContext a1);
    void addPropertyChangeListener(PropertyChangeListener a0);
    Object clone();
    boolean edit(Graphics a0, int a1, ILcdGXYContext a2);
    int getCreationClickCount();
    String getDisplayName();
    Object getObject();
    void removePropertyChangeListener(PropertyChangeListener a0);
    void setObject(Object a0);
}
