// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public class TLcdImageIcon implements ILcdIcon {
    private Image image;
    public TLcdImageIcon() {}
    public TLcdImageIcon(Image image) { this.image = image; }
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public int getIconHeight() { return image == null ? 0 : image.getHeight(null); }
    public int getIconWidth() { return image == null ? 0 : image.getWidth(null); }
    public void paintIcon(Component component, Graphics graphics, int x, int y) { if (image != null) graphics.drawImage(image, x, y, null); }
}
