/*
 * Draws the same small blue square with a black outline for every object, ignoring the object,
 * scale and metres-per-pixel arguments. A new image is built on each call and nothing is cached.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.commons.gis.layer.realtime.IconProvider;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Provides and creates mini map icons for FFTs. Does nothing fancy. Just returns
 * a blue square. 
 */
public class FftMiniMapIconProvider implements IconProvider {

    @Override
    public Image getIcon(RealtimeGisObject gisObject, int scale, double meterPerPixel) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        // The image is translucent and compatible with the default screen, so any pixel not
        // painted below stays transparent.
        BufferedImage image = gc.createCompatibleImage(10, 10, Transparency.TRANSLUCENT);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(1, 1, 8, 8);
        g.setColor(Color.BLACK);
        // drawRect with width 8 outlines pixels 1 through 9. In the 10-pixel image this leaves
        // only column 0 and row 0 transparent, so the square sits one pixel off centre.
        g.drawRect(1, 1, 8, 8);
        g.dispose();
        return image;
    }
}
