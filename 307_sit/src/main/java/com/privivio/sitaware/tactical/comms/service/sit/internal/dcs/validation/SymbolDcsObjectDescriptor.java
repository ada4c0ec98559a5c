/*
 * Declares the wire layout of a SymbolDcsObject for ClassDescriptor with four numbered fields.
 * Fields 1 and 2 carry the DCS id and version through their converters, field 3 carries the
 * deleted flag as a boolean, and field 4 carries the symbol as a relation. The relation resolves
 * each symbol's descriptor from a static table keyed by symbol class, filled once when the class
 * loads and shared by every instance. The constructor hands the serialized object id, the target
 * class and a new SymbolDcsValidator to ClassDescriptor, then checks the descriptor state.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.validation;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.LongVersionConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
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
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.UUIDConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.AirfieldDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.AtmosphereDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.AviationDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.BattlePositionDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.BoundaryLineDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.EquipmentDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.GenericShapeDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.HospitalDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.IcingDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.IncidentDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.InstallationDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.MeteorologyDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.MinefieldDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.PrecipitationDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.RouteDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.TacticalGraphicDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.TextAreaDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.UnitDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.VisibilityDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.WindDescriptor;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes how a SymbolDcsObject is written to and read from bits: its UUID and version, its
 * deleted flag and its symbol, by the symbol's own descriptor. The symbol is written without its
 * id and timestamp; a whole decoded object is checked by SymbolDcsValidator, which sets both from
 * the object.
 */
public class SymbolDcsObjectDescriptor extends ClassDescriptor<SymbolDcsObject> {

    /**
     * Twenty entries, one per supported symbol class, keyed by exact Class objects. The map is
     * written only in the static block below, which completes before any constructor can read it.
     */
    private static final Map<Class<?>, ClassDescriptor> SYMBOL_DESCRIPTORS = new HashMap<>();

    static {
        // Each put uses a distinct class, so no entry replaces another; a symbol class missing
        // here has no descriptor in this table.
        SYMBOL_DESCRIPTORS.put(Airfield.class, new AirfieldDescriptor());
        SYMBOL_DESCRIPTORS.put(Atmosphere.class, new AtmosphereDescriptor());
        SYMBOL_DESCRIPTORS.put(Aviation.class, new AviationDescriptor());
        SYMBOL_DESCRIPTORS.put(BattlePosition.class, new BattlePositionDescriptor());
        SYMBOL_DESCRIPTORS.put(BoundaryLine.class, new BoundaryLineDescriptor());
        SYMBOL_DESCRIPTORS.put(Equipment.class, new EquipmentDescriptor());
        SYMBOL_DESCRIPTORS.put(GenericShape.class, new GenericShapeDescriptor());
        SYMBOL_DESCRIPTORS.put(Hospital.class, new HospitalDescriptor());
        SYMBOL_DESCRIPTORS.put(Icing.class, new IcingDescriptor());
        SYMBOL_DESCRIPTORS.put(Incident.class, new IncidentDescriptor());
        SYMBOL_DESCRIPTORS.put(Installation.class, new InstallationDescriptor());
        SYMBOL_DESCRIPTORS.put(Meteorology.class, new MeteorologyDescriptor());
        SYMBOL_DESCRIPTORS.put(Minefield.class, new MinefieldDescriptor());
        SYMBOL_DESCRIPTORS.put(Precipitation.class, new PrecipitationDescriptor());
        SYMBOL_DESCRIPTORS.put(Route.class, new RouteDescriptor());
        SYMBOL_DESCRIPTORS.put(TacticalGraphic.class, new TacticalGraphicDescriptor());
        SYMBOL_DESCRIPTORS.put(TextArea.class, new TextAreaDescriptor());
        SYMBOL_DESCRIPTORS.put(Unit.class, new UnitDescriptor());
        SYMBOL_DESCRIPTORS.put(Visibility.class, new VisibilityDescriptor());
        SYMBOL_DESCRIPTORS.put(Wind.class, new WindDescriptor());
    }

    /**
     * Field 1 is the UUID, converted by UUIDConverter and tagged DcsObjectFieldType.Id as the
     * object's DCS id.
     */
    private final Attribute id = new Attribute(1, "id", new UUIDConverter(), DcsObjectFieldType.Id);
    /**
     * Field 2 is the long version, the value to which SymbolDcsObject.getExpireTime adds the time
     * to live.
     */
    private final Attribute version = new Attribute(2, "version", new LongVersionConverter(), DcsObjectFieldType.Version);
    /**
     * Field 3 is the deleted flag; together with the deleted-in-mission mark, it picks the deleted
     * rather than the active time to live in getExpireTime.
     */
    private final Attribute deleted = new Attribute(3, "deleted", AttributeType.BOOLEAN);
    /**
     * Field 4 is the symbol, written by the descriptor the table gives for its class; passing the
     * static map means every descriptor instance sees the same entries.
     */
    private final Relation symbol = new Relation(4, "symbol", SYMBOL_DESCRIPTORS);

    public SymbolDcsObjectDescriptor() {
        // SYMBOL_SERIALIZED_OBJECT_ID identifies this type in the encoding; each descriptor
        // instance gets its own validator.
        super(DescriptorConstants.SYMBOL_SERIALIZED_OBJECT_ID, SymbolDcsObject.class, new SymbolDcsValidator());
        // Java runs the four field initializers after super() returns and before this line, so
        // every attribute exists when the state is checked; a call from the superclass constructor
        // would see them all as null.
        validateClassDescriptorState();
    }
}
