/*
 * Swing container that draws a rounded 5-pixel gradient frame with a drop shadow around one child
 * panel. The constructor uses a null layout and places the child at (5,5). setSize keeps the child
 * 15 pixels smaller than the frame in each direction. paintChildren draws the shadow first, then
 * the child, then the frame ring on top, so the ring covers the child's outer edge.
 */
package com.privivio.sitaware.bm.videooverlay.internal.original;

import com.privivio.sitaware.commons.uilibrary.RenderUtils;
import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

public class OverlayGradientPanel extends JPanel {

    private static final int BORDERWIDTHANDHEIGHT = 5;
    private static final int SHADOWSIZE = 5;
    private static final int ARCSIZE = 5;

    public OverlayGradientPanel(JPanel inner) {
        // A null layout means the child keeps the location and size set here and in setSize;
        // double buffering is on.
        super(null, true);
        add(inner);
        inner.setLocation(BORDERWIDTHANDHEIGHT, BORDERWIDTHANDHEIGHT);
    }

    @Override
    public void setSize(int width, int height) {
        // Assumes the wrapped panel is component 0. For example, setSize(300, 200) gives a 285x185
        // child at (5,5), spanning 5..290 by 5..190.
        getComponent(0).setSize(width - getDecorationWidth(), height - getDecorationHeight());
        super.setSize(width, height);
    }

    int getDecorationHeight() {
        // 15 pixels in total: the child's 5-pixel offset plus room for the ring and shadow.
        // VideoOverlayImpl subtracts this when sizing the full-screen view.
        return 3 * BORDERWIDTHANDHEIGHT;
    }

    int getDecorationWidth() {
        return 3 * BORDERWIDTHANDHEIGHT;
    }

    @Override
    protected void paintChildren(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        Graphics2D g2 = (Graphics2D) g;
        RenderUtils.setupRendering(g2);
        Area border = getBorder(w, h);
        // The shadow is drawn before the children so it ends up underneath the video.
        RenderUtils.drawShadow(g2, border, Color.BLACK, SHADOWSIZE);
        super.paintChildren(g);
        // The frame is drawn after the children so the gradient ring paints over the child's edge
        // that lies under it.
        drawBorder(g2, border);
    }

    private void drawBorder(Graphics2D g2, Area border) {
        LinearGradientPaint gradient = UiUtils.createTiltedLinearGradientPaint(getWidth(), getHeight(), -9,
                new Color[]{
                        Color.WHITE,
                        new Color(0xC8C8C8),
                        new Color(0xAFAFAF),
                        new Color(0xC8C8C8),
                        new Color(0xFFFCFC),
                        Color.WHITE},
                new float[]{0.0f, 0.45f, 0.48f, 0.61f, 0.89f, 1.0f});
        g2.setPaint(gradient);

        // Fill the shape with the gradient paint.
        g2.fill(border);
    }

    /**
     * Ring between two rounded rectangles. For w=300 and h=200, the outer one is at (5,5) with
     * size 290x190 and the inner one at (10,10) with size 280x180, which leaves a 5-pixel band.
     */
    private Area getBorder(int w, int h) {
        Area border = new Area(new RoundRectangle2D.Double(BORDERWIDTHANDHEIGHT, BORDERWIDTHANDHEIGHT, w - 2 * BORDERWIDTHANDHEIGHT,
                h - 2 * BORDERWIDTHANDHEIGHT, ARCSIZE, ARCSIZE));
        Area inner = new Area(new RoundRectangle2D.Double(2 * BORDERWIDTHANDHEIGHT, 2 * BORDERWIDTHANDHEIGHT,
                w - 2 * BORDERWIDTHANDHEIGHT - 2 * BORDERWIDTHANDHEIGHT, h - 2 * BORDERWIDTHANDHEIGHT - 2 * BORDERWIDTHANDHEIGHT, ARCSIZE, ARCSIZE));
        border.subtract(inner);
        return border;
    }
}
