// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

import java.awt.Component;
import java.awt.Graphics;

public class TLcdAnchoredIcon implements ILcdIcon, Cloneable {
    private ILcdIcon icon;
    public TLcdAnchoredIcon() {}
    public TLcdAnchoredIcon(ILcdIcon icon) { this.icon = icon; }
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public int getIconHeight() { return icon == null ? 0 : icon.getIconHeight(); }
    public int getIconWidth() { return icon == null ? 0 : icon.getIconWidth(); }
    /**
     * Nothing is painted in this stub, unlike Luciad's anchored icon, which paints the icon it
     * wraps.
     */
    public void paintIcon(Component component, Graphics graphics, int x, int y) {}
}
