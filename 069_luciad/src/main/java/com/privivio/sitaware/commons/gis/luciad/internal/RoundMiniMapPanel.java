package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Helper component for minimap, paints TLcdMapJPanel to make it a non-rectangular image
 */
public class RoundMiniMapPanel extends TLcdMapJPanel {

    private final float alpha;

    public RoundMiniMapPanel(int diameter, float alpha) {
        setOpaque(false);
        // Alpha is clamped to 0..1. For example, 1.5 becomes 1 and -0.2 becomes 0.
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 1 ? 1 : alpha;
        this.alpha = alpha;

        setWithGridLayer(false);
        setBackground(Color.GRAY);
        setBounds(0, 0, diameter, diameter);
        // The panel starts hidden.
        setVisible(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // On every paint, the map is drawn off-screen, then masked to a circle.
        BufferedImage panelAsImage = createPanelAsImage(g);

        BufferedImage panelAsCircleImage = clipToCircle(panelAsImage);

        // Draw clipped image onto supplied graphics
        g.drawImage(panelAsCircleImage, 0, 0, null);
        g.setColor(Color.WHITE);
        String fontName = g.getFont().getFontName();
        g.setFont(new Font(fontName,  Font.BOLD, 12));
        // The 4 and 21 pixel offsets roughly centre the labels horizontally.
        g.drawString("N", (this.getWidth() / 2) - 4, 11);

        // Width divided by pixels per meter gives meters across, and dividing by 1000 gives km.
        // For example, 200 px at 0.002 px/m is 100 km across. The label shows half of that, the
        // radius, using integer division, so 5 km across shows "2 km".
        long mapDiameter = Math.round(getWidth() / pixelsPrMeter() / 1000);

        g.drawString(mapDiameter / 2 + " km", (this.getWidth() / 2) - 21,
                this.getHeight() - 3);
    }

    /**
     * Gets the pixels per meter used in the map.
     *
     * @return The pixel per meter of the map.
     */
    private double pixelsPrMeter() {
        // Scale times the world-unit-to-meter ratio is taken as pixels per meter.
        return getScale() * ConversionUtil.getWorldUnitToMeterRatioForMap(this);
    }

    private BufferedImage clipToCircle(BufferedImage panelAsImage) {
        // Create clipping image
        BufferedImage tempImage = createBufferedImage(getWidth(), getHeight());
        // Get an initialized Graphics2D object
        Graphics2D tempG2 = tempImage.createGraphics();
        // Draw clipping shape
        tempG2.fillOval(0, 0, getWidth(), getHeight());
        Composite oldComposite = tempG2.getComposite();
        // Set SrcIn composite and draw buffered image
        tempG2.setComposite(AlphaComposite.SrcIn.derive(alpha));
        tempG2.drawImage(panelAsImage, 0, 0, null);
        tempG2.setComposite(oldComposite);
        // Draw ring
        tempG2.setColor(Color.WHITE);
        tempG2.drawOval(0, 0, getWidth(), getHeight());
        // Get rid of helpful object
        tempG2.dispose();
        return tempImage;
    }

    private BufferedImage createPanelAsImage(Graphics g) {
        // Create a temporary image to hold painting of panel
        BufferedImage panelAsImage = createBufferedImage(getWidth(), getHeight());
        // Get an initialized Graphics2D object
        Graphics2D panelG2 = panelAsImage.createGraphics();
        // Paint the component to the supplied Graphics object
        panelG2.setClip(g.getClip());
        super.paintComponent(panelG2);
        // Get rid of helpful object
        panelG2.dispose();
        return panelAsImage;
    }

    /** Creates one of the supported internal formats. */
    private static BufferedImage createBufferedImage(int width, int height) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();

        // A translucent image is needed so pixels outside the circle stay transparent.
        return gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
    }

    @Override
    public boolean contains(int x, int y) {
        // Never contains a point, so the panel takes no mouse input
        return false;
    }
}
