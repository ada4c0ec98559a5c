/*
 * Draws a round navigation button by hand instead of through the look and feel. It paints an outer
 * ring, tinted while pressed, and an inner disc with a two-band vertical gradient, then scales the
 * icon image onto the centre. Colours and size come from UI properties in readStyle, which runs
 * both from updateUI and from the constructor. Mouse hits are limited to a circle by contains, so
 * corner clicks fall through.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.commons.uilibrary.UiUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * Button for quick previous or next layout waypoints. It is round and have special gradient painting.
 */
public class RouteControlButton extends JButton {

    private static final ResourceManager RM = new ResourceManager(RouteControlButton.class);
    /**
     * Inner disc diameter as a fraction of the outer one; for a 72 px button the outer arc is 69
     * px and the inner is round(69 * 0.55) = round(37.95) = 38 px.
     */
    private static final float INNER_CIRCLE_PERCENTAGE = 0.55f;

    /**
     * Button style defaults.
     */
    private Dimension buttonSize = new Dimension(72, 72);
    private Color topGradientStartColor = new Color(0x6b7986);
    private Color topGradientEndColor = new Color(0x252b33);
    private Color bottomGradientStartColor = new Color(0x000000);
    private Color bottomGradientEndColor = new Color(0x4d5762);
    private Color perimeterGradientStartColor = new Color(0xffffff);
    private Color perimeterGradientEndColor = new Color(0x000000);
    private Color pressedColor = new Color(0x324c4c);
    private Color transparentColor = new Color(255, 255, 255, 0x00);

    /**
     * Painted only when non-null, so a failed lookup just leaves the button without an icon.
     */
    protected volatile Image buttonImage;

    public RouteControlButton(Action action, String image) {
        super(action);
        // JButton's constructor calls updateUI before this class's field initializers run, and
        // those initializers then reset the style fields to their defaults, so the style is read
        // again here.
        readStyle();
        init();
        this.buttonImage = RM.getImage(image);
        setFocusable(false);
        setFocusPainted(false);
        setFocusCycleRoot(false);
    }

    private void init() {
        setOpaque(false);
        // Goes to super directly because this class's own setBorder ignores every call.
        super.setBorder(null);
    }

    /**
     * Left empty so that borders installed by the look and feel in updateUI, or set by callers,
     * never draw a rectangle around the round button.
     */
    @Override
    public void setBorder(Border border) {
    }

    /**
     * Override to change default rectangular contains to circular.
     * {@inheritDoc *}
     */
    @Override
    public boolean contains(int x, int y) {
        int xCenter = getWidth() / 2;
        int yCenter = getHeight() / 2;
        // Rounded distance from the centre, tested against half the width. With 72x72, the point
        // (60,60) is 33.9 -> 34 <= 36, so it is inside; (0,0) is 50.9 -> 51, so it is outside.
        long distanceToCenter = Math.round(Point2D.distance(x, y, xCenter, yCenter));
        int radius = getWidth() / 2;
        return (distanceToCenter <= radius);
    }

    @Override
    public void updateUI() {
        // The style is refreshed before the sizes are applied, so a changed button dimension
        // property takes effect on look-and-feel updates.
        readStyle();
        setPreferredSize(buttonSize);
        setMinimumSize(getPreferredSize());
        setSize(buttonSize);
        super.updateUI();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        int w = getWidth();
        int h = getHeight();

        Stroke stroke = new BasicStroke(2f);
        g2.setStroke(stroke);
        // The 1 px offset and the size w - 3 keep the 2 px stroke inside the component bounds.
        java.awt.geom.Arc2D.Double outer = new java.awt.geom.Arc2D.Double(1, 1, w - 3, h - 3, 0, 360, Arc2D.CHORD);
        // While armed, which is while the mouse is held down over the button, the ring area is
        // filled with the translucent pressed colour.
        if (getModel().isArmed()) {
            g2.setColor(pressedColor);
            g2.fill(outer);
        } else {
            g2.setColor(transparentColor);
            g2.fill(outer);
        }
        // Start and end share an x, so the perimeter shades vertically from light at the top to
        // dark at the bottom.
        GradientPaint outerGradient = new GradientPaint(w / 2, 0, perimeterGradientStartColor, w / 2, h - 1, perimeterGradientEndColor);
        g2.setPaint(outerGradient);
        g2.draw(outer);

        int innerWidth = Math.round((w - 3) * INNER_CIRCLE_PERCENTAGE);
        int innerHeight = Math.round((h - 3) * INNER_CIRCLE_PERCENTAGE);
        // Centres the disc inside the outer arc; for w = 72: 1 + (69 - 38) / 2 = 16.
        int innerX = 1 + (w - 3 - innerWidth) / 2;
        int innerY = 1 + (h - 3 - innerHeight) / 2;

        java.awt.geom.Arc2D.Double inner = new java.awt.geom.Arc2D.Double(innerX, innerY, innerWidth, innerHeight, 0, 360, Arc2D.CHORD);
        // Stops at 0.480 and 0.481 make a hard edge just above the middle: the top band fades
        // between the top colours, and the lower band between the bottom colours.
        LinearGradientPaint gradientPaint = new LinearGradientPaint(innerX, innerY, innerX, innerY + innerHeight,
                new float[]{0f, 0.480f, 0.481f, 1f},
                new Color[]{topGradientStartColor, topGradientEndColor, bottomGradientStartColor, bottomGradientEndColor});
        g2.setPaint(gradientPaint);
        g2.fill(inner);

        // Both points share one x, so only the vertical extent from innerY to its bottom matters.
        GradientPaint innerGradient = new GradientPaint(innerWidth / 2, innerY, perimeterGradientStartColor, innerWidth / 2, innerY + innerHeight - 1, perimeterGradientEndColor);
        g2.setPaint(innerGradient);
        g2.draw(inner);

        if (buttonImage != null) {
            double newWidth = innerWidth * 0.6;
            // The icon is 60% of the inner width and its height keeps the aspect ratio; for an
            // inner width of 38, it is 22.8 wide and centred at x = (int)(36 - 11.4) = 24.
            int imageHeight = (int) (buttonImage.getHeight(this) * newWidth / buttonImage.getWidth(this));
            g2.drawImage(buttonImage, (int) (w / 2 - newWidth / 2.), (h / 2 - imageHeight / 2), (int) newWidth, imageHeight, this);
        }
    }

    private void readStyle() {
        buttonSize = UiUtils.getUiProperty("UI.ToolBar.Button.Dimension", new Dimension(72, 72));

        topGradientStartColor = UiUtils.getUiProperty("UI.ControlButton.TopGradient.StartColor", new Color(0x6b7986));

        topGradientEndColor = UiUtils.getUiProperty("UI.ControlButton.TopGradient.EndColor", new Color(0x252b33));

        bottomGradientStartColor = UiUtils.getUiProperty("UI.ControlButton.BottomGradient.StartColor", Color.BLACK);

        bottomGradientEndColor = UiUtils.getUiProperty("UI.ControlButton.BottomGradient.EndColor", new Color(0x4d5762));

        perimeterGradientStartColor = UiUtils.getUiProperty("UI.ControlButton.PerimeterGradient.StartColor", new Color(0xffffff));

        perimeterGradientEndColor = UiUtils.getUiProperty("UI.ControlButton.PerimeterGradient.EndColor", Color.BLACK);

        Color pressed = UiUtils.getUiProperty("UI.ControlButton.Pressed.Color", new Color(0x324c4c));
        // Keeps the configured RGB but forces alpha 0xb2 (178 of 255), so the ring stays partly
        // see-through when pressed.
        pressedColor = new Color(pressed.getRed(), pressed.getGreen(), pressed.getBlue(), 0xb2);

        transparentColor = new Color(0xff, 0xff, 0xff, 0x00);
    }
}
