/*
 * Wraps one Location and routes it to the matching method of a LocationVisitor through a chain of
 * instanceof checks in accept. The shared static toggle selects between two modes. When it is
 * false, only the first matching type method runs, and the generic visitLocation runs only if no
 * type matched. When it is true, every matching type method runs in check order, and visitLocation
 * follows for any non-null location. The wrapper holds no other state, so the same instance can
 * accept several visitors in turn.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArcEllipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EllipticShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PointListLocation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Rectangle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;

/**
 * Class <tt>LocationWrapper</tt> is used to encapsulate an instance of the
 * <tt>Location</tt> class inside the visitor structure.
 *
 * This class can easily be extended to support the addition of more Location
 * subclasses by following the currently existing pattern.
 */
public class LocationWrapper {

    /**
     * Set by the constructor and never reassigned in this class; accept reads it for every
     * instanceof test and cast.
     */
    private Location location;

    /**
     * Constructs a new instance of this class encapsulating the given
     * <code>location</code>.
     *
     * @param location  the <tt>Location</tt> instance to encapsulate.
     */
    public LocationWrapper(Location location) {
        // A null is stored as given; accept then matches none of the type checks and fails the
        // final null test, so no visitor method is called.
        this.location = location;
    }

    /**
     * Returns the instance of the <tt>Location</tt> class encapsulated by
     * this <tt>LocationWrapper</tt>.
     *
     * @return  the <tt>Location</tt> instance encapsulated by this class.
     */
    public Location getLocation() {
        // Returns the stored reference itself, so changes made through it are seen by later accept
        // calls on this wrapper.
        return location;
    }

    /** When cleared, only the first matching visit method is called. */
    public static boolean toggle = false;

    /**
     * Accepts the given <code>visitor</code>. Uses the <tt>visitXxx</tt>-method
     * corresponding to the contained <tt>location</tt>.
     *
     * @param visitor  the <tt>LocationVisitor</tt> that should be accepted.
     */
    public void accept(LocationVisitor visitor) {
        // The static flag is read once, so every check in this call uses the same mode even if a
        // visitor changes toggle.
        boolean bToggle = toggle;

        // The label lets any branch leave the whole chain at once; in single-match mode a break
        // skips every remaining type check as well as the generic visitLocation fallback at the
        // end.
        dispatch: {
            // The order of these checks decides the winner in single-match mode. For example, a
            // location that passes both the Line and the Rectangle checks gets only visitLine,
            // because Line is tested first. Place any new subtype check with that precedence in
            // mind, ahead of any type it should win over.
            if (this.location instanceof Area) {
                visitor.visitArea((Area) this.location);
                // Every branch follows this pattern: with bToggle false the call above is the only
                // visit; with it true, control falls through to test the next type as well, so one
                // location can trigger several visit methods.
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof TwoPointLine) {
                visitor.visitTwoPointLine((TwoPointLine) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof Arrow) {
                visitor.visitArrow((Arrow) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof PolyPoint) {
                visitor.visitPolyPoint((PolyPoint) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof TwoPointArrow) {
                visitor.visitTwoPointArrow((TwoPointArrow) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof Line) {
                visitor.visitLine((Line) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof Rectangle) {
                visitor.visitRectangle((Rectangle) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof TwoPointCorridor) {
                visitor.visitTwoPointCorridor((TwoPointCorridor) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof Sector) {
                visitor.visitSector((Sector) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof Ellipse) {
                visitor.visitEllipse((Ellipse) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof ArcEllipse) {
                visitor.visitArcEllipse((ArcEllipse) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof EllipticShape) {
                visitor.visitEllipticShape((EllipticShape) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof Circle) {
                visitor.visitCircle((Circle) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof Corridor) {
                visitor.visitCorridor((Corridor) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof PointListLocation) {
                visitor.visitPointListLocation((PointListLocation) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof Point) {
                visitor.visitPoint((Point) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof FreehandDrawing) {
                visitor.visitFreehandDrawing((FreehandDrawing) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            if (this.location instanceof RouteLine) {
                visitor.visitRouteLine((RouteLine) this.location);
                if (!bToggle) {
                    break dispatch;
                }
            }
            // In single-match mode this is reached only when none of the type checks matched; in
            // all-match mode it is reached on every call. The null test alone keeps a null
            // location from reaching the visitor, since instanceof is false for null and every
            // check above it fails.
            if (this.location != null) {
                visitor.visitLocation(this.location);
            } // else if null, do nothing
        }
    }
}
