// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

import java.awt.Color;
import java.awt.Graphics;

public class TLcdSymbol implements ILcdIcon {
    public TLcdSymbol() {}
    public TLcdSymbol(int a0, int a1) {}
    public TLcdSymbol(int a0, int a1, Color a2) {}
    public TLcdSymbol(int a0, int a1, Color a2, Color a3) {}
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public int getIconHeight() { return 0; }
    public int getIconWidth() { return 0; }
    public void paintIcon(java.awt.Component a0, Graphics a1, int a2, int a3) {}
    public void setBorderColor(Color a0) {}
}
