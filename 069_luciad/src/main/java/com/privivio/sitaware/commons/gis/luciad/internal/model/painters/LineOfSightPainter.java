/*
 * Paints a line of sight as a chain of coloured segments, one for each pair of neighbouring
 * visibility descriptors, and then a filled arrowhead at the far end. paint walks the descriptor
 * list taken from the adapter. For each segment, paintLineSegment picks a style from the
 * visibility of the segment's end point, draws the segment with the context pen, and appends its
 * view points to the shared accumulatedAWTPath. drawArrow then reads the first and last points of
 * that path to aim the arrowhead. paint resets the path at the end so the next call starts empty.
 * The shared path and the line style set on the superclass are both changed during each call, so
 * paints must run one at a time.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdAWTPath;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.ILcdGXYPen;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.luciad.view.gxy.TLcdAWTPath;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisLoSToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.LineOfSightPointVisibilityDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.PointVisibilityType;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.framework.utilityjse.util.ColorResourceBundleReader;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Luciad painter for Line Of Sight.
 */
public class LineOfSightPainter extends TLcdGXYPointListPainter {

    private static final ColorResourceBundleReader uiResources = new ColorResourceBundleReader(LineOfSightPainter.class.getClassLoader(), "GisUi");    
    /**
     * The width is read as an int from the "GisUi" colour resources, with a default of 4, and kept
     * as a float because setLineWidth takes one.
     */
    private static final float LINE_WIDTH = uiResources.getInt("LineOfSight.Line.Width", 4);
    
    /**
     * These colours are read from the same resources, with blue, gray and orange as their
     * defaults.
     */
    private static final Color VISIBLE_COLOR = uiResources.getColor("LineOfSight.Visible.Color", Color.BLUE);
    private static final Color NON_VISIBLE_COLOR = uiResources.getColor("LineOfSight.NonVisible.Color", Color.GRAY);
    private static final Color UNKNOWN_COLOR = uiResources.getColor("LineOfSight.Unknown.Color", Color.ORANGE);
    
    /**
     * The three styles are built once and configured in initStyle, and findLineStyle picks one of
     * them for each segment.
     */
    private TLcdG2DLineStyle nonVisibleColorStyle = new TLcdG2DLineStyle();
    private TLcdG2DLineStyle unknownColorStyle = new TLcdG2DLineStyle();
    private TLcdG2DLineStyle visibleColorStyle = new TLcdG2DLineStyle();
    
    /**
     * Contains all line segments from start to current point.
     * Used to paint the "arrow".
     */
    private final transient ILcdAWTPath accumulatedAWTPath = new TLcdAWTPath();

    public LineOfSightPainter() {
        super(4);
        // The styles must carry their colour and width before the first paint call uses them.
        initStyle();
    }

    private void initStyle() {
        // the painter will modify it with the proper colors below,
        // that's working, because painting is done sequentially.
        
        visibleColorStyle.setColor(VISIBLE_COLOR);
        visibleColorStyle.setLineWidth(LINE_WIDTH);
        
        unknownColorStyle.setColor(UNKNOWN_COLOR);
        unknownColorStyle.setLineWidth(LINE_WIDTH);
        
        nonVisibleColorStyle.setColor(NON_VISIBLE_COLOR);
        nonVisibleColorStyle.setLineWidth(LINE_WIDTH);
    }
    
    @Override
    public void paint(
            Graphics graphics, int mode, ILcdGXYContext context) {
        
        TerrainAnalysisLoSToLuciadObjectAdapter adapter = getAdapterObject();
        
        // With fewer than two descriptors there is no segment to draw, so neither lines nor the
        // arrow are painted.
        if (adapter == null || adapter.getVisibilityDescriptors().size() <= 1) {
            // nothing to do
            return;
        }
        
        LineOfSightPointVisibilityDescriptor prevDescr = null;
        // The loop stops one short of the end so that i + 1 stays in range; with 3 descriptors it
        // paints segments 0–1 and 1–2.
        for (int i = 0; i < adapter.getVisibilityDescriptors().size() - 1; i++) {
            LineOfSightPointVisibilityDescriptor firstPointDesc = adapter.getVisibilityDescriptors().
                    get(i);
            LineOfSightPointVisibilityDescriptor currentPointDesc = adapter.getVisibilityDescriptors().
                    get(i + 1);
            paintLineSegment(firstPointDesc, currentPointDesc, graphics, mode, context);
            // When the loop ends this holds the last descriptor, and its visibility type sets the
            // arrow's colour.
            prevDescr = currentPointDesc;
        }

        // paint the arrow
        if (prevDescr != null) {
            drawArrow(graphics, mode, context, prevDescr.getVisibilityType());
        }
        
        // Without this reset, the next paint would not re-add its start point, and the arrow would
        // be aimed from an earlier paint's start.
        accumulatedAWTPath.reset();
    }
    
    /**
     * Returns null when the painted object is not the line-of-sight adapter, which makes paint
     * return without drawing.
     */
    private TerrainAnalysisLoSToLuciadObjectAdapter getAdapterObject() {
        Object object = getObject();
        return (object instanceof TerrainAnalysisLoSToLuciadObjectAdapter) ? 
            (TerrainAnalysisLoSToLuciadObjectAdapter) object : null;
    }
    
    private void paintLineSegment(
            LineOfSightPointVisibilityDescriptor firstPointDesc, LineOfSightPointVisibilityDescriptor currentPointDesc,
            Graphics graphics, int mode, ILcdGXYContext context) {
        
        // If a point cannot be transformed, the TLcdOutOfBoundsException is swallowed and only
        // this segment is skipped; the loop in paint goes on with the next one.
        try {
            // Each segment gets its own path so that it can be drawn in its own colour, separate
            // from the accumulated path.
            ILcdAWTPath awtPath = new TLcdAWTPath();
            ILcdGXYPen pen = context.getGXYPen();
            ILcdModelXYWorldTransformation modelWorldTransformation = context.
                    getModelXYWorldTransformation();
            ILcdGXYViewXYWorldTransformation viewWorldTransformation = context.
                    getGXYViewXYWorldTransformation();
            
            // paint the current line segment
            super.setLineStyle(findLineStyle(currentPointDesc.getVisibilityType()));
            // The style set just above must be applied to the graphics before the polyline is
            // drawn, or the segment would use the previous segment's colour.
            super.setupGraphicsForLine(graphics, mode, context);
            
            // move to the first point and accumulate all path
            pen.moveTo(ConversionUtil.convertGisPointToLuciadPoint(firstPointDesc.getPoint()),
                    modelWorldTransformation, viewWorldTransformation);
            
            // The start point is added only while the accumulated path is still empty, which
            // happens on the first segment only; this makes index 0 of sub-path 0 the start of the
            // line of sight.
            if (accumulatedAWTPath.subPathLength(0) == 0) {
                // place the first point to the path collection,
                // so we can then get the first and the last points from the collection
                // and build the "arrow" with their help
                pen.appendLineTo(ConversionUtil.convertGisPointToLuciadPoint(firstPointDesc.getPoint()),
                        modelWorldTransformation, viewWorldTransformation, accumulatedAWTPath);
            }
            
            // append the current point to the separate path and to the whole one
            pen.appendLineTo(ConversionUtil.convertGisPointToLuciadPoint(currentPointDesc.getPoint()),
                    modelWorldTransformation, viewWorldTransformation, awtPath);
            // The end point also goes into the accumulated path, so that path's last index always
            // holds the most recently reached point.
            pen.appendLineTo(ConversionUtil.convertGisPointToLuciadPoint(currentPointDesc.getPoint()),
                    modelWorldTransformation, viewWorldTransformation, accumulatedAWTPath);
            
            awtPath.drawPolyline(graphics);
            
            // The path is cleared after drawing.
            awtPath.reset();
        } catch (TLcdOutOfBoundsException e) {
            // nothing to do: couldn't convert points
        }
    }
    
    /**
     * Maps INVISIBLE, VISIBLE and UNKNOWN to their styles; any other value falls back to the
     * unknown style.
     */
    private ILcdGXYPainterStyle findLineStyle(PointVisibilityType visibilityType) {
        switch (visibilityType) {
        case INVISIBLE:
            return nonVisibleColorStyle;
        case VISIBLE:
            return visibleColorStyle;
        case UNKNOWN:
            return unknownColorStyle;
        default:
            // shouldn't happen
            return unknownColorStyle;
        }
    }

    private void drawArrow(Graphics g, int mode, ILcdGXYContext context, PointVisibilityType visibilityType) {
        
        // paint the arrow with the last point color
        super.setLineStyle(findLineStyle(visibilityType));
        super.setupGraphicsForLine(g, mode, context);
                
        // lastIndex must be above 0, meaning there are at least a start and an end point; if every
        // point failed to convert, no arrow is drawn.
        int lastIndex = accumulatedAWTPath.subPathLength(0) - 1;
        
        if (lastIndex > 0) {
            
            int X1 = accumulatedAWTPath.getX(0, 0);
            int Y1 = accumulatedAWTPath.getY(0, 0);
            int X2 = accumulatedAWTPath.getX(0, lastIndex);
            int Y2 = accumulatedAWTPath.getY(0, lastIndex);
         
            // The arrowhead spans 45 degrees and is at most 20 pixels long.
            doDrawArrow(X1, Y1, X2, Y2, 45, getArrowLength(X1, Y1, X2, Y2, 20), g);
        }
    }

    /**
     * Returns half the distance between the two points, capped at maxLength; a distance of 100
     * with a maxLength of 20 gives 20, and a distance of 30 gives 15.
     */
    private int getArrowLength(int X1, int Y1, int X2, int Y2, int maxLength) {
        
        int Xdif = X2 - X1;
        int Ydif = Y2 - Y1;
        int length = (int) Math.sqrt((Xdif * Xdif) + (Ydif * Ydif));
        
        if (length > maxLength * 2) {
            return maxLength;
        }
        
        return length / 2;
    }
    
    private void doDrawArrow(int X1, int Y1, int X2, int Y2, double angle, int length, Graphics g) {        
        
        int[] arrowX = new int[3];
        int[] arrowY = new int[3];
        
        double ang1;
        double ang2;
         
        // This is the direction from start to end in radians; the two sides of the head lie half
        // the spread angle to either side of it, with the constant turning degrees into radians.
        double angle1 = Math.atan2((Y2 - Y1), (X2 - X1));
        ang1 = angle1 - ((angle / 2.0) * 0.017453292519943295);
        ang2 = angle1 + ((angle / 2.0) * 0.017453292519943295);
         
        // Dividing by cos(22.5°) makes the two base corners sit exactly length pixels back along
        // the axis; for example, 20 / 0.924 ≈ 21.6, which truncates to 21.
        int hypotenuse = Math.abs((int)(length / Math.cos(Math.toRadians(angle/2.0))));
        float dx1 = (float)(hypotenuse * Math.cos(ang1));
        float dy1 = (float)(hypotenuse * Math.sin(ang1));
        float dx2 = (float)(hypotenuse * Math.cos(ang2));
        float dy2 = (float)(hypotenuse * Math.sin(ang2));
         
        // The base corners are found by stepping back from the tip along both side angles, and the
        // third vertex is the tip itself, at the last path point.
        arrowX[0] = Math.round(X2 - dx1);
        arrowY[0] = Math.round(Y2 - dy1);
        arrowX[1] = Math.round(X2 - dx2);
        arrowY[1] = Math.round(Y2 - dy2);
        arrowX[2] = Math.round(X2);
        arrowY[2] = Math.round(Y2);
         
        g.fillPolygon(arrowX, arrowY, 3);
    }
}
