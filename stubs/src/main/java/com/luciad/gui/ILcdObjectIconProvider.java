// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

public interface ILcdObjectIconProvider {
    default boolean canGetIcon(Object object) { return false; }
    com.luciad.gui.ILcdIcon getIcon(Object object);
}
