package com.privivio.sitaware.commons.uilibrary;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Common swing utility functions
 */
public class SwingUtils {

    /**
     * Clones an image into another image with a padding added around it.
     *
     * @param image the image to clone
     * @param padding the padding to add
     * @return the padded image
     */
    public static Image cloneImageWithPadding(Image image, int padding) {
        // Padding is added on both sides, so a 10x8 image with padding 3 becomes 16x14. The image
        // must be fully loaded, since getWidth(null) returns -1 while it is still loading.
        int newWidth = image.getWidth(null) + 2 * padding;
        int newHeight = image.getHeight(null) + 2 * padding;

        GraphicsConfiguration gc = getGraphicsConfiguration();

        // Create new (blank) image of required (padded) size.
        // Use an image compatible with the default screen device, with transparency.
        BufferedImage iconWithPadding = gc.createCompatibleImage(newWidth, newHeight, Transparency.TRANSLUCENT);

        // Paint the original image onto the padded image.
        Graphics2D g = iconWithPadding.createGraphics();
        // Drawing at (padding, padding) centers the image, and the translucent margin stays fully
        // transparent.
        g.drawImage(image, padding, padding, null);
        g.dispose();

        return iconWithPadding;
    }

    private static GraphicsConfiguration getGraphicsConfiguration() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        return gd.getDefaultConfiguration();
    }
}
