// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

import java.awt.Color;
import java.awt.Graphics;

public class TLcdSymbol implements ILcdIcon {
    public TLcdSymbol() {}
    /**
     * Shape, size and colours are ignored and nothing is painted, unlike Luciad's symbol.
     */
    public TLcdSymbol(int shape, int size) {}
    public TLcdSymbol(int shape, int size, Color color) {}
    public TLcdSymbol(int shape, int size, Color firstColor, Color secondColor) {}
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public int getIconHeight() { return 0; }
    public int getIconWidth() { return 0; }
    public void paintIcon(java.awt.Component component, Graphics graphics, int x, int y) {}
    public void setBorderColor(Color borderColor) {}
}
