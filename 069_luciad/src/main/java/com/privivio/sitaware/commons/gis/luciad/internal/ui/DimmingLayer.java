/*
 * Paints a translucent white wash over the layers beneath it in a map view. The model holds one
 * placeholder element so that the layer has something to paint. Every painter handed out by the
 * provider ignores its object and context and calls paintAlpha. dim sets the opacity, rebuilds the
 * colour, shows or hides the layer and invalidates it so that it is repainted.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ALcdModel;
import com.luciad.model.ILcdModel;
import com.luciad.model.TLcdModelDescriptor;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYLayer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Layer that dims the layers below.
 *
 */
public class DimmingLayer extends TLcdGXYLayer{

	/**
	 * The base colour for both paint paths, so the wash is always white.
	 */
	private static final Color origColor = Color.WHITE;
	/**
	 * The same white with the opacity scaled to 0–255. paintAlpha draws nothing while this alpha
	 * is 0.
	 */
	private Color dimColor;
	/**
	 * Used only for the fill size when the Graphics is not a Graphics2D.
	 */
	private final JPanel panel;
	/**
	 * An opacity fraction, which AlphaComposite accepts only from 0 to 1.
	 */
	private float alpha = 0; // Init no coloring

	public DimmingLayer(JPanel aPanel) {
		super(new MyALcdModel(), "Dimming");

		// The layer starts fully transparent, which matches alpha 0.
		dimColor = new Color(origColor.getRed(),origColor.getGreen(),origColor.getBlue(), 0);

		panel=aPanel;

		setVisible(false);

		// The provider builds a new painter on every call, and its clone returns the provider
		// itself.
		setGXYPainterProvider(new ILcdGXYPainterProvider() {
			@Override
			public ILcdGXYPainter getGXYPainter(Object obj) {
				return new ILcdGXYPainter() {

					private Object modelElement;

					@Override
					public void setObject(Object aObj) {
						modelElement = aObj;
					}

					@Override
					public Object getObject() {
						return modelElement;
					}

					@Override
					public void paint(Graphics g, int aMode, ILcdGXYContext context) {
						paintAlpha(g);
					}

					@Override
					public void boundsSFCT(Graphics g, int aMode, ILcdGXYContext context, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
						
					}

					@Override
					public boolean isTouched(Graphics g, int aMode, ILcdGXYContext context) {
						return false;
					}

					@Override
					public void anchorPointSFCT(Graphics g, int aMode, ILcdGXYContext context, Point aEffectivePoint) throws TLcdNoBoundsException {
					}

					@Override
					public boolean supportSnap(Graphics g, ILcdGXYContext context) {
						return false;
					}

					@Override
					public Object snapTarget(Graphics g, ILcdGXYContext context) {
						return null;
					}

					@Override
					public Cursor getCursor(Graphics g, int aMode, ILcdGXYContext context) {
						return null;
					}

					@Override
					public String getDisplayName() {
						return null;
					}

					@Override
					public void addPropertyChangeListener(PropertyChangeListener aListener) {
					}

					@Override
					public void removePropertyChangeListener(PropertyChangeListener aListener) {
					}

					@Override
					public Object clone() {
						// Returns this same painter instead of a copy.
						return this;
					}
				};
			}

			@Override
			public Object clone() {
				return this;
			}
		});

	}

	@Override
	public ILcdModel getModel() {
		return super.getModel();
	}

	// Bounds cover the whole view
	@Override
	public ILcdBounds getBounds(int aMode, ILcdGXYView aXYView) throws TLcdNoBoundsException {
		// The bounds are in view pixels and span the whole view, whatever the model holds.
		return new TLcdXYBounds(0,0,aXYView.getWidth(),aXYView.getHeight());
	}


	private void paintAlpha(Graphics g) {
		// This test uses the scaled colour alpha and not the field. For example, dim(0.003) gives
		// (int)0.765 = 0, so nothing is painted while the layer is still visible.
		if (dimColor.getAlpha()==0){
			return;
		}

		Color orig = g.getColor();

		if (g instanceof Graphics2D) {
			Graphics2D g2d=(Graphics2D)g;

			// The colour is opaque white; the translucency comes only from the composite.
			g.setColor(origColor);


			// AlphaComposite.getInstance throws IllegalArgumentException when alpha is outside 0
			// to 1.
			AlphaComposite ac =
					AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);

			Composite prevComposite = g2d.getComposite();
			g2d.setComposite(ac);

			// Fills only the current clip, that is, the area being repainted.
			g2d.fill(g2d.getClip());

			// Restores the previous composite so that later painting on the same Graphics is not
			// translucent.
			g2d.setComposite(prevComposite);
		} else {
			// Without Graphics2D, the colour's own alpha carries the translucency.
			g.setColor(dimColor);

			Dimension dimension = panel.getSize();

			g.fillRect(0, 0, dimension.width, dimension.height);
		}

		// Restores the caller's colour on both paths.
		g.setColor(orig);
	}

	public void dim(float alpha) {
		this.alpha = alpha;
		// For example, alpha 0.5 gives (int)127.5 = 127. Alpha 1.1 gives 280, and the Color
		// constructor throws IllegalArgumentException for that.
		dimColor = new Color(origColor.getRed(), origColor.getGreen(), origColor.getBlue(), (int)(255*alpha));

		// Only an exact 0 hides the layer. A tiny nonzero alpha keeps it visible even if the
		// colour alpha rounds to 0.
		if(alpha==0){
			setVisible(false);
		}
		else{
			setVisible(true);
		}

		invalidate();
	}

	/**
	 * A model with a single placeholder element and a geodetic reference.
	 */
	private static class MyALcdModel extends ALcdModel{

		private final Vector vector = new Vector();

		TLcdModelDescriptor modelDescriptor=new TLcdModelDescriptor(
				"Dimming",
				"Dimming",
				"Dimming"
				);


		private MyALcdModel(){
			vector.add(new Object());
			super.setModelDescriptor(modelDescriptor);
			super.setModelReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()));
		}

		@Override
		public Enumeration elements() {
			return vector.elements();
		}
	}
}
