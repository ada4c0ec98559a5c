// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public class TLcdImageIcon implements ILcdIcon {
    private Image image;
    public TLcdImageIcon() {}
    public TLcdImageIcon(Image a0) { image = a0; }
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public int getIconHeight() { return image == null ? 0 : image.getHeight(null); }
    public int getIconWidth() { return image == null ? 0 : image.getWidth(null); }
    public void paintIcon(Component a0, Graphics a1, int a2, int a3) { if (image != null) a1.drawImage(image, a2, a3, null); }
}
