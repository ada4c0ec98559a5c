package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdG2DLineStyle;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * A derivation of {@link TLcdG2DLineStyle} that draws lines
 * with the given dash pattern and the line width of the style.
 *
 */
public class PatternStyledLine extends TLcdG2DLineStyle {
	
	private float[] pattern;
	
	public PatternStyledLine(float[] pattern) {
		this.pattern = pattern;
	}
	
	@Override
	public void setupGraphics(Graphics graphics, Object obj, int mode, ILcdGXYContext ctx) {
		// super runs first so its other graphics settings stay, and the stroke below then replaces
		// its stroke. A null pattern gives a solid line.
		super.setupGraphics(graphics, obj, mode, ctx);
		
		// The cast assumes the Graphics is a Graphics2D.
		Graphics2D graphics2D = (Graphics2D) graphics;
		Stroke stroke = new BasicStroke(getLineWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10.0f, pattern, 0);
		
		graphics2D.setStroke(stroke);
	}
}
