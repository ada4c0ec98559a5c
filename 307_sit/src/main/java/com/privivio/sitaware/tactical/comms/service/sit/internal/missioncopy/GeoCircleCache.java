package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.framework.utility.types.GeoCircle;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Cache used for caching circles that encompass SIT symbols. This class consists of a DCS observer that evicts
 * symbols from the cache whenever the symbol objects are changed. It is very important that the
 * {@link #dispose() dispose} method is called to remove this observer when the cache is no longer needed, otherwise
 * it may be leaked.
 *
 */
class GeoCircleCache {

  /**
   * Listener class used to listen for DCS events and purge the cache accordingly
   */
  private final SitObjectListener listener;

  /**
   * Registry notifying about changed DCS objects
   */
  private final DcsObserverManager registry;


  /**
   * Cache map
   */
  private final Map<UUID, GeoCircle> circles = new HashMap<>();

  GeoCircleCache(DcsObserverManager registry) {
    this.registry = registry;
    // The listener is kept in a field so dispose() removes the same instance that was registered.
    listener = new GeoCircleCacheListener(this);
    this.registry.addListener(listener);
  }

  /**
   * Disposes this GeoCircle cache. This method must be called when the cache is no longer needed
   */
  void dispose() {
    registry.removeListener(listener);
  }

  /**
   * Gets the geo-circle for the given symbol
   *
   * @param symbol
   *     symbol for which the circle should be computed
   * @return a GeoCircle, or null if a geo-circle cannot be computed from the symbol
   * @throws IllegalArgumentException
   *     if the symbol is not an SIT multi-point symbol
   */
  GeoCircle getCircle(SymbolDcsObject symbol) {
    UUID id = symbol.getId();
    // Null results are never stored, so symbols without a computable circle are recomputed on
    // every call.
    GeoCircle circle = circles.get(id);

    // Compute the circle if not already cached
    if (circle == null) {
      circle = computeCircle(symbol);

      // Add the computed circle to the cache (if not null)
      if (circle != null) {
        circles.put(id, circle);
      }
    }
    return circle;
  }

  /**
   * Computes the circle of the given symbol
   *
   * @param symbol the symbol from which to compute the circle
   * @return a GeoCircle, or null if a geo-circle cannot be computed from the symbol
   * @throws IllegalArgumentException if the symbol is not an SIT multi-point symbol
   */
  private GeoCircle computeCircle(SymbolDcsObject symbol) {
    GeoCircle circle = null;

    // Determine from the symbol how to calculate the circle
    Symbol s = symbol.getSymbol();
    // A symbol without content yields null instead of an exception.
    if (s != null) {
      Location l = s.getLocation();
      // Single-point symbols are rejected with an exception, not a null result.
      if (l instanceof Point) {
        throw new IllegalArgumentException("Not a multi-point SIT symbol");
      }

      // If the geometry is a circle, an ellipse or a sector, calculate the circle from its properties
      if ((Object) l instanceof Circle) {
        circle = fromCircle((Circle) (Object) l);
      } else if ((Object) l instanceof Ellipse) {
        circle = fromEllipse((Ellipse) (Object) l);
      } else if ((Object) l instanceof Sector) {
        circle = fromSector((Sector) (Object) l);
      } else {
        // Else attempt to compute the circle from its coordinates
        circle = fromSymbols(s);
      }
    }
    return circle;
  }

  /**
   * Calculates the circle encompassing a circular SIT symbol
   *
   * @param circle the circle
   * @return the geo circle
   */
  private GeoCircle fromCircle(Circle circle) {
    Point center = circle.getCenterPoint();
    Point perim = circle.getPerimeterPoint();
    // Rounded up before truncating to int, so the radius is never below the computed distance.
    int radius = (int) Math.ceil(DistanceUtil.calculateDistance(center.getLatitude(), center.getLongitude(), perim.getLatitude(), perim.getLongitude()));
    return new GeoCircle(center.getLatitude(), center.getLongitude(), radius);
  }

  /**
   * Calculates the circle encompassing an elliptic SIT symbol
   *
   * @param ellipse the ellipse
   * @return the geo circle
   */
  private GeoCircle fromEllipse(Ellipse ellipse) {
    Point center = ellipse.getCenter();
    Point semiMajor = ellipse.getSemiMajor();
    // The semi-major point is the ellipse's farthest point from its centre, so this distance
    // encloses the whole shape.
    int radius = (int) Math.ceil(DistanceUtil.calculateDistance(center.getLatitude(), center.getLongitude(), semiMajor.getLatitude(), semiMajor.getLongitude()));
    return new GeoCircle(center.getLatitude(), center.getLongitude(), radius);
  }

  /**
   * Calculates the circle encompassing a sector SIT symbol
   *
   * @param sector the sector
   * @return the geo circle
   */
  private GeoCircle fromSector(Sector sector) {
    Point center = sector.getCenter();
    // The outer radius is used directly and rounded up like the other radii.
    int radius = (int) Math.ceil(sector.getOuterRadius());
    return new GeoCircle(center.getLatitude(), center.getLongitude(), radius);
  }

  /**
   * Calculates the circle encompassing a multi-point SIT symbol based on its coordinates
   *
   * @param symbol the symbol to calculate the circle from
   * @return the geo circle, or null if the symbol has no coordinates
   */
  private GeoCircle fromSymbols(Symbol symbol) {
    List<Point> points = SitSymbolUtils.pointsOf(symbol);
    // With no coordinates the result is null and nothing is cached.
    if (!points.isEmpty()) {
      Point p1 = points.get(0);
      // The circle is centred on the first point and every point lies within maxDistance of it.
      // The radius is twice that, so a farthest point at 120 gives 240.
      int radius = 2 * maxDistance(p1, points);
      return new GeoCircle(p1.getLatitude(), p1.getLongitude(), radius);
    }
    return null;
  }

  /**
   * Calculates the distance between a point and all other points in a list, and returns the distance of the point
   * that is most far away from the initial point
   *
   * @param origin the origin point to calculate distances from
   * @param points the target points to calculate the distance to
   * @return the distance of the most far-away point from the origin point
   */
  private int maxDistance(Point origin, List<Point> points) {
    int maxDistance = 0;
    for (Point p : points) {
      // Identity check, so only the origin instance is skipped. A duplicate at the same
      // coordinates adds 0, and a single point gives radius 0.
      if (p == origin) {
        continue;
      }
      int distance = (int) Math.ceil(DistanceUtil.calculateDistance(origin.getLatitude(), origin.getLongitude(), p.getLatitude(), p.getLongitude()));
      if (distance > maxDistance) {
        maxDistance = distance;
      }
    }
    return maxDistance;
  }

  /**
   * Evicts symbols from the circle cache
   *
   * @param symbols the symbols that should be evicted from the cache
   */
  void evict(Set<SymbolDcsObject> symbols) {
    for (SymbolDcsObject symbol : symbols) {
      // Circles are keyed only by object id, so an id present in several DCSs is evicted by a
      // change in any of them. Absent ids are ignored.
      circles.remove(symbol.getId());
    }
  }

}
