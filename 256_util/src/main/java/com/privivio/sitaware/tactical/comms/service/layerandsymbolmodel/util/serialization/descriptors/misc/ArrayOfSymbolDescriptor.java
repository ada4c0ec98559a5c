/*
 * Serializes an ArrayOfSymbol whose elements can be any of twenty symbol kinds. A map from each
 * concrete symbol class to a matching WithId descriptor is handed to a single collection field.
 * When reading, the setter appends every decoded element to the object's symbol list as a Symbol.
 * Constructing one of these descriptors therefore also constructs and validates all twenty element
 * descriptors, and the constructor checks the whole descriptor once the map and the collection
 * both exist.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Atmosphere;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Icing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Incident;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Meteorology;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.AirfieldWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.AtmosphereWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.AviationWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.BattlePositionWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.BoundaryLineWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.EquipmentWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.GenericShapeWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.HospitalWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.IcingWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.IncidentWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.InstallationWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.MeteorologyWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.MinefieldWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.PrecipitationWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.RouteWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.TacticalGraphicWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.TextAreaWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.UnitWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.VisibilityWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid.WindWithIdDescriptor;

import java.util.HashMap;
import java.util.List;

/**
 * ClassDescriptor used to serialize arrays of symbols
 */
public class ArrayOfSymbolDescriptor extends ClassDescriptor<ArrayOfSymbol> {

    /**
     * The descriptors used.
     */
    private HashMap<Class<?>, ClassDescriptor> symbolDescriptorMap = new HashMap<Class<?>, ClassDescriptor>() {{
        // Twenty entries, one per concrete class, each paired with a freshly built WithId
        // descriptor. The keys are exact Class objects, and no class is put twice here. A second
        // put with the same key would silently replace the first descriptor, since HashMap keeps
        // only the last value for a key. Adding a new symbol kind means adding both an import and
        // a put line here.
        put(GenericShape.class, new GenericShapeWithIdDescriptor());
        put(Incident.class, new IncidentWithIdDescriptor());
        put(Equipment.class, new EquipmentWithIdDescriptor());
        put(Unit.class, new UnitWithIdDescriptor());
        put(BattlePosition.class, new BattlePositionWithIdDescriptor());
        put(BoundaryLine.class, new BoundaryLineWithIdDescriptor());
        put(Aviation.class, new AviationWithIdDescriptor());
        put(Minefield.class, new MinefieldWithIdDescriptor());
        put(TacticalGraphic.class, new TacticalGraphicWithIdDescriptor());
        put(Airfield.class, new AirfieldWithIdDescriptor());
        put(Hospital.class, new HospitalWithIdDescriptor());
        put(Installation.class, new InstallationWithIdDescriptor());
        put(Icing.class, new IcingWithIdDescriptor());
        put(Visibility.class, new VisibilityWithIdDescriptor());
        put(Precipitation.class, new PrecipitationWithIdDescriptor());
        put(Atmosphere.class, new AtmosphereWithIdDescriptor());
        put(Wind.class, new WindWithIdDescriptor());
        put(Meteorology.class, new MeteorologyWithIdDescriptor());
        put(TextArea.class, new TextAreaWithIdDescriptor());
        put(Route.class, new RouteWithIdDescriptor());}};

    /**
     * Must stay below the map declaration. Java runs field initializers in textual order, so
     * moving the map after this line would make the simple-name reference a compile error, and
     * this.symbolDescriptorMap would still be null at this point. The collection receives the same
     * map object that the field holds.
     */
    private final Collection symbols = new Collection(this, 1, "symbol", symbolDescriptorMap, new CollectionSetter() {
        @Override
        public void setCollection(Object o, List objects) {
            ArrayOfSymbol arrayOfSymbol = (ArrayOfSymbol) o;
            for (Object object : objects) {
                // Every decoded element is cast to Symbol, so each descriptor in the map has to
                // yield a Symbol subtype or the cast throws ClassCastException. Elements are
                // appended after any existing entries in input order, and an empty list adds
                // nothing.
                arrayOfSymbol.getSymbol().add((Symbol) object);
            }
        }
    });

    public ArrayOfSymbolDescriptor() {
        super(DescriptorConstants.ARRAY_OF_SYMBOLS, ArrayOfSymbol.class);
        // Runs after both field initializers have completed, so validation sees the filled map and
        // the collection built from it.
        validateClassDescriptorState();
    }
}
