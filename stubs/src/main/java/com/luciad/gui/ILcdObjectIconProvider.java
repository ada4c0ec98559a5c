// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

public interface ILcdObjectIconProvider {
    default boolean canGetIcon(Object a0) { return false; }
    com.luciad.gui.ILcdIcon getIcon(Object a0);
}
