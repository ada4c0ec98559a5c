/*
 * Draws combo box arrows as filled black triangles sized at a third of the button width,
 * overriding only the two triangle methods of ArrowPainter. The border, the background fill and
 * the choice between up and down by direction are inherited unchanged, so only
 * SwingConstants.NORTH and SOUTH produce an arrow.
 */
package com.privivio.sitaware.commons.uilibrary.style.synth;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * A synth painter to draw combo box arrow
 *
 */
public class ComboBoxArrowPainter extends ArrowPainter {

	@Override
	protected void paintUpArrow(Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;

		Paint oldPaint = g2.getPaint();

        g2.setColor(Color.BLACK);

		// With w = 30, arrowSize is 10, so the points sit at x + 10, x + 15 and x + 20, and the
		// triangle spans h/2 - 5 to h/2 + 5 vertically.
		int arrowSize = w/3;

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

	@Override
	protected void paintDownArrow(Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;

		Paint oldPaint = g2.getPaint();

        g2.setColor(Color.BLACK);

		int arrowSize = w/3;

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

}
