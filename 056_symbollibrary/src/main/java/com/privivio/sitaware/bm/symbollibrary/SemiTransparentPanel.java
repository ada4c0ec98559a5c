/*
 * Paints a translucent tinted backdrop with rounded bottom corners behind the panel's normal Swing
 * painting. paint saves the colour, composite and antialiasing hint, fills the shape in
 * semiTransparentColor blended at alpha, restores those settings, then calls super.paint so
 * children draw at full opacity over the tint.
 */
package com.privivio.sitaware.bm.symbollibrary;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A panel with a slightly transparent background with rounded bottom corners.
 */
public class SemiTransparentPanel extends JPanel
{
	private static final int TRANSPARENT_RULE = 3;
	private static final int RADIUS = 10;
	private Color semiTransparentColor = Color.YELLOW;
	private float alpha = 0.25f;
	
	public SemiTransparentPanel()
    {
		// Not opaque, so Swing paints what lies beneath first and the tint blends with it.
		setOpaque(false);
    }
	
	@Override
	public void paint(Graphics g)
	{
		Graphics2D g2D = (Graphics2D)g;

		Color tempColor = g2D.getColor();
		
		Composite oldComposite = g2D.getComposite();
		
		Object oldAntialiasing = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			
		setupGraphics(g2D);
		
		drawPanel(g2D);
		
		g2D.setComposite(oldComposite);
		
		g2D.setColor(tempColor);
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
		
		super.paint(g);
	}

	private void setupGraphics(Graphics2D g2D)
	{
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	               RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Temporarily set the colour of the panel to make the content underneath a bit transparent
		g2D.setColor(semiTransparentColor);
		g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
	}
	
	protected void drawPanel(Graphics2D g2D)
	{
		// Middle strip, quarter circles in the bottom corners and side strips stopping RADIUS
		// short of the bottom leave square top corners; 100 by 40 gives an 80 by 40 middle and 10
		// by 30 sides.
		g2D.fillRect(RADIUS, 0, getWidth() - 2 * RADIUS, getHeight());
		g2D.fillArc(0, getHeight() - RADIUS * 2, RADIUS * 2, RADIUS * 2, -180, 90);
		g2D.fillArc(getWidth() - RADIUS * 2, getHeight() - RADIUS * 2, RADIUS * 2, RADIUS * 2, -90, 90);
		
		g2D.fillRect(getWidth() - RADIUS, 0, RADIUS, getHeight() - RADIUS);
		g2D.fillRect(0, 0, RADIUS, getHeight() - RADIUS);
	}

	public Color getSemiTransparentColor() {
		return semiTransparentColor;
	}

	public void setSemiTransparentColor(Color semiTransparentColor) {
		this.semiTransparentColor = semiTransparentColor;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
