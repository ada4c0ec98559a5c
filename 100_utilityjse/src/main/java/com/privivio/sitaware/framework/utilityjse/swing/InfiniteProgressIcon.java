package com.privivio.sitaware.framework.utilityjse.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

/**
 * Icon that animated a pattern of rotating bars along the outline of a clock.
 * The icon must be animated using a {@link InfiniteProgressAnimator} to display
 * the animation.
 */
public class InfiniteProgressIcon implements Icon
{
    /** Default number of bars to draw. */
    private static final int DEFAULT_BARS_COUNT = 14;
    
    /**
     * Rotation steps per second; see updateTicker().
     */
    private static final int DEFAULT_SPEED = 15;

    private final int width;
    private final int height;
    private final int barsCount;
    private final RenderingHints hints;
    /**
     * These areas are rotated in place on every paint, so their position accumulates across calls.
     */
    private final Area[] ticker;
    private long lastIncrement;

    /**
     * Create a new icon containing a rotating pattern of bars along the outline
     * of a clock.
     * 
     * @param width the width of the icon in pixels
     * @param height the height of the icon in pixels
     */
    public InfiniteProgressIcon(int width, int height)
    {
        this(width, height, DEFAULT_BARS_COUNT);
    }

    /**
     * Create a new icon containing a pattern of rotating bars along the
     * outline of a clock
     * 
     * @param width the width of the icon in pixels
     * @param height the height of the icon in pixels
     * @param barsCount the number of bars in the animating pattern
     */
    public InfiniteProgressIcon(int width, int height, int barsCount)
    {
        this.width = width;
        this.height = height;
        this.barsCount = barsCount;

        this.hints = new RenderingHints(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        hints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        hints.put(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_ON);

        this.ticker = buildTicker();
        // Time base for counting rotation steps; it only moves forward when a step is taken.
        this.lastIncrement = System.currentTimeMillis();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Every paint advances the pattern by the steps elapsed since the last step, so the spin
        // speed does not depend on the repaint rate.
        updateTicker();
        double maxY = 0.0;

        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHints(hints);
        g2.translate(x, y);

        for (int i=0; i<ticker.length; i++)
        {
            // The first bar is darkest and later bars get lighter. Integer division gives i=0 ->
            // 96, i=1 -> 160, i=2 -> 182, i=13 -> 215.
            int channel = 224 - 128/(i + 1);
            g2.setColor(new Color(channel, channel, channel, 255));
            g2.fill(ticker[i]);

            Rectangle2D bounds = ticker[i].getBounds2D();
            if (bounds.getMaxY() > maxY)
            {
                maxY = bounds.getMaxY();
            }
        }
        g2.dispose();
    }

    private void updateTicker()
    {
        Point2D.Double center = new Point2D.Double(((double) width) / 2, ((double) height) / 2);

        long time = System.currentTimeMillis();
        long deltaTms = time - lastIncrement;

        // Rotating by one step moves each bar onto the next bar's slot.
        double fixedIncrement = 2 * Math.PI/(barsCount);
        // The long product is divided in integer arithmetic: 15 * 60 ms / 1000 = 0 steps, and 15 *
        // 250 ms / 1000 = 3 steps.
        int increments = Math.round(DEFAULT_SPEED * deltaTms/1000);
        if (increments > 0)
        {
            // The time base is kept when no step is taken, so short intervals add up instead of
            // being lost.
            lastIncrement = time;
        }

        // With 0 increments this is an identity rotation.
        AffineTransform toCircle = AffineTransform.getRotateInstance(fixedIncrement * increments,
                center.getX(), center.getY());

        for (Area aTicker : ticker)
        {
            aTicker.transform(toCircle);
        }
    }

    @Override
    public int getIconWidth()
    {
        return width;
    }

    @Override
    public int getIconHeight()
    {
        return height;
    }

    private Area[] buildTicker()
    {
        // A barsCount of 0 yields an empty ticker and nothing is drawn; a negative count throws
        // NegativeArraySizeException.
        Area[] ticker = new Area[barsCount];
        Point2D.Double center = new Point2D.Double(((double) width) / 2, ((double) height) / 2);
        double fixedAngle = 2 * Math.PI/(barsCount);

        // Bar size scales with the icon. A 48x48 icon gives barWidth 9.6, barHeight 4 and
        // centerDistance 6.
        double barWidth = (double) width / 5;
        double barHeight = (double) height / 12;
        double centerDistance = (double) width / 8;

        for (int i=0; i<barsCount; i++)
        {
            Area primitive = buildPrimitive(barWidth, barHeight);

            AffineTransform toCenter = AffineTransform.getTranslateInstance(center.getX(), center.getY());
            // Shifts the bar out from the centre and up by half its height, so it lies centred on
            // the horizontal line through the centre.
            AffineTransform toBorder = AffineTransform.getTranslateInstance(centerDistance, -barHeight / 2);
            // Bar i is placed i steps around the circle, in the direction opposite to the rotation
            // in updateTicker().
            AffineTransform toCircle = AffineTransform.getRotateInstance(-i * fixedAngle,
                    center.getX(), center.getY());

            AffineTransform toWheel = new AffineTransform();
            toWheel.concatenate(toCenter);
            toWheel.concatenate(toBorder);

            // The translation has to come before the rotation about the centre; in the other order
            // the bars would not sit on the circle.
            primitive.transform(toWheel);
            primitive.transform(toCircle);

            ticker[i] = primitive;
        }

        return ticker;
    }

    private Area buildPrimitive(double barWidth, double barHeight)
    {
        double barH2 = barHeight / 2.0;
        // The rectangle spans barH2 to barH2 + barWidth. It overlaps half of each end circle,
        // which gives a rounded bar of total length barWidth + barHeight.
        Rectangle2D.Double body = new Rectangle2D.Double(barH2, 0, barWidth, barHeight);
        Ellipse2D.Double head = new Ellipse2D.Double(0, 0, barHeight, barHeight);
        Ellipse2D.Double tail = new Ellipse2D.Double(barWidth, 0, barHeight, barHeight);

        Area tick = new Area(head);
        tick.add(new Area(tail));
        tick.add(new Area(body));

        return tick;
    }
}
