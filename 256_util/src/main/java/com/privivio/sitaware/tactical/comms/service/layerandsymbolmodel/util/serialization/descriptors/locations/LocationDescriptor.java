/*
 * Base for the location descriptors. It fixes the index bases that subclasses number their fields
 * from, adds two fields every location carries, and keeps a static registry mapping each location
 * class to a descriptor instance. Subclasses pass their id and domain class up through one of two
 * constructors, and each constructor calls validateClassDescriptorState() once the fields declared
 * here are set.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArcEllipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Rectangle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;

import java.util.HashMap;
import java.util.Map;

public abstract class LocationDescriptor extends ClassDescriptor {

    //Reserved indexes for location: 150 - 400
    protected final int LOCATION_RESERVED_INDEXES = 150;

    /**
     * This base lies above the commented 150–400 range, so the extension relation below gets 400 +
     * 1 = 401.
     */
    protected final int LOCATION_EXTENSION_POINT_INDEXES = 400;

    /**
     * The map is built once, when LocationDescriptor is initialized, through an anonymous HashMap
     * subclass, and holds 16 entries. Lookup is by exact class, so get returns null for a subclass
     * of a listed type that is not itself listed.
     */
    public static final Map<Class<?>, ClassDescriptor> locationDescriptors = new HashMap<Class<?>, ClassDescriptor>() {{
        put(Area.class, new AreaDescriptor());
        put(Arrow.class, new ArrowDescriptor());
        put(Circle.class, new CircleDescriptor());
        put(Corridor.class, new CorridorDescriptor());
        put(Ellipse.class, new EllipseDescriptor());
        put(ArcEllipse.class, new ArcEllipseDescriptor());
        put(FreehandDrawing.class, new FreehandDrawingDescriptor());
        put(Line.class, new LineDescriptor());
        put(Point.class, new PointDescriptor());
        put(PolyPoint.class, new PolyPointDescriptor());
        put(Rectangle.class, new RectangleDescriptor());
        put(Sector.class, new SectorDescriptor());
        put(TwoPointArrow.class, new TwoPointArrowDescriptor());
        put(TwoPointCorridor.class, new TwoPointCorridorDescriptor());
        put(TwoPointLine.class, new TwoPointLineDescriptor());
        put(RouteLine.class, new RouteLineDescriptor());
    }};

    /**
     * This field takes no index, unlike the attributes and the relation.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Each location descriptor instance creates its own LocationExtensionPoint1Descriptor here,
     * and the relation is marked OptionalPayload.
     */
    private final Relation extension = new Relation(this, LOCATION_EXTENSION_POINT_INDEXES + 1, "extension", new LocationExtensionPoint1Descriptor(), DcsObjectFieldType.OptionalPayload);

    public LocationDescriptor(long id, Class<? extends Location> clazz, Validator<?> validator) {
        super(id, clazz, validator);
        // This call runs after this class's field initializers but before any subclass field
        // initializers. At this point dataStoreField and extension are set, but subclass fields
        // such as AreaDescriptor.points are not.
        validateClassDescriptorState();
    }

    /**
     * Same as the constructor above but without a Validator, and with the same initialization
     * order before validation.
     */
    public LocationDescriptor(long id, Class<? extends Location> clazz) {
        super(id, clazz);
        validateClassDescriptorState();
    }
}
