// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class TLcdImageIcon implements ILcdIcon {
    public TLcdImageIcon() {}
    public TLcdImageIcon(Image a0) {}
    public TLcdImageIcon(BufferedImage a0) {}
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public int getIconHeight() { return 0; }
    public int getIconWidth() { return 0; }
    public void paintIcon(Object a0, Graphics a1, int a2, int a3) {}
}
