// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;

public interface ILcdGXYEditor {
    int END_ANGLE = 102;
    int NONE = 103;
    int START_ANGLE = 101;
    boolean acceptSnapTarget(Graphics a0, ILcdGXYContext a1);
    default void addPropertyChangeListener(PropertyChangeListener a0) {}
    Object clone();
    default boolean edit(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    default int getCreationClickCount() { return 0; }
    default String getDisplayName() { return null; }
    default Object getObject() { return null; }
    default void removePropertyChangeListener(PropertyChangeListener a0) {}
    void setObject(Object a0);
}
