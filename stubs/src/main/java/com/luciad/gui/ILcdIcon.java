// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

import java.awt.Graphics;

public interface ILcdIcon {
    Object clone();
    int getIconHeight();
    int getIconWidth();
    default void paintIcon(java.awt.Component component, Graphics graphics, int x, int y) {}
}
