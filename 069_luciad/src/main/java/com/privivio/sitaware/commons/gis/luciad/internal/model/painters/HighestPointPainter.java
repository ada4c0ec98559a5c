package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.TLcdSymbol;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.TLcdGXYPainterColorStyle;
import com.luciad.view.gxy.painter.TLcdGXYArcBandPainter;
import com.luciad.view.gxy.painter.TLcdGXYEllipsePainter;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisEllipseToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisHighestPointsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Arrays;

/**
* A <code>TLcdGXYEllipsePainter</code> which paints semi transparent arc bands with an outline,
* a triangle symbol for each highest point and a text label with its altitude.
*
*/

public class HighestPointPainter extends TLcdGXYEllipsePainter {
    
    /**
     * Ellipsis style
     */
    private static final Color ELLIPSIS_OUTLINE_COLOUR = new Color(0, 0, 0, 192);
    /**
     * Alpha 75 of 255 keeps the terrain under the bands visible; the outline uses alpha 192 so it
     * stands out more than the fill.
     */
    private static final Color ELLIPSIS_FILL_COLOUR = new Color(166, 166, 166, 75);
    
    /**
     * Text style
     */
     private static final Color TEXT_OUTLINE_COlOUR = Color.WHITE;
     private static final Color TEXT_FILL_COlOUR = Color.BLACK;
     private static final Font FONT = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 14);
        
    /**
     * Line width for the arc band outlines
     */
    private static final double ARC_LINE_WIDTH = 3;
    
    /**
     * Arcs are painted by this separate painter, one arc at a time, because this painter itself is
     * bound to the adapter object.
     */
    private final TLcdGXYArcBandPainter arcPainter;
    
    /**
     * Triangle style
     */
     private final TLcdSymbol TRIANGLE_MINOR = new TLcdSymbol(9, 10, Color.BLACK);
     private final TLcdSymbol TRIANGLE_MAJOR = new TLcdSymbol(9, 15, Color.RED);
     private TLcdGXYIconPainter ICON_PAINTER = new TLcdGXYIconPainter();
     
     private final ApplicationSettingsComponent appSettings;
     
     /**
      * Read once in the constructor. paint() requires at least one point, since findMaxHeight()
      * calls get() on the stream maximum.
      */
     private TLcdLonLatHeightPoint[] points;
     private TLcdLonLatArcBand[] arcs;
    
    /**
    * Reads the points and arcs from the given object and configures the icon and arc painters.
    * @param appSettings
    * @param obj
    */
    HighestPointPainter(ApplicationSettingsComponent appSettings, TerrainAnalysisEllipseToLuciadObjectAdapter obj){
        this.appSettings = appSettings;
        
        // The adapter's GIS object must be a TerrainAnalysisHighestPointsGisModelObject, otherwise
        // this cast throws ClassCastException.
        TerrainAnalysisHighestPointsGisModelObject gis = (TerrainAnalysisHighestPointsGisModelObject) obj.getGisObject();
        points = gis.getLonLatHeightPoints();
        arcs = gis.getArcs();
        
        configureIconPainter();
        
        setObject(obj);
        setMode(0);
        
        arcPainter = new TLcdGXYArcBandPainter();
        configureArcPainter();
    }
    
    /**
     * Configures the icon painter for drawing the triangle symbols
     */
    private void configureIconPainter(){
        ICON_PAINTER.setHaloColor(Color.WHITE);
        ICON_PAINTER.setHaloEnabled(true);
        ICON_PAINTER.setHaloThickness(1);
    }

    /**
     * Configures the arcPainter used to draw the arc bands
     */
    private void configureArcPainter(){
        TLcdG2DLineStyle style = new TLcdG2DLineStyle();
        style.setLineWidth(ARC_LINE_WIDTH);
        style.setColor(ELLIPSIS_OUTLINE_COLOUR);
        
        arcPainter.setLineStyle(style);
        arcPainter.setDrawCenter(false);
        arcPainter.setMode(2);
        arcPainter.setFillStyle(new TLcdGXYPainterColorStyle(ELLIPSIS_FILL_COLOUR));
    }
    
    /**
     * Paints the arcs, the triangle symbols and the labels. 
     * Also enables the anti aliasing and better rendering for the painted text.
     */
    @Override
    public void paint(Graphics graphics, int aRenderMode, ILcdGXYContext context) {
        
        // Arcs go first so the triangles and labels are drawn on top of the filled bands.
        drawArcs(graphics, aRenderMode, context);
        
        double maxHeight = findMaxHeight();
        
        Graphics2D g2 = (Graphics2D) graphics;
        
        // Needs an overall anti aliasing and rendering for the better shape of the text
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
 
        // These hints stay set on the caller's graphics after this method returns, and they are
        // applied only after the arcs were painted.
        g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        // Taken after the hints are set so the text layouts are measured with anti aliasing on. It
        // is shared by every label in this paint call.
        FontRenderContext frc = g2.getFontRenderContext();
        
        
        for(TLcdLonLatHeightPoint point : points){
            drawTriangle(graphics, aRenderMode, context, point, maxHeight);
            
            
            // Label: drawn on a copy of the graphics, since drawing it translates and clips the graphics.
            Graphics2D g = (Graphics2D) graphics.create();
        
            drawLabel(g, context, frc, point);
            
            g.dispose();
        }
    }

    private void drawArcs(Graphics graphics, int aRenderMode, ILcdGXYContext context) {
        for(TLcdLonLatArcBand arc: arcs){
            arcPainter.setObject(arc);
            arcPainter.paint(graphics, aRenderMode, context);
        }
    }

    private double findMaxHeight() {
        // An empty points array makes get() throw NoSuchElementException.
        TLcdLonLatHeightPoint maxPoint = Arrays.stream(points).max((p1, p2) -> Double.compare(p1.getZ(), p2.getZ())).get();
        return maxPoint.getZ();
    }

    /**
     * Draws the triangle of a point, the larger one for the point with the maximum height
     * @param graphics
     * @param aRenderMode
     * @param context
     * @param point
     */
    private void drawTriangle(Graphics graphics, int aRenderMode, ILcdGXYContext context, TLcdLonLatHeightPoint point, double maxHeight) {
         ICON_PAINTER.setObject(point); // Assigns the model object to the icon painter
         
         // Uses exact equality with the maximum, so every point that ties for the highest value
         // gets the large red triangle. For example, two points at 850 both show it.
         ICON_PAINTER.setIcon(point.getZ() == maxHeight ? TRIANGLE_MAJOR : TRIANGLE_MINOR); 

         ICON_PAINTER.paint(graphics, aRenderMode, context); // Paints the triangle
    }

    /**
     * Draws the altitude text below the triangle.
     * @param g
     * @param context
     * @param frc
     */
    private void drawLabel(Graphics2D g, ILcdGXYContext context, FontRenderContext frc, TLcdLonLatHeightPoint point) {
        java.awt.Point awtPoint = ConversionUtil.convertModelPointToViewPoint(point, context);
        
        TextLayout textTL = new TextLayout(PainterUtil.getAltitudeString(appSettings, point.getZ()), FONT, frc);
        Shape outline = textTL.getOutline(null);
        
        Rectangle bounds = outline.getBounds();
        
        // Centres the text under the point. For example, a point at view (100, 200) with text
        // bounds 40 by 12 gives a translation of (80, 222), which is 12 for the text plus 10 for
        // the minor triangle height.
        g.translate(awtPoint.getX() - bounds.getWidth()/2, awtPoint.getY() + bounds.getHeight() + TRIANGLE_MINOR.getIconHeight());
        g.setColor(TEXT_OUTLINE_COlOUR);
        g.draw(outline);
        g.setColor(TEXT_FILL_COlOUR);
        g.fill(outline);
        g.setClip(outline);
    }
}
