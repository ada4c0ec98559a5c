/*
 * Fills list cell panels with a colour chosen from the cell's state and outlines them with a
 * one-pixel border. Only a SelectableScrollListCellRendererComponent gets the state-dependent
 * colour; any other component gets the plain background colour. Each of the four colours is read
 * from a UI property when the painter is created, with a fixed fallback. Every background fill is
 * blended at 80% opacity over what is already drawn.
 */
package com.privivio.sitaware.commons.uilibrary.style.synth;

import com.privivio.sitaware.commons.uilibrary.SelectableScrollListCellRendererComponent;
import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

/**
 * Paints background of the panel under SelectableScrollListCellRendererComponent. If panel
 * is selected it paints the selected color (a different one in edit mode), if it is not
 * selected and inactive it paints gray, otherwise it paints white.
 *
 */
public class ListCellRendererPanelPainter extends SynthPainter {

	private final Color panelBackgroundBorderColor = UiUtils.getUiProperty("Components.ScrollBar.Border.Color", new Color(132, 134, 134));
    private final Color panelBackgroundColor = UiUtils.getUiProperty("Components.ScrollBar.Background.Color", new Color(255, 255, 255));
    private final Color panelBackgroundSelectedColor = UiUtils.getUiProperty("Components.ScrollBar.Selected.Color", new Color(11984626));
    private final Color panelBackgroundSelectedInEditColor = UiUtils.getUiProperty("Components.ScrollBar.SelectedInE    it.Color", new Color(15808568));

	/**
	 * Synth calls this with the panel's bounds; the component type picks the colour logic.
	 */
	@Override
    public void paintPanelBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
		if(context.getComponent() instanceof SelectableScrollListCellRendererComponent) {
			paintSelectableBackground((SelectableScrollListCellRendererComponent)context.getComponent(), (Graphics2D)g, x, y, w, h);
		} else {
			paintBackground((Graphics2D)g, x, y, w, h, panelBackgroundColor);
		}
	}

	/**
	 * Selection is tested first, so a selected cell keeps a selected colour even when it is
	 * inactive, and edit mode only matters for a selected cell.
	 */
	private void paintSelectableBackground(SelectableScrollListCellRendererComponent c, Graphics2D g2, int x, int y, int w, int h) {
		if(c.isSelected()) {
			if(c.isEditMode()) {
				paintBackground(g2, x, y, w, h, panelBackgroundSelectedInEditColor);
			} else {
				paintBackground(g2, x, y, w, h, panelBackgroundSelectedColor);
			}
		} else if(!c.isActive()) {
			// An unselected inactive cell is filled with the same colour that the border uses.
			paintBackground(g2, x, y, w, h, panelBackgroundBorderColor);
		} else {
			paintBackground(g2, x, y, w, h, panelBackgroundColor);
		}
	}

    private void paintBackground(Graphics2D g2, int x, int y, int w, int h, Color newColor) {
        Paint oldPaint = g2.getPaint();

		// Enable antialising
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// SRC_OVER at alpha 0.8 lets 20% of the underlying pixels show through the fill.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				0.8f));

		g2.setColor(newColor);
		g2.fillRect(x, y, w, h);

		g2.setPaint(oldPaint);
	}

	@Override
    public void paintPanelBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
	    	Graphics2D g2 = (Graphics2D)g;

        Paint oldPaint = g2.getPaint();

		// Enable antialising
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g.setColor(panelBackgroundBorderColor);
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// drawRect covers width + 1 by height + 1 pixels, so passing w - 1 and h - 1 keeps the
		// outline inside the panel's bounds.
		g2.drawRect(x,y,w-1,h-1);


		g2.setPaint(oldPaint);
	}
}
