/*
 * Paints a fire support circle on a Luciad view: setObject must run first, because it caches the
 * symbol code and builds the optional danger close painter from the adapter that later calls read.
 * During paint, the circle outline is drawn twice through the parent painter, first with a wide
 * stroke and then a narrow one. The name labels, the danger close ring and the target symbol at
 * the centre follow, with handles drawn last. Hit testing and bounds reuse the same adapter
 * centre, the TargetVisualisation and the danger close painter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.painter.TLcdGXYCirclePainter;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.CircleObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportCircleToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.CirclePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Painter for fire support circles. Draws the circle with a thick outer and a thin
 * inner line, an optional danger close circle, the name labels and a target symbol
 * at the centre.
 */
public class FireSupportCirclePainter extends CirclePainter {

  private static Logger logger = LoggerFactory.getLogger(FireSupportCirclePainter.class);

  private static final Font FONT = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 19);
  private static final Color TEXTCOLOR = Color.BLACK;
  private static final Stroke THICK_LINE_STROKE = new BasicStroke(7, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  private static final Stroke THIN_LINE_STROKE = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

  private final TargetVisualisation targetVisualisation;
  private final Supplier<Integer> symbolSizeSupplier;
  /**
   * Cached by setObject so that each paint can derive both line colours from it without reading
   * the adapter again.
   */
  private String symbolCodeString;

  /**
   * Stays null when the object has no danger close distance; paint and boundsSFCT both skip it in
   * that case.
   */
  private TLcdGXYCirclePainter dangerCloseCirclePainter = null;

  /**
   * Creates a new instance of the circle painter.
   * @param symbolSizeSupplier a callback providing the symbol size
   */
  public FireSupportCirclePainter(Supplier<Integer> symbolSizeSupplier) {
    this.symbolSizeSupplier = symbolSizeSupplier;
    targetVisualisation = new TargetVisualisation(symbolSizeSupplier);
  }

  @Override
  public Object clone() {
    // The copy gets only the symbol size supplier; it has no object or symbol code until setObject
    // is called on it.
    return new FireSupportCirclePainter(symbolSizeSupplier);
  }

  @Override
  public void setObject(Object object) {
    super.setObject(object);

    // The object must be a FireSupportCircleToLuciadObjectAdapter; any other type fails here with
    // a ClassCastException.
    setupDangerClose((FireSupportCircleToLuciadObjectAdapter) object);
    symbolCodeString = ((FireSupportCircleToLuciadObjectAdapter) object).getGisObject().getSymbolCode().toString();
  }

  @Override
  public void paint(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
    FireSupportCircleToLuciadObjectAdapter object = (FireSupportCircleToLuciadObjectAdapter) getObject();

    if ((aMode & 0x40) != 0) {
      super.paint(aGraphics, aMode, aGXYContext);
    }

    // paint the inner and outer arcs
    ILcdGXYPainterStyle oldLineStyle = getLineStyle();
    // Both colours come from the symbol code cached in setObject, so the outline colours follow
    // the symbol type.
    Color thickLineColor = FireSupportPainterUtil.getOuterLineColor(symbolCodeString);
    Color thinLineColor = FireSupportPainterUtil.getInnerLineColor(symbolCodeString);
    MyStyledLine thickLineStyle = new MyStyledLine(THICK_LINE_STROKE, thickLineColor);
    MyStyledLine thinLineStyle = new MyStyledLine(THIN_LINE_STROKE, thinLineColor);
    
    // The narrow line is painted over the wide one, so the wide stroke shows as a border on both
    // sides of the narrow line; reversing the order would hide the narrow line.
    setLineStyle(thickLineStyle);
    parentPaint(aGraphics, aMode, aGXYContext);
    setLineStyle(thinLineStyle);
    parentPaint(aGraphics, aMode, aGXYContext);
    
    drawName(aGXYContext, (Graphics2D) aGraphics);
    if (dangerCloseCirclePainter != null) {
      dangerCloseCirclePainter.paint(aGraphics, aMode, aGXYContext);
    }
    
    try {
      // Only an out of bounds projection of the centre is caught: the error is logged and painting
      // continues without the target symbol.
      Point centerInView = FireSupportPainterUtil.getAwtPoint(aGXYContext, object.getCenter());
      TargetVisualisation.TargetInfo targetInfo = targetVisualisation.createTargetInfo(centerInView);
      
      targetVisualisation.drawTarget(aGraphics, aMode, thickLineColor, thinLineColor, targetInfo);
    } catch (TLcdOutOfBoundsException e) {
      logger.error("Failed to render Fire Support Target Single Point Symbol", e);
    }
    // Handles are drawn only when bit 2 of aMode is set.
    if ((aMode & 2) != 0) {
      drawHandle(aGraphics, aGXYContext, object);
    }
    // Puts back the style that was active on entry, because setLineStyle changed the painter's own
    // state.
    setLineStyle(oldLineStyle);
  }

  @Override
  public synchronized boolean isTouched(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
    // A hit on the centre target wins first; otherwise the circle arc is tested.
    return isCenterTouched(aGXYContext) || isArcTouched(aGXYContext);
  }

  @Override
  protected boolean isCenterTouched(ILcdGXYContext aGXYContext) {
    return targetVisualisation.isTouched(aGXYContext, ((FireSupportCircleToLuciadObjectAdapter)getObject()).getCenter());
  }

  private void drawName(ILcdGXYContext iLcdGXYContext, Graphics2D graphics) {
    // Fire support missions get two labels, EXT1 on the first line and NAME on the line below;
    // other symbols get NAME alone.
    boolean fireSupportMission = GisSymbolsUtil.isFireSupportMission(((FireSupportCircleToLuciadObjectAdapter) getObject()).getGisObject().getSymbolCode().toString());

    String otherName = null;
    String name;
    if (fireSupportMission) {
      name = (String) ((FireSupportCircleToLuciadObjectAdapter) getObject()).getGisObject().getSymbolProperty(SymbolProperty.EXT1);
      //Name
      otherName = (String) ((FireSupportCircleToLuciadObjectAdapter) getObject()).getGisObject().getSymbolProperty(SymbolProperty.NAME);
    } else {
      //Name
      name = (String) ((FireSupportCircleToLuciadObjectAdapter) getObject()).getGisObject().getSymbolProperty(SymbolProperty.NAME);
    }

    Color oldColor = graphics.getColor();
    graphics.setColor(TEXTCOLOR);
    Font oldFont = graphics.getFont();
    graphics.setFont(FONT);
    FontMetrics fm = graphics.getFontMetrics(FONT);

    try {
      Point point = FireSupportPainterUtil.getAwtPoint(iLcdGXYContext, ((CircleObjectToLuciadObjectAdapter) getObject()).getCenter());
      try {
        // Each label is centred on the projected centre. For example, with point.x at 300 and a
        // label 80 px wide, drawing starts at x 260, with the baseline 5 px above the centre.
        graphics.drawString(name, point.x - fm.stringWidth(name) / 2, point.y - 5);
        if (otherName != null) {
          graphics.drawString(otherName, point.x - fm.stringWidth(otherName) / 2, point.y + fm.getHeight() - 5);
        }
      } catch (RuntimeException e) {
        // Any runtime failure while drawing, such as a null label, is logged instead of breaking
        // the map paint; the colour is still restored below.
        logger.error("Could not draw label.", e);
      }
      finally {
        graphics.setColor(oldColor);
      }
    } catch (TLcdOutOfBoundsException e) {
      logger.error("Unable to get center point of FS Circle", e);
    }
    finally {
      // The font is restored on every path, including when the centre cannot be projected.
      graphics.setFont(oldFont);
    }
  }

  private void setupDangerClose(FireSupportCircleToLuciadObjectAdapter adapter) {
    Double dangerCloseDistance = FireSupportPainterUtil.getDangerCloseDistance(adapter.getGisObject());
    if (dangerCloseDistance != null) {
      // The ring lies outside the circle by the danger close distance: a radius of 500 plus a
      // distance of 200 gives 700.
      double boundsRadius = adapter.getRadius() + dangerCloseDistance;
      dangerCloseCirclePainter = FireSupportPainterUtil.getDangerCloseCirclePainter(adapter.getCenter(), boundsRadius);
    } else {
      dangerCloseCirclePainter = null;
    }
  }

  @Override
  public void boundsSFCT(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext, ILcd2DEditableBounds aBounds) throws TLcdNoBoundsException {
    super.boundsSFCT(aGraphics, aMode, aGXYContext, aBounds);
    // Called after the circle's own bounds are computed, so the danger close painter can include
    // the wider ring in aBounds.
    if (dangerCloseCirclePainter != null) {
      dangerCloseCirclePainter.boundsSFCT(aGraphics, aMode, aGXYContext, aBounds);
    }
  }

  /**
   * Line style that sets a fixed stroke and colour; paint uses one instance for the wide line and
   * one for the narrow line.
   */
  public class MyStyledLine extends TLcdG2DLineStyle {
    
    private Stroke stroke;
    private Color color;

    public MyStyledLine(Stroke stroke, Color color) {
      this.stroke = stroke;
      this.color = color;
    }

    @Override
    public void setupGraphics(Graphics g, Object obj, int mode, ILcdGXYContext gxyContext) {
      super.setupGraphics(g, obj, mode, gxyContext);

      Graphics2D g2d = (Graphics2D) g;
      // Set after super.setupGraphics so this stroke and colour win over whatever the base style
      // applies.
      g2d.setStroke(stroke);
      g2d.setColor(color);
    }
  }
}
