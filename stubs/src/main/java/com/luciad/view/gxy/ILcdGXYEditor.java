// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;

/**
 * Declares an editor bound to one object by setObject, which edit then changes for a given mode
 * and context.
 */
public interface ILcdGXYEditor {
    boolean acceptSnapTarget(Graphics graphics, ILcdGXYContext context);
    void addPropertyChangeListener(PropertyChangeListener listener);
    Object clone();
    boolean edit(Graphics graphics, int mode, ILcdGXYContext context);
    int getCreationClickCount();
    String getDisplayName();
    Object getObject();
    void removePropertyChangeListener(PropertyChangeListener listener);
    void setObject(Object object);
}
