package com.privivio.sitaware.commons.uilibrary.style.synth;

import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

/**
 * Paints background of the panel under MessageListCellRendererPanel and a
 * LinearGradientPaint behind each of its opaque child components
 *
 */
public class MessageListCellRendererPanelPainter extends SynthPainter {

	private final Color panelBackgroundColor = UiUtils.getUiProperty("ComponentsDialogPanel.Color", new Color(15921906));

	@Override
	public void paintPanelBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
		//Paint the background
		paintBackground((Graphics2D)g, x, y, w, h);

		//Paint components
		for(Component component : context.getComponent().getComponents()) {
			// Only paint them if they are opaque
			if (component.isOpaque()) {
				// Top and bottom stops both use the component's background, so the gradient fills
				// as one solid colour.
				Paint paint = getPaint(component.getHeight(), component.getBackground(), component.getBackground());
				// Child bounds are relative to this panel, so they are used as they are, and the x
				// and y passed in are ignored.
				paintComponentBackground((Graphics2D)g, component.getX(), component.getY(), component.getWidth(), component.getHeight(), paint);
			}
		}
	}

	/**
	 * Unlike the child fill, this leaves the panel colour set on g2.
	 */
	private void paintBackground(Graphics2D g2, int x, int y, int w, int h) {
		// Enable antialising
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setColor(panelBackgroundColor);
		g2.fillRect(x, y, w, h);
	}

	private void paintComponentBackground(Graphics2D g2, int x, int y, int w, int h, Paint newLinearPaint) {
		Paint oldPaint = g2.getPaint();

		g2.setPaint(newLinearPaint);
		// Starts one pixel in and shrinks by one, so a one-pixel line of panel colour stays along
		// the top and left of each child.
		g2.fillRect(x+1, y+1, w-1, h-1);

		g2.setPaint(oldPaint);
	}

	private LinearGradientPaint getPaint(int h, Color topColor, Color bottomColor) {
		// The gradient runs from y=0 to y=h, not from the child's own y. A zero-height child ends
		// at y=1, as LinearGradientPaint rejects equal start and end points with an exception.
		return new LinearGradientPaint(0.0f, 0.0f, 0.0f, Math.max(h, 1), new float[] {
				0.0f, 0.55f, 1.0f }, new Color[] { topColor, topColor,
						bottomColor });
	}

}
