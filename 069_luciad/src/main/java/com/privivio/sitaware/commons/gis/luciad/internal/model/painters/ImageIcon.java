package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Icon that paints another icon once into an image and then paints that image, so that icons that
 * are costly to paint (vector symbols, label stamps) are drawn fast from a cache.
 */
class ImageIcon implements ILcdIcon {

    private final BufferedImage image;

    ImageIcon(ILcdIcon icon) {
        image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            icon.paintIcon(null, graphics, 0, 0);
        } finally {
            graphics.dispose();
        }
    }

    @Override
    public int getIconWidth() {
        return image.getWidth();
    }

    @Override
    public int getIconHeight() {
        return image.getHeight();
    }

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        graphics.drawImage(image, x, y, null);
    }

    @Override
    public Object clone() {
        // The image is never changed after construction, so copies share it.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
