/*
 * Fills text fields, text areas, text panes and combo boxes with a rounded rectangle. Each entry
 * point passes the component's enabled state to one shared helper. Enabled components get the
 * panel colour from a UI property, and disabled ones get a fixed gray. The corner radius comes
 * from a UI property with a fallback of 12.
 */
package com.privivio.sitaware.commons.uilibrary.style.synth;

import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

/**
 * Paint rectangle with rounded corners as background for components
 * 
 * 
 */
public class RoundBackGroundPainter extends SynthPainter {

	private final Color backgroundColor = new Color(216, 218, 218);
	private final Color panelBackgroundColor = UiUtils.getUiProperty("Components.Panel.Background.Color", new Color(255, 255, 255));
	private final int radius = UiUtils.getUiProperty("Components.Panel.Border.Radius", 12);

	@Override
	public void paintTextFieldBackground(SynthContext context, Graphics g, int x, int y, int w,
			int h) {
		paintBackground(g, x, y, w, h, context.getComponent().isEnabled());
	}

	@Override
	public void paintTextAreaBackground(SynthContext context, Graphics g, int x, int y, int w,
			int h) {
		paintBackground(g, x, y, w, h, context.getComponent().isEnabled());
	}

	@Override
	public void paintTextPaneBackground(SynthContext context, Graphics g, int x, int y, int w,
			int h) {
		paintBackground(g, x, y, w, h, context.getComponent().isEnabled());
	}

	@Override
	public void paintComboBoxBackground(SynthContext context, Graphics g, int x, int y, int w,
			int h) {
		paintBackground(g, x, y, w, h, context.getComponent().isEnabled());
	}

	/**
	 * The enabled flag alone picks the fill colour.
	 */
	private void paintBackground(Graphics g, int x, int y, int w, int h, boolean enabled) {
		Graphics2D g2 = (Graphics2D) g;

		Paint oldPaint = g2.getPaint();

		// Enable antialising
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setColor(enabled ? panelBackgroundColor : backgroundColor);

		// The fill is inset by one pixel on the left, right and top but reaches the bottom edge:
		// with x = 0 and w = 100 it covers 1 to 98, and starting at y + 1 with height h - 1 it
		// ends at y + h.
		g2.fillRoundRect(x + 1, y + 1, w - 2, h-1, radius, radius);
		if (enabled) {
			g2.setColor(backgroundColor);
		}

		g2.setPaint(oldPaint);
	}
}
