/*
 * Paints progress bars as a filled background, a foreground fill and a one-pixel border. The
 * foreground fills the whole rectangle Synth passes in, in a single colour. For a
 * ThreeStateProgressBar, the background also gets a band from the left edge whose width is the
 * unconfirmed value's share of the maximum. The overloads with and without orientation both go to
 * the same helpers, so orientation does not change the drawing.
 */
package com.privivio.sitaware.commons.uilibrary.style.synth;

import com.privivio.sitaware.commons.uilibrary.UiUtils;
import com.privivio.sitaware.commons.uilibrary.bar.ThreeStateProgressBar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

public class ProgressBarPainter extends SynthPainter {

	private final Color borderColor  = UiUtils.getUiProperty("Components.ProgressBar.Border.Color", new Color(132, 134, 134));
	private final Color backgroundColor = UiUtils.getUiProperty("Components.ProgressBar.Background.Color", new Color(255, 255, 255));
	private final Color foregroundColor  = UiUtils.getUiProperty("Components.ProgressBar.Foreground.Color", new Color(0, 255, 0));
	private final Color unconfirmedForegroundColor = UiUtils.getUiProperty("Components.ProgressBar.Unconfirmed.Foreground.Color", new Color(231, 234, 237));

	@Override
	public void paintProgressBarBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
		paintBarBackground(context, g, x, y, w, h);
	}

	@Override
	public void paintProgressBarBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
		paintBarBorder(g,x,y,w,h);
	}

	/**
	 * Orientation is ignored; the whole given rectangle is filled with the foreground colour.
	 */
	@Override
	public void paintProgressBarForeground(SynthContext context,
			Graphics g, int x, int y, int w, int h, int orientation) {
		Graphics2D g2 = (Graphics2D)g;

		Paint oldPaint = g2.getPaint();


		g2.setColor(foregroundColor);
		g2.fillRect(x, y, w, h);

		g2.setPaint(oldPaint);
	}

	@Override
	public void paintProgressBarBackground(SynthContext context,
			Graphics g, int x, int y, int w, int h, int orientation) {
		paintBarBackground(context, g, x, y, w, h);
	}

	@Override
	public void paintProgressBarBorder(SynthContext context, Graphics g, int x, int y, int w,
			int h, int orientation) {
		paintBarBorder(g,x,y,w,h);
	}

	private void paintBarBorder(Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D)g;

        Paint oldpaint = g2.getPaint();

		g.setColor(this.borderColor);
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// Drawing to w - 1 and h - 1 keeps the one-pixel outline inside the bar's bounds.
		g2.drawRect(x, y, w - 1, h - 1);

		g2.setPaint(oldpaint);
	}

	private void paintBarBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D)g;

		Paint oldPaint = g2.getPaint();

		// The full-width background goes down first so the unconfirmed band is painted on top of
		// it.
		g2.setColor(this.backgroundColor);
		g2.fillRect(x, y, w, h);

		// The null check lets the band be skipped when no context is given.
		if (context != null && context.getComponent() instanceof ThreeStateProgressBar) {

			g2.setColor(unconfirmedForegroundColor);
			ThreeStateProgressBar progressBar = (ThreeStateProgressBar) context.getComponent();
			// The float cast avoids integer division; with an unconfirmed value of 30, a maximum
			// of 120 and w = 200, the band is 0.25 × 200 = 50 pixels wide.
			int uc_w = (int)(progressBar.getUnconfirmedValue() / (float)progressBar.getMaximum() * w);
			g2.fillRect(x, y, uc_w, h);
		}

		g2.setPaint(oldPaint);
	}

}
