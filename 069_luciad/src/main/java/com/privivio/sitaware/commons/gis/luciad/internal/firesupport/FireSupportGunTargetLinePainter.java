/*
 * Paints a gun target line made of an optional bearing line with its bearing label, and either a
 * carrier shell impact zone with a base plate or a safe distance ellipse. Drawing uses static
 * painters shared by every instance: each paint call builds fresh Luciad shapes from the adapter
 * and hands them to these painters just before painting. Bounds and hit testing use separate
 * per-instance painters, which setupBounds rebuilds from the adapter in the constructor and on
 * every setObject. Both paths check the adapter flags in the same precedence, with a carrier shell
 * taking priority over a safe distance, so the drawn parts and the parts that can be touched stay
 * matched.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.shape.shape2D.TLcdXYLine;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.TLcdGXYPainterColorStyle;
import com.luciad.view.gxy.painter.ALcdGXYAreaPainter;
import com.luciad.view.gxy.painter.TLcdGXYArcBandPainter;
import com.luciad.view.gxy.painter.TLcdGXYEllipsePainter;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.PainterUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The FireSupportGunTargetLinePainter paints the gun target line: the direction line with its
 * bearing, the carrier shell impact zone with the base plate fan or circle, or the safe distance.
 */
public class FireSupportGunTargetLinePainter extends ALcdGXYAreaPainter {

  private static Logger logger = LoggerFactory.getLogger(FireSupportGunTargetLinePainter.class);

  private final ApplicationSettingsComponent appSettings;
  private final GeoTools geoTools;

  /**
   * Translucent orange fill: an alpha of 25 out of 255 lets the map show through the zones.
   */
  private static final TLcdGXYPainterColorStyle FILL_STYLE;
  private static final BasicStroke THICK_STROKE = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
  /**
   * Same 3 px width as the solid stroke, but dashed with 9 px on and 9 px off; it marks only the
   * carrier shell circle.
   */
  private static final BasicStroke DASHED_STROKE = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.f, new float[]{9}, 0);
  /**
   * Sets only the colour and leaves the stroke alone, so the stroke paint sets on the Graphics
   * before each part is the one actually used. The intersection cast makes the lambda
   * serializable.
   */
  private static final ILcdGXYPainterStyle LINE_STYLE = (ILcdGXYPainterStyle & Serializable) (graphics, object, mode, context) -> {
    graphics.setColor(Color.BLACK);
  };
  /**
   * These painters are static and shared across instances, so paint must set each one's object
   * right before painting it.
   */
  private static final TLcdGXYEllipsePainter safeDistancePainter;
  private static final TLcdGXYArcBandPainter basePlateFanPainter;
  private static final TLcdGXYEllipsePainter basePlateCirclePainter;
  private static final TLcdGXYEllipsePainter carrierShellPainter;
  private static final TLcdGXYPointListPainter linePainter;

  private ALcdGXYAreaPainter mainBounds; // The main bounds for this object.
  private ALcdGXYAreaPainter secondaryBounds; // The second bounds for this object, if it exists.
  private ALcdGXYAreaPainter lineBounds; // The line bounds for this object, if it exists.
  
  static {
    // This block runs after LINE_STYLE is initialised, because that field comes earlier in the
    // class, so the factories below get a non-null line style; moving LINE_STYLE below this block
    // would give them null.
    FILL_STYLE = new TLcdGXYPainterColorStyle(new Color(204, 102, 0, 25));
    linePainter = createLinePainter();
    basePlateFanPainter = createBasePlateFanPainter();
    basePlateCirclePainter = createCirclePainter();
    carrierShellPainter = createCirclePainter();
    safeDistancePainter = createCirclePainter();
  }

  private FireSupportGunTargetLineToLuciadObjectAdapter gtlAdaptor;

  public FireSupportGunTargetLinePainter(FireSupportGunTargetLineToLuciadObjectAdapter adapter,
          ApplicationSettingsComponent appSettings, GeoTools geoTools) {
    this.appSettings = appSettings;
    // Uses the adapter parameter directly, so it works before gtlAdaptor is assigned.
    setupBounds(adapter);
    this.gtlAdaptor = adapter;
    this.geoTools = geoTools;
  }

  @Override
  public void setObject(Object aObject) {
    this.gtlAdaptor = (FireSupportGunTargetLineToLuciadObjectAdapter) aObject;

    // Rebuilds the bounds painters so bounds and touch tests follow the new object's geometry.
    setupBounds(this.gtlAdaptor);
  }

  private void setupBounds(FireSupportGunTargetLineToLuciadObjectAdapter adapter) {
    // lineBounds is only assigned here, so any later use of it is guarded by hasDirectionLine.
    if (adapter.hasDirectionLine()) {
      FireSupportGunTargetLineToLuciadObjectAdapter.DirectionLine directionLine = adapter.gunDirectionLine();
      lineBounds = new TLcdGXYPointListPainter();
      lineBounds.setObject(new TLcdXYLine(new TLcdXYPoint(directionLine.a), new TLcdXYPoint(directionLine.b)));
      lineBounds.setMode(2);
    }

    if (adapter.hasCarrierShell()) {
      secondaryBounds = createCarrierShellBounds(adapter);
      FireSupportGunTargetLineToLuciadObjectAdapter.BasePlateFan basePlate = adapter.basePlate();
      // A high trajectory gives a full base plate circle; otherwise the base plate is a fan
      // sector. The same choice is made in paint.
      if (adapter.isTrajectoryHigh()) {
        mainBounds = createBasePlateCircleBounds(basePlate);
      } else {
        mainBounds = createBasePlateFanBounds(basePlate);
      }
    } else if (adapter.hasSafeDistance()) {
      mainBounds = createSafeDistanceBounds(adapter);
      // A safe distance has a single ellipse, so it fills both slots and isTouched can test
      // secondaryBounds on either path.
      secondaryBounds = mainBounds;
    }
  }

  private ALcdGXYAreaPainter createSafeDistanceBounds(FireSupportGunTargetLineToLuciadObjectAdapter adapter) {
    FireSupportGunTargetLineToLuciadObjectAdapter.SafeDistance safeDistance = adapter.safeDistance();

    TLcdLonLatEllipse ssd = new TLcdLonLatEllipse(
            safeDistance.centre,
            safeDistance.major,
            safeDistance.minor,
            safeDistance.direction,
            new TLcdEllipsoid());
    TLcdGXYEllipsePainter safeDistanceBounds = new TLcdGXYEllipsePainter();
    safeDistanceBounds.setObject(ssd);
    safeDistanceBounds.setMode(0);
    return safeDistanceBounds;
  }

  private ALcdGXYAreaPainter createBasePlateFanBounds(FireSupportGunTargetLineToLuciadObjectAdapter.BasePlateFan basePlate) {
    // An inner radius of 0 turns the arc band into a solid wedge from the centre. It starts at
    // startAngle and spans fanAngle, so 30 and 60 cover 30 to 90.
    TLcdLonLatArcBand basePlateFan = new TLcdLonLatArcBand(
            basePlate.centre, 0, basePlate.radius, basePlate.startAngle, basePlate.fanAngle,
            new TLcdEllipsoid());

    TLcdGXYArcBandPainter basePlateFanBounds = new TLcdGXYArcBandPainter();
    basePlateFanBounds.setObject(basePlateFan);
    basePlateFanBounds.setMode(0);
    return basePlateFanBounds;
  }

  private ALcdGXYAreaPainter createBasePlateCircleBounds(FireSupportGunTargetLineToLuciadObjectAdapter.BasePlateFan basePlate) {
    TLcdLonLatEllipse basePlateCircle = new TLcdLonLatEllipse(
            basePlate.centre, basePlate.radius, basePlate.radius, 0,
            new TLcdEllipsoid());
    TLcdGXYEllipsePainter basePlateCircleBounds = new TLcdGXYEllipsePainter();
    basePlateCircleBounds.setObject(basePlateCircle);
    basePlateCircleBounds.setMode(0);
    return basePlateCircleBounds;
  }

  private ALcdGXYAreaPainter createCarrierShellBounds(FireSupportGunTargetLineToLuciadObjectAdapter adapter) {
    FireSupportGunTargetLineToLuciadObjectAdapter.CarrierShell carrierShellImpactZone = adapter.carrierShellImpactZone();
    TLcdLonLatEllipse carrierShell = new TLcdLonLatEllipse(carrierShellImpactZone.centre, carrierShellImpactZone.radius, carrierShellImpactZone.radius, 0, new TLcdEllipsoid());
    TLcdGXYEllipsePainter carrierShellBounds = new TLcdGXYEllipsePainter();
    carrierShellBounds.setObject(carrierShell);
    carrierShellBounds.setMode(0);
    return carrierShellBounds;
  }

  @Override
  public Object getObject() {
    return gtlAdaptor;
  }

  @Override
  public Object clone() {
    // The clone shares the same adapter and services; its bounds painters are rebuilt from that
    // adapter.
    return new FireSupportGunTargetLinePainter(gtlAdaptor, appSettings, geoTools);
  }

  @Override
  public void paint(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
    ((Graphics2D) aGraphics).setStroke(THICK_STROKE);
    
    if (gtlAdaptor.hasDirectionLine()) {
      FireSupportGunTargetLineToLuciadObjectAdapter.DirectionLine directionLine = gtlAdaptor.gunDirectionLine();
      linePainter.setObject(new TLcdXYLine(new TLcdXYPoint(directionLine.a), new TLcdXYPoint(directionLine.b)));
      linePainter.paint(aGraphics, aMode, aGXYContext);
      // The GisPoint takes the y coordinate first and then x, the reverse of the Luciad point
      // order.
      GisPoint fromPoint = new GisPoint(directionLine.a.getY(), directionLine.a.getX());
      String direction = PainterUtil.getBearingWithNorthTypeString(directionLine.direction, fromPoint, geoTools, appSettings);
      try {
        // A projection failure drops only the bearing label; the line itself has already been
        // painted.
        FireSupportPainterUtil.drawTextOnLine(direction, (Graphics2D) aGraphics, FireSupportPainterUtil.getAwtPoint(aGXYContext, directionLine.a), FireSupportPainterUtil.getAwtPoint(aGXYContext, directionLine.b));
      } catch (TLcdOutOfBoundsException ex) {
        logger.error("Could not draw text on the line", ex);
      }
    }

    if (gtlAdaptor.hasCarrierShell()) {
      ((Graphics2D) aGraphics).setStroke(DASHED_STROKE);
      FireSupportGunTargetLineToLuciadObjectAdapter.CarrierShell carrierShellImpactZone = gtlAdaptor.carrierShellImpactZone();
      TLcdLonLatEllipse carrierShell = new TLcdLonLatEllipse(carrierShellImpactZone.centre, carrierShellImpactZone.radius, carrierShellImpactZone.radius, 0, new TLcdEllipsoid());
      carrierShellPainter.setObject(carrierShell);
      carrierShellPainter.paint(aGraphics, aMode, aGXYContext);
      
      FireSupportGunTargetLineToLuciadObjectAdapter.BasePlateFan basePlate = gtlAdaptor.basePlate();
      ((Graphics2D) aGraphics).setStroke(THICK_STROKE);
      if (gtlAdaptor.isTrajectoryHigh()) {
        // A full circle of the base plate radius is built here, matching the shape
        // createBasePlateCircleBounds uses for bounds.
        TLcdLonLatEllipse basePlateCircle = new TLcdLonLatEllipse(basePlate.centre, basePlate.radius, basePlate.radius, 0, new TLcdEllipsoid());
        basePlateCirclePainter.setObject(basePlateCircle);
        basePlateCirclePainter.paint(aGraphics, aMode, aGXYContext);
      } else {
        TLcdLonLatArcBand basePlateFan = new TLcdLonLatArcBand(basePlate.centre, 0, basePlate.radius, basePlate.startAngle, basePlate.fanAngle, new TLcdEllipsoid());
        basePlateFanPainter.setObject(basePlateFan);
        basePlateFanPainter.paint(aGraphics, aMode, aGXYContext);
      }
    } else if (gtlAdaptor.hasSafeDistance()) {
      FireSupportGunTargetLineToLuciadObjectAdapter.SafeDistance safeDistance = gtlAdaptor.safeDistance();
      TLcdLonLatEllipse ssd = new TLcdLonLatEllipse(
              safeDistance.centre,
              safeDistance.major,
              safeDistance.minor,
              safeDistance.direction,
              new TLcdEllipsoid());
      ((Graphics2D) aGraphics).setStroke(THICK_STROKE);
      safeDistancePainter.setObject(ssd);
      safeDistancePainter.paint(aGraphics, aMode, aGXYContext);
    }
  }

  private static TLcdGXYPointListPainter createLinePainter() {
    TLcdGXYPointListPainter linePainter = new TLcdGXYPointListPainter();
    linePainter.setLineStyle(LINE_STYLE);
    return linePainter;
  }

  private static TLcdGXYArcBandPainter createBasePlateFanPainter() {
    TLcdGXYArcBandPainter basePlateFanPainter = new TLcdGXYArcBandPainter();
    // The drawn painters use mode 2 and the bounds-only painters use mode 0; fill and outline here
    // come from FILL_STYLE and LINE_STYLE.
    basePlateFanPainter.setMode(2);
    // Leaves out the centre marker so only the fan sector appears.
    basePlateFanPainter.setDrawCenter(false);
    basePlateFanPainter.setFillStyle(FILL_STYLE);
    basePlateFanPainter.setLineStyle(LINE_STYLE);
    return basePlateFanPainter;
  }

  private static TLcdGXYEllipsePainter createCirclePainter() {
    TLcdGXYEllipsePainter basePlateCirclePainter = new TLcdGXYEllipsePainter();
    basePlateCirclePainter.setMode(2);
    basePlateCirclePainter.setFillStyle(FILL_STYLE);
    basePlateCirclePainter.setLineStyle(LINE_STYLE);
    return basePlateCirclePainter;
  }

  @Override
  public void boundsSFCT(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext, ILcd2DEditableBounds aBounds) throws TLcdNoBoundsException {
    // One scratch bounds is reused for each part and merged into aBounds after every call.
    TLcdXYBounds b = new TLcdXYBounds();
    if (gtlAdaptor.hasCarrierShell()) {
      mainBounds.boundsSFCT(aGraphics, aMode, aGXYContext, b);
      aBounds.setTo2DUnion(b);

      // With a carrier shell, both the base plate in mainBounds and the carrier circle in
      // secondaryBounds are added.
      secondaryBounds.boundsSFCT(aGraphics, aMode, aGXYContext, b);
      aBounds.setTo2DUnion(b);
    }

    if (gtlAdaptor.hasSafeDistance()) {
      mainBounds.boundsSFCT(aGraphics, aMode, aGXYContext, b);
      aBounds.setTo2DUnion(b);
    }

    if (gtlAdaptor.hasDirectionLine()) {
      lineBounds.boundsSFCT(aGraphics, aMode, aGXYContext, b);
      aBounds.setTo2DUnion(b);
    }
  }

  @Override
  public boolean isTouched(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
    // Only the carrier shell circle, the safe distance ellipse or the direction line respond to
    // touches; the base plate is used for bounds but is never hit-tested.
    return ((gtlAdaptor.hasCarrierShell() && secondaryBounds.isTouched(aGraphics, aMode, aGXYContext))
            || (gtlAdaptor.hasSafeDistance() && secondaryBounds.isTouched(aGraphics, aMode, aGXYContext)))
            || (gtlAdaptor.hasDirectionLine() && lineBounds.isTouched(aGraphics, aMode, aGXYContext));
  }
}
