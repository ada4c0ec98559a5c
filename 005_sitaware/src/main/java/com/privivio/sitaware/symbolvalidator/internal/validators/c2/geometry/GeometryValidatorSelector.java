/*
 * Routes a symbol's geometry check to one validator per geometry class. The constructor fills a
 * map from each supported GeometryModel class to a validator instance, and those instances are
 * reused on every call. validate casts the symbol's properties to C2Object and rejects a null
 * geometry. It then looks up the validator by the geometry's exact runtime class and passes it the
 * whole C2Object.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.Arc;
import com.privivio.sitaware.hq.services.symbol.ArcBand;
import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Circle;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Ellipse;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.MultiPolyline;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.hq.services.symbol.Route;
import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorSelector;

import java.util.HashMap;

/**
 * Uses the class of the {@link com.privivio.sitaware.hq.services.symbol.GeometryModel} as key to select different
 * geometry validators.
 */
public class GeometryValidatorSelector implements ValidatorSelector<Symbol> {

    /**
     * Keys are exact classes because the lookup uses getClass(), so a subclass of a registered
     * type finds no entry unless it is registered itself.
     */
    private final HashMap<Class<? extends GeometryModel>, Validator<C2Object>> validators = new HashMap<>();

    public GeometryValidatorSelector() {
        validators.put(Point.class, new PointValidator());
        validators.put(ArcBand.class, new ArcBandValidator());
        validators.put(Arc.class, new ArcValidator());
        validators.put(Arrow.class, new ArrowValidator());
        validators.put(Circle.class, new CircleValidator());
        validators.put(Corridor.class, new CorridorValidator());
        validators.put(Ellipse.class, new EllipseValidator());
        validators.put(MultiPolyline.class, new MultiPolylineValidator());
        validators.put(Rectangle.class, new RectangleValidator());
        validators.put(RoutePoint.class, new RoutePointValidator());
        validators.put(Route.class, new RouteValidator());
    }

    @Override
    public void validate(Symbol symbol) throws SymbolValidatorException {
        // A symbol whose properties are not a C2Object fails with ClassCastException before any
        // geometry check.
        final C2Object c2Object = (C2Object) symbol.getProperties();
        final GeometryModel geometry = c2Object.getGeometry();
        // Checked first, because getClass() below would otherwise throw NullPointerException.
        if (geometry == null) {
            throw new SymbolValidatorException("Geometry is null.");
        }

        // An unregistered geometry type is reported as a validation error rather than skipped, so
        // each new geometry class needs an entry in the constructor.
        if (!validators.containsKey(geometry.getClass())) {
            throw new SymbolValidatorException("No validator for symbol geometry was found.");
        }

        final Validator<C2Object> validator = validators.get(geometry.getClass());
        validator.validate(c2Object);
    }
}
