package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.geometry.cartesian.TLcdCartesian;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bShape;
import com.luciad.symbology.milstd2525b.model.TLcdMS2525bEchelonNode;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdAWTPath;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPen;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdAWTPath;
import com.luciad.view.gxy.painter.TLcdGXYRoundedPointListPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

/**
 * This painter is responsible for painting the battle position, including the label, correctly
 */
public class BattlePositionPainter extends TLcdGXYRoundedPointListPainter {

    // HashMap to hold the code mask for the echelon and the readable symbol
    HashMap<String, String> echelonMap = new HashMap<String, String>();
    private final static int ECHELON_GAP_SIZE = 5;
    private final static double PI_2 = Math.PI / 2;

    public BattlePositionPainter() {
	// Use the battle position style for the line
	this.setLineStyle(new BattlePositionPainterStyle());
	setMode(0);
	setupEchelonMap();
    }

    // Mapping the code mask for the echelon to the readable/viewable symbol
    private void setupEchelonMap() {
	echelonMap.put("1.1", "\u00D8");
	echelonMap.put("1.2", "\u2022");
	echelonMap.put("1.3", "\u2022\u2022");
	echelonMap.put("1.4", "\u2022\u2022\u2022");
	echelonMap.put("1.5", "I");
	echelonMap.put("1.6", "II");
	echelonMap.put("1.7", "III");
	echelonMap.put("1.8", "X");
	echelonMap.put("1.9", "XX");
	echelonMap.put("1.10", "XXX");
	echelonMap.put("1.11", "XXXX");
	echelonMap.put("1.12", "XXXXX");
	echelonMap.put("1.13", "XXXXXX");
    }

    // Applies the corner smoothness of the object's style
    @Override
    public void setObject(Object aObject) {
	super.setObject(aObject);

	// Setting the corner smoothness value
	if (aObject instanceof ILcdMS2525bStyled) {
	    ILcdMS2525bStyle style = ((ILcdMS2525bStyled) aObject).getMS2525bStyle();
	    setRoundness(style.getCornerSmoothness());
	}
    }

    // Override paint method, so we can draw and clip the label here
    @Override
    public void paint(Graphics aGraphics, int aRenderMode, ILcdGXYContext aGXYContext) {
	// Gathering all necessary data for painting the label
	Object object = getObject();
	ILcdPointList pointList = ((ILcdMS2525bShape) object).getPointList();
	// The map holds only the thirteen masks set up above, so any other echelon yields null and no
	// label is drawn.
	String echelonValue = echelonMap.get(TLcdMS2525bEchelonNode.get((ILcdMS2525bCoded) object).getCodeMask());
	Area clip = null;
	// Kept so that the clip can be put back after the line is painted.
	Shape startClip = aGraphics.getClip();
	// The label is only painted when the PointList contains
	// more then two points
	if (pointList.getPointCount() > 2 && echelonValue != null) {
	    ILcdPoint p1 = pointList.getPoint(0);
	    // The path holds only the segment from the last point back to the first, so the label sits
	    // on that closing side.
	    ILcdPoint p2 = pointList.getPoint((pointList.getPointCount() - 1));

	    // We create a temp path, to keep track of the points used to draw
	    // the path
	    TLcdAWTPath path = new TLcdAWTPath();
	    ILcdGXYPen pen = aGXYContext.getGXYPen();
	    // Resets the pen so the temporary path does not start from a previously painted position.
	    pen.resetPosition();
	    // If either point is out of bounds the path stays short or empty. paintLabel then finds no
	    // segment and returns null.
	    try {
		pen.moveTo(p1, aGXYContext.getModelXYWorldTransformation(), aGXYContext.getGXYViewXYWorldTransformation());

		pen.appendLineTo(p2, aGXYContext.getModelXYWorldTransformation(), aGXYContext.getGXYViewXYWorldTransformation(), path);
	    } catch (TLcdOutOfBoundsException e) {
		// Doesn't need to paint none visible objects
	    }

	    // The paintLabel method only paints the echelon label and returns
	    // the clip that keeps the line out of the label
	    clip = paintLabel(aGraphics, echelonValue, aGXYContext, path);
	}

	// The clip is the view rectangle minus the label box. It replaces the incoming clip so the
	// outline skips the label.
	if (clip != null)
	    aGraphics.setClip(clip);

	super.paint(aGraphics, aRenderMode, aGXYContext);
	if (clip != null)
	    aGraphics.setClip(startClip);
    }

    // The method for drawing the echelon label
    private Area paintLabel(Graphics aGraphics, String aEchelonValue, ILcdGXYContext aContext, ILcdAWTPath aAWTPath) {
	ILcdGXYView view = aContext.getGXYView();
	ILcdMS2525bStyle style = ((ILcdMS2525bStyled) getObject()).getMS2525bStyle();
	ILcdMS2525bCoded codedObject = ((ILcdMS2525bCoded) getObject());

	Color c = style.getLabelColor();
	Font font = style.getLabelFont();

	// Store present color
	Color oldColor = aGraphics.getColor();
	// Set color to color based on affiliation
	aGraphics.setColor(BattlePositionPainterStyle.getColorFromAffiliation(codedObject, style));
	Font oldFont = null;
	if (font != null) {
	    oldFont = aGraphics.getFont();
	    aGraphics.setFont(font);
	}

	// Activate text anti-aliasing
	Object oldTextAAVal = ((Graphics2D) aGraphics).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
	((Graphics2D) aGraphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

	Area onPathLabelAreaSFCT = null;

	FontMetrics labelFontMetrics = aGraphics.getFontMetrics();

	// Finding the correct location to draw the label by running through
	// each element in the path
	for (int j = 0; j < aAWTPath.subPathCount(); j++) {
	    int pathIndex = 0;
	    // A segment is tried for every point. The last point pairs with index 0, so the
	    // wrap-around segment is also tried.
	    while (pathIndex < aAWTPath.subPathLength(j)) {
		int nextIndex = pathIndex + 1;
		if ((pathIndex + 1) == aAWTPath.subPathLength(j))
		    nextIndex = 0;

		// Storing the point
		Point2D.Double p1 = new Point2D.Double(aAWTPath.getX(j, pathIndex), aAWTPath.getY(j, pathIndex));
		Point2D.Double p2 = new Point2D.Double(aAWTPath.getX(j, nextIndex), aAWTPath.getY(j, nextIndex));

		// Is there room to draw the label?
		double distance = TLcdCartesian.distance2D(p1.getX(), p1.getY(), p2.getX(), p2.getY());
		Rectangle2D echelonLabelRectangle = labelFontMetrics.getStringBounds(aEchelonValue, aGraphics);
		// The segment must be longer than the label plus a gap on each side. For example, width 20
		// with gap 5 needs a distance above 30.
		if (distance > echelonLabelRectangle.getWidth() + 2 * ECHELON_GAP_SIZE) {
		    Area onPathLabelArea = new Area();
		    drawLabel(aGraphics, aEchelonValue, echelonLabelRectangle, p1, p2, distance,
			    onPathLabelArea);
		    onPathLabelAreaSFCT = new Area(new Rectangle(0, 0, view.getWidth(), view.getHeight()));
		    onPathLabelAreaSFCT.subtract(onPathLabelArea);
		    // This leaves only the while loop. Later subpaths are still scanned and can replace
		    // the area built here.
		    break;
		}
		pathIndex++;
	    }
	}

	aGraphics.setColor(oldColor);
	// The font is put back only when one was set above.
	if (font != null)
	    aGraphics.setFont(oldFont);
	((Graphics2D) aGraphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextAAVal);

	return onPathLabelAreaSFCT;
    }

    // Drawing the label
    private void drawLabel(Graphics aGraphics, String aEchelonLabel, Rectangle2D aEchelonLabelRectangle,
	    Point2D.Double aPoint1, Point2D.Double aPoint2, double aDistance, Area aOnPathLabelAreaSFCT) {
	// Rotating by this angle lays the x axis along the segment from p1 to p2.
	double angle = -TLcdCartesian.forwardAngle2D(aPoint1.getX(), aPoint1.getY(), aPoint2.getX(), aPoint2.getY());

	// Move origin to the start point, drawn number shall slide along the
	// line
	angle += PI_2;

	// The int-truncated origin is the same one getLabelArea uses, so the clip hole matches the
	// drawn text.
	aGraphics.translate((int) aPoint1.getX(), (int) aPoint1.getY());
	((Graphics2D) aGraphics).rotate(angle);
	// Drawing normal stringed
	if (angle <= PI_2) {
	    // This centers the text on the segment. With distance 100 and width 20, x is 40. A y of
	    // half the height minus the descent centers it vertically on the line.
	    aGraphics.drawString(aEchelonLabel, (int) ((aDistance - aEchelonLabelRectangle.getWidth()) / 2),
		    (int) (aEchelonLabelRectangle.getHeight() / 2 - aGraphics.getFontMetrics().getDescent()));

	} else {
	    // Draw upside down text, else text is drawn back to front
	    ((Graphics2D) aGraphics).rotate(Math.PI);
	    // After the half turn the segment runs along negative x. With distance 100 and width 20, x
	    // is -60, which covers the same 40..60 stretch, now upright.
	    aGraphics.drawString(aEchelonLabel, (int) ((-aDistance - aEchelonLabelRectangle.getWidth()) / 2),
		    ((int) (aEchelonLabelRectangle.getHeight() / 2) - aGraphics.getFontMetrics().getDescent()));
	    ((Graphics2D) aGraphics).rotate(-Math.PI);
	}
	((Graphics2D) aGraphics).rotate(-angle);
	aGraphics.translate(-(int) aPoint1.getX(), -(int) aPoint1.getY());
	// Text box widened by the gap on both sides and centered on the line, in the rotated frame.
	Rectangle r = new Rectangle((int) ((aDistance - aEchelonLabelRectangle.getWidth()) / 2) - ECHELON_GAP_SIZE,
		-(int) (aEchelonLabelRectangle.getHeight() / 2),
		(int) aEchelonLabelRectangle.getWidth() + (2 * ECHELON_GAP_SIZE),
		(int) aEchelonLabelRectangle.getHeight());
	aOnPathLabelAreaSFCT.add(getLabelArea(aPoint1, angle, r));
    }

    /**
     * Maps a box from the label frame into view coordinates. Rotation is applied before
     * translation, mirroring drawLabel's translate-then-rotate.
     */
    private Area getLabelArea(Point2D.Double aPoint, double aAngle, Rectangle aLabelBounding) {
	Area labelArea = new Area(aLabelBounding);
	AffineTransform translation = new AffineTransform();
	translation.translate((int) aPoint.getX(), (int) aPoint.getY());
	AffineTransform rotation = new AffineTransform();
	rotation.rotate(aAngle);
	labelArea.transform(rotation);
	labelArea.transform(translation);
	return labelArea;
    }
}
