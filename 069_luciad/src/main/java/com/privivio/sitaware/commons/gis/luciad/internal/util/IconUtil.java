package com.privivio.sitaware.commons.gis.luciad.internal.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Icon helpers.
 */
public final class IconUtil {

    private IconUtil() {
    }

    /**
     * Paints an icon into a new transparent image of the icon's size.
     */
    public static Image iconToImage(Icon icon) {
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            icon.paintIcon(null, graphics, 0, 0);
        } finally {
            graphics.dispose();
        }
        return image;
    }
}
