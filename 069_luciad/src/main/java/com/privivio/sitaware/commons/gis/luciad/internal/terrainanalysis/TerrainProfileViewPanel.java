package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.shape.ILcdPoint;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Terrain profile of a line of sight: the elevation of each visibility point from the observer
 * (first point) to the target (last point), with the line of sight from the observer's eye height
 * to the target height drawn over it.
 */
class TerrainProfileViewPanel extends JPanel {

    private static final int PADDING = 4;

    private final TLcdMapJPanel mapPanel;
    private ILcdPoint[] points = new ILcdPoint[0];
    private double targetHeight;
    private double observerHeight;

    TerrainProfileViewPanel(TLcdMapJPanel mapPanel) {
        this.mapPanel = mapPanel;
        setPreferredSize(new Dimension(200, 80));
        setBackground(Color.WHITE);
    }

    /**
     * @param points         the observer, then each visibility point with its elevation as z
     * @param targetHeight   height of the target above the terrain
     * @param observerHeight height of the observer's eye above the terrain
     * @param appSettings    the application settings
     */
    void populateProfileViewPanel(ILcdPoint[] points, double targetHeight, double observerHeight, ApplicationSettingsComponent appSettings) {
        this.points = points.clone();
        this.targetHeight = targetHeight;
        this.observerHeight = observerHeight;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (points.length < 2) {
            return;
        }
        double observerEye = points[0].getZ() + observerHeight;
        double target = points[points.length - 1].getZ() + targetHeight;
        double min = Math.min(observerEye, target);
        double max = Math.max(observerEye, target);
        for (ILcdPoint point : points) {
            min = Math.min(min, point.getZ());
            max = Math.max(max, point.getZ());
        }
        double range = max > min ? max - min : 1;
        int width = getWidth() - 2 * PADDING;
        int height = getHeight() - 2 * PADDING;
        int[] xs = new int[points.length];
        int[] ys = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            xs[i] = PADDING + i * width / (points.length - 1);
            ys[i] = PADDING + (int) ((max - points[i].getZ()) / range * height);
        }
        g.setColor(Color.DARK_GRAY);
        g.drawPolyline(xs, ys, points.length);
        g.setColor(Color.BLUE);
        g.drawLine(xs[0], PADDING + (int) ((max - observerEye) / range * height),
                xs[points.length - 1], PADDING + (int) ((max - target) / range * height));
    }
}
