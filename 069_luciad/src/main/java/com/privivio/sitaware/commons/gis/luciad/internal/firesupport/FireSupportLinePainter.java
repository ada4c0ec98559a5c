/*
 * Paints a two-point fire support line in the GXY view. setObject caches the adapter, its symbol
 * code and an optional danger-close painter, so it must run before painting or bounds. paint
 * draws, in order: a thick outer stroke, perpendicular end ticks at both points, a thin inner
 * stroke, the names, the danger-close area and the target symbol at the first point. When the
 * selected bit is set, it then draws handles at every model point. clone builds a new painter
 * around the same adapter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.gui.ILcdIcon;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ALcdGXYPen;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.gxy.painter.TLcdGXYRoundedPointListPainter;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.LineEquation;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Paints FireSupport target lines.
 * The line between the two model points gets perpendicular end marks, and
 * handles are drawn at the model points when selected.
 * The symbol attributes are parsed to find the name of the target, which is
 * drawn on the line.
 */
public class FireSupportLinePainter extends TLcdGXYPointListPainter {

	/**
	 * The 7 px stroke is drawn under the 3 px one, so the outer colour shows as a 2 px rim on each
	 * side, since (7 - 3) / 2 = 2.
	 */
	private static final Stroke THICK_LINE_STROKE = new BasicStroke(7.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	private static final Stroke THIN_LINE_STROKE = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	/**
	 * Halved by integer division to 5 px on each side of a point, giving a 10 px tick.
	 */
	private static final int END_LINE_LENGTH = 10;
	private static Logger logger = LoggerFactory.getLogger(FireSupportLinePainter.class);

	private final GeoTools geoTools;
	private final TargetVisualisation targetVisualisation;
	private final Supplier<Integer> symbolSizeSupplier;

	private FireSupportLineToLuciadObjectAdapter objectAdapter;
	private String symbolCodeString = "";

	/**
	 * Stays null when the object has no danger-close distance; boundsSFCT and drawDangerClose skip
	 * it then.
	 */
	private TLcdGXYRoundedPointListPainter dangerClosePainter;

	public FireSupportLinePainter(GeoTools geoTools, Supplier<Integer> symbolSizeSupplier) {
		this.geoTools = geoTools;
		this.symbolSizeSupplier = symbolSizeSupplier;
		targetVisualisation = new TargetVisualisation(symbolSizeSupplier);
	}

	@Override
	public void setObject(Object object) {
		super.setObject(object);
		objectAdapter = (FireSupportLineToLuciadObjectAdapter) object;
		// Cached because both line colours are looked up from this string on every paint.
		symbolCodeString = objectAdapter.getGisObject().getSymbolCode().toString();
		// Must follow the objectAdapter assignment, because setupDangerClose reads the adapter
		// through getObject().
		setupDangerClose();
	}

	/**
	 * Setup dangerclose painter.
	 */
	private void setupDangerClose() {
		Double dangerCloseDistance = FireSupportPainterUtil.getDangerCloseDistance(((FireSupportLineToLuciadObjectAdapter) getObject()).getGisObject());

		// Setup danger close
		if (dangerCloseDistance != null) {
			TLcdEllipsoid ellipsoid = new TLcdEllipsoid();
			// Only points 0 and 1 define the line; any further points do not affect the
			// danger-close area.
			TLcdLonLatPoint p1 = new TLcdLonLatPoint(objectAdapter.get2DEditablePointList().getPoint(0));
			TLcdLonLatPoint p2 = new TLcdLonLatPoint(objectAdapter.get2DEditablePointList().getPoint(1));
			// Get the azimuth, from north clockwise, from point p1 to p2
			double azimuthInRadians = ellipsoid.forwardAzimuth2D(p1, p2);
			// forwardAzimuth2D gives radians clockwise from north; for example, due east gives
			// π/2, which becomes 90 degrees.
			double forwardAzimuthInDegrees = Math.toDegrees(azimuthInRadians);
			List<TLcdLonLatPoint> dangerClosePoints = FireSupportPainterUtil.calculateDangerClosePoints(p1, p1, p2, p2, ellipsoid, forwardAzimuthInDegrees, dangerCloseDistance);
			dangerClosePainter = FireSupportPainterUtil.getDangerCloseRoundedRectanglePainter(dangerClosePoints);
		} else {
			dangerClosePainter = null;
		}
	}

	/**
	 * Includes the danger close area in the bounds.
	 */
	@Override
	public void boundsSFCT(Graphics graphics, int t, ILcdGXYContext gxyContext, ILcd2DEditableBounds destinationBounds) throws TLcdNoBoundsException {
		// The super call covers the line itself; the danger-close painter then widens
		// destinationBounds so an area reaching past the line is not clipped.
		super.boundsSFCT(graphics, t, gxyContext, destinationBounds);
		if (dangerClosePainter != null) {
			dangerClosePainter.boundsSFCT(graphics, t, gxyContext, destinationBounds);
		}
	}

	@Override
	public Object getObject() {
		// Returns the cast adapter stored by setObject, so callers and this class see the same
		// instance.
		return objectAdapter;
	}

	@Override
	public void paint(Graphics g, int t, ILcdGXYContext context) {
		paintLine(g, t, context);

		// Draw handles when the selected mode bit is set
		if ((t & 2) != 0) {
			drawHandles(g, context);
		}
	}

	/**
	 * Paints the model points and the line between them.
	 * The line is painted with a thick outer line and a thinner inner line.
	 */
	private void paintLine(Graphics g, int t, ILcdGXYContext context) {
		try {
			// If there is not two points, don't paint line
			ILcdPointList pointList = objectAdapter.getPointList();
			// With fewer than two points nothing is painted, including the target and the
			// danger-close area.
			if (pointList.getPointCount() < 2) {
				return;
			}

			Color thickLineColor = FireSupportPainterUtil.getOuterLineColor(symbolCodeString);
			Color thinLineColor = FireSupportPainterUtil.getInnerLineColor(symbolCodeString);

			Point point1 = FireSupportPainterUtil.getAwtPoint(context, pointList.getPoint(0));
			// The thick line goes first and the thin line after the end ticks, so the inner colour
			// runs unbroken over the joints where the ticks meet the line.
			Point point2 = FireSupportPainterUtil.getAwtPoint(context, pointList.getPoint(1));

			// Draw the thick line
			drawLine(g, thickLineColor, THICK_LINE_STROKE, point1, point2);

			// Draw line ends
			drawLineEnds(g, point1, point2, thinLineColor, thickLineColor);

			// Draw the thin inner line
			drawLine(g, thinLineColor, THIN_LINE_STROKE, point1, point2);

			drawName((Graphics2D) g, point1, point2);

			drawDangerClose((Graphics2D) g, t, context);

			// Draw target
			TargetVisualisation.TargetInfo targetInfo = targetVisualisation.createTargetInfo(point1);
			// The target symbol is anchored at the first model point, in view pixels.
			targetVisualisation.drawTarget(g, t, thickLineColor, thinLineColor, targetInfo);
		} catch (TLcdOutOfBoundsException e) {
			// A TLcdOutOfBoundsException from any step above stops this paint call, so the later
			// steps are skipped for this object.
			logger.error("Failed to render operational condition for symbol " + getObject(), e);
		}
	}

	private void drawLineEnds(Graphics g, Point point1, Point point2, Color thinLineColor, Color thickLineColor) {
		LineEquation lineEquation = new LineEquation(point1, point2);
		// The perpendicular through each end point lets getPoint step ±5 px across the line,
		// centring each tick on that point.
		lineEquation = lineEquation.perpendicular();

		// Draw line ends
		Point point1EndLine = lineEquation.getPoint(point1, END_LINE_LENGTH / 2);
		Point point2EndLine = lineEquation.getPoint(point1, -END_LINE_LENGTH / 2);
		drawLine(g, thickLineColor, THICK_LINE_STROKE, point1EndLine, point2EndLine);
		drawLine(g, thinLineColor, THIN_LINE_STROKE, point1EndLine, point2EndLine);

		point1EndLine = lineEquation.getPoint(point2, END_LINE_LENGTH / 2);
		point2EndLine = lineEquation.getPoint(point2, -END_LINE_LENGTH / 2);
		drawLine(g, thickLineColor, THICK_LINE_STROKE, point1EndLine, point2EndLine);
		drawLine(g, thinLineColor, THIN_LINE_STROKE, point1EndLine, point2EndLine);
	}

	private void drawHandles(Graphics g, ILcdGXYContext context) {
		// The cast assumes the context supplies an ALcdGXYPen.
		ALcdGXYPen pen = (ALcdGXYPen) context.getGXYPen();
		ILcdIcon originalHotPointIcon = pen.getHotPointIcon();
		SymbolModelObject gisObject = objectAdapter.getGisObject();
		// Handles come from the symbol's GisPoint list as lon/lat, not from the adapter's point
		// list.
		int size = gisObject.getPoints().size();
		for (int i = 0; i < size; i++) {
			GisPoint toPoint = gisObject.getPoints().get(i);

			// Geodetic point to draw a hot point for.
			ILcdPoint perimeter = new TLcdLonLatPoint(toPoint.longitude,
					toPoint.latitude);

			// The icon is reset to the one read before the loop, both before and after each draw,
			// so every handle uses the pen's original icon.
			pen.setHotPointIcon(originalHotPointIcon);
			// Draw the handle at the point.
			try {
				// A point that cannot be transformed is skipped silently and the remaining handles
				// are still drawn.
				pen.drawHotPoint(perimeter,
						context.getModelXYWorldTransformation(),
						context.getGXYViewXYWorldTransformation(),
						g);
			} catch (TLcdOutOfBoundsException e) {
			} finally {
				pen.setHotPointIcon(originalHotPointIcon);
			}
		}
	}

	private void drawName(Graphics2D g, Point point1, Point point2) {
		// Missions take the target name from EXT1 and the second name from NAME; other symbols use
		// NAME as the target name and pass null as the second name.
		final boolean fireSupportMission = GisSymbolsUtil.isFireSupportMission(
				((FireSupportLineToLuciadObjectAdapter) getObject()).getGisObject().getSymbolCode().toString());

		// TargetName is always first. FmName is second.
		String targetName;
		String fmName = null;

		if (fireSupportMission) {
			// FS
			targetName = ((String) ((FireSupportLineToLuciadObjectAdapter) getObject()).getGisObject()
					.getSymbolProperty(SymbolProperty.EXT1));

			fmName = (String) ((FireSupportLineToLuciadObjectAdapter) getObject()).getGisObject()
					.getSymbolProperty(SymbolProperty.NAME);

		} else {
			// Others
			targetName = (String) ((FireSupportLineToLuciadObjectAdapter) getObject()).getGisObject()
					.getSymbolProperty(SymbolProperty.NAME);
		}

		FireSupportPainterUtil.drawTextOnLine(targetName, fmName, g, point1, point2);
	}

	/**
	 * Colour and stroke are left set on the shared Graphics, so each call must set its own before
	 * drawing.
	 */
	private void drawLine(Graphics g, Color color, Stroke lineStroke, Point point1, Point point2) {
		g.setColor(color);
		((Graphics2D) g).setStroke(lineStroke);
		g.drawLine(point1.x, point1.y, point2.x, point2.y);
	}

	@Override
	public Object clone() {
		// Going through setObject gives the clone its own TargetVisualisation and danger-close
		// painter, while it shares the same adapter.
		FireSupportLinePainter clone = new FireSupportLinePainter(geoTools, symbolSizeSupplier);
		clone.setObject(objectAdapter);
		return clone;
	}

	private void drawDangerClose(Graphics2D g, int t, ILcdGXYContext context) {
		// A null painter means there is no danger-close distance, so nothing is drawn.
		if (dangerClosePainter != null) {
			dangerClosePainter.paint(g, t, context);
		}
	}
}
