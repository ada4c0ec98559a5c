package com.privivio.sitaware.commons.uilibrary.style.synth;

import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.SwingConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

/**
 * A synth painter to draw arrows (used for example in scrollbar)
 *
 */
public class ArrowPainter extends SynthPainter {

	/**
	 * Read once when the class loads, so a later change to the UI property is not seen; the
	 * literal colour is used when the property is not set.
	 */
	protected final static Color BUTTON_COLOR = UiUtils.getUiProperty("Components.ScrollBar.Thumb.Color", new Color(242, 242, 242));
	protected final static Color TRACK_COLOR = UiUtils.getUiProperty("Components.ScrollBar.Track.Color", new Color(204, 204, 204));

	/**
	 * The outline uses the track colour, not the button colour, so it stands out from the fill.
	 */
	@Override
	public void paintArrowButtonBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
		g.setColor(TRACK_COLOR);
        // drawRect covers width+1 by height+1 pixels, so w-1 and h-1 keep the outline inside the w
        // by h area.
        g.drawRect(x,y,w-1,h-1);
	}

	@Override
	public void paintArrowButtonBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
		paintBackground(g, x, y, w, h);
	}

	@Override
	public void paintArrowButtonForeground(SynthContext context, Graphics g, int x, int y, int w, int h, int direction) {
		// Only SOUTH and NORTH draw an arrow; EAST, WEST and any other direction leave the button
		// blank.
		if (direction == SwingConstants.SOUTH){
			paintDownArrow(g, x, y, w, h);
		} else if (direction == SwingConstants.NORTH) {
			paintUpArrow(g, x, y, w, h);
		}
	}

	/**
	 * Paint Up Arrow
	 *
	 * @param g Graphics object
	 * @param x coordinate for the rectangle of drawing area
	 * @param y coordinate for the rectangle of drawing area
	 * @param w width for the rectangle of drawing area
	 * @param h height for the rectangle of drawing area
	 */
	protected void paintUpArrow(Graphics g, int x, int y, int w, int h) {
		// Throws ClassCastException if g is not a Graphics2D.
		Graphics2D g2 = (Graphics2D) g;

		// setColor replaces the paint, so putting back the old paint at the end also undoes the
		// colour change.
		Paint oldPaint = g2.getPaint();

        g2.setColor(new Color(128, 128, 128));

		// Example: w=18 gives arrowSize 3, base points x+7 and x+11, tip on the centre line,
		// height 2. Below w=6 arrowSize is 0 and every point collapses, so nothing shows.
		int arrowSize = w/6;

		int x1 = x + w/2;
		int x2 = x + w/2 - arrowSize + arrowSize / 2;
		int x3 = x + w/2 + arrowSize - arrowSize / 2;

		int y1 = y + h/2 - arrowSize / 2;
		int y2 = y + h/2 + arrowSize / 2;

		int[] xPoints = { x1, x2, x3 };
		int[] yPoints = { y1, y2, y2 };
		g2.fillPolygon(xPoints, yPoints, 3);

		g2.setPaint(oldPaint);
	}

	/**
	 * Paint Down Arrow
	 *
	 * @param g Graphics object
	 * @param x coordinate for the rectangle of drawing area
	 * @param y coordinate for the rectangle of drawing area
	 * @param w width for the rectangle of drawing area
	 * @param h height for the rectangle of drawing area
	 */
	protected void paintDownArrow(Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;

		Paint oldPaint = g2.getPaint();

        g2.setColor(new Color(128, 128, 128));

		// Same sizes as the up arrow, but here the tip is at the lower y and the base at the upper
		// y.
		int arrowSize = w/6;

		int x1 = x + w/2 - arrowSize + arrowSize / 2;
		int x2 = x + w/2;
		int x3 = x + w/2 + arrowSize - arrowSize / 2;

		int y1 = y + h/2 - arrowSize / 2;
		int y2 = y + h/2 + arrowSize / 2;

		int[] xPoints = { x1, x2, x3 };
		int[] yPoints = { y1, y2, y1 };
		g2.fillPolygon(xPoints, yPoints, 3);

		g2.setPaint(oldPaint);
	}

	/**
	 * Paint Background
	 *
	 * @param g Graphics object
	 * @param x coordinate for the rectangle of drawing area
	 * @param y coordinate for the rectangle of drawing area
	 * @param w width for the rectangle of drawing area
	 * @param h height for the rectangle of drawing area
	 */
	protected void paintBackground(Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;

		Paint oldPaint = g2.getPaint();

		// Enable antialising
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		Color customBackgroundColor = BUTTON_COLOR;
		g2.setColor(customBackgroundColor);
		g2.fillRect(x,y,w,h);

		// Only the paint is put back; the antialiasing hint stays set on g2.
		g2.setPaint(oldPaint);
	}

}
