/*
 * Fills shapes with a tiled texture: a solid background color crossed by a thin diagonal line.
 * Both colors are read once, at class load, from the GisUi resource bundle and converted from
 * their XML color form. Each setupGraphics call builds a new 20×20 tile and sets it as the paint
 * of the graphics, so any fill drawn afterwards shows the pattern.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.privivio.sitaware.commons.gis.luciad.internal.util.XmlUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Makes a GXY layer look crossed-lined to illustrate that its symbol is not supported.
 */
public class UnsupportedSymbolFillStyle implements ILcdGXYPainterStyle {

    private static final String UNKNOWN_SYMBOL_FILL_COLOR_KEY = "UnknownSymbol.Fill.Color";
    private static final String UNKNOWN_SYMBOL_FILL_LINE_COLOR_KEY = "UnknownSymbol.Fill.Line.Color";

    /**
     * Static initialization reads the bundle and both colors; if a key or color cannot be
     * resolved, that happens when the class is first loaded.
     */
    private static final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(UnsupportedSymbolFillStyle.class.getClassLoader(), "GisUi");
    private static final Color FILL_COLOR = XmlUtil.convertXmlColorToAwtColor(resourceBundleReader.getString(UNKNOWN_SYMBOL_FILL_COLOR_KEY));
    private static final Color FILL_LINE_COLOR = XmlUtil.convertXmlColorToAwtColor(resourceBundleReader.getString(UNKNOWN_SYMBOL_FILL_LINE_COLOR_KEY));

    @Override
    public void setupGraphics(Graphics graphics, Object obj, int mode, ILcdGXYContext context) {

        // The graphics must be a Graphics2D for setPaint, and the object, mode and context are not
        // used.
        Graphics2D graphics2d = (Graphics2D) graphics;

        // create buffered image with cross lines
        BufferedImage bufferedImage = createBufferedImage(new Dimension(20, 20));
        // The tile's own graphics are filled with the background, given one diagonal from top-left
        // to bottom-right, and disposed before the image is used as a texture.
        Graphics2D imageGraphics = bufferedImage.createGraphics();
        imageGraphics.setColor(FILL_COLOR);
        imageGraphics.fillRect(0, 0, 20, 20);
        imageGraphics.setColor(FILL_LINE_COLOR);
        imageGraphics.setStroke(new BasicStroke(0.1f));
        imageGraphics.drawLine(0, 0, 20, 20);
        imageGraphics.dispose();

        // set buffered image as texture paint
        graphics2d.setPaint(new TexturePaint(bufferedImage, new Rectangle(0, 0, 20, 20)));
    }

    /**
     * Creates a buffered image of specified dimension.
     *
     * @param dimension dimension of buffered image.
     * @return a buffered image.
     */
    private BufferedImage createBufferedImage(Dimension dimension) {
        // Uses the default screen's configuration, so it needs a non-headless graphics
        // environment; TRANSLUCENT gives the image an alpha channel.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        return gc.createCompatibleImage(dimension.width, dimension.height, BufferedImage.TRANSLUCENT);
    }
}
