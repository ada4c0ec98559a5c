/*
 * Paints panels as a rounded rectangle in the background colour, with a darker band across the top
 * to suggest a shadow, and a rounded border around it. The fill, the shadow band and the border
 * all use one corner radius taken from a UI property. The shadow height and the stroke width also
 * come from UI properties, read once when the class is loaded.
 */
package com.privivio.sitaware.commons.uilibrary.style.synth;

import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

/**
 * Paint the rectangle with 3D effect of the shadow for the whole panel
 *
 */
public class ScrollBarPanelPainter extends SynthPainter {

	private final Color panelBackgroundColor = UiUtils.getUiProperty("Components.ScrollBar.Background.Color", new Color(255, 255, 255));
    private final Color panelBorderColor = UiUtils.getUiProperty("Components.ScrollBar.Border.Color", new Color(132, 134, 134));
	private final int radius =UiUtils.getUiProperty("Components.ScrollBar.Border.Radius", 12);
	private static final int SHADOW_HEIGHT = UiUtils.getUiProperty("Components.Panel.Shadow.Height", 8);
	/**
	 * intValue() drops any fractional part of the property before the value widens to float.
	 */
	private static final float STROKE_WIDTH = UiUtils.getUiProperty("Components.ScrollBar.Stroke.Width", 1).intValue();

	@Override
	public void paintPanelBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;

		Paint oldPaint = g2.getPaint();

		// Enable antialising
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setColor(panelBackgroundColor);
		// The fill starts one pixel in from the left and top, inside the border that
		// paintPanelBorder draws at the full bounds.
		g2.fillRoundRect(x + 1, y + 1, w - 2, h-1, radius, radius);

		// Paint shadow as 3D
		g2.setColor(panelBackgroundColor.darker());
		// The band is painted after the main fill so it covers the top SHADOW_HEIGHT pixels; with
		// the same radius and inset, its top corners line up with the panel's.
		g2.fillRoundRect(x + 1, y + 1, w - 2, SHADOW_HEIGHT, radius, radius);

		g2.setPaint(oldPaint);
	}

	@Override
	public void paintPanelBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D)g;

		Paint oldpaint = g2.getPaint();

		// Enable antialising
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g.setColor(panelBorderColor);
		g2.setStroke(new BasicStroke(STROKE_WIDTH, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// The w - 1 and h - 1 size keeps the outline inside the bounds, and the round joins and
		// caps match the rounded corners.
		g2.drawRoundRect(x, y, w - 1, h - 1, radius, radius);

		g2.setPaint(oldpaint);
	}
}
