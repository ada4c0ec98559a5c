/*
 * Builds a plan layer holding a unit, a ground corridor and an air corridor, then encodes it to
 * bytes with a PlanLayerDescriptor and a Serializer. A second descriptor and a DeSerializer decode
 * the bytes, and the result must equal the original field by field. The layer and symbols are
 * filled through the symbol helper and DomainObjectFactory, so enums, times, altitudes, custom
 * attributes and both corridor forms are written and read.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GeopoliticalAffiliation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ServiceCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.PlanLayerDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;

/**
 * A plan layer with units and tactical graphics goes through the binary codec the way the plan
 * service encodes it: PlanLayerDescriptor with its local schema, Serializer and DeSerializer.
 * Point lists and single points travel as 1 m fractions, so doubles are compared to 1e-5.
 */
class LayerRoundTripTest {

    @Test
    void planLayerWithSymbolsSurvivesEncodeAndDecode() {
        PlanLayer layer = new PlanLayer();
        layer.setName("Overlay 1");
        layer.setId(DomainObjectFactory.createRandomId());
        layer.setSecurityClassification(SecurityClassification.UNMARKED);
        layer.setDevelopmentState(DevelopmentState.COMPLETE);
        // Timestamps are given as epoch milliseconds and converted to the XML calendars the layer
        // model stores.
        layer.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(1_600_000_000_000L));
        // One custom attribute entry is added so that the layer's attribute list is not empty when
        // encoded.
        layer.setCustomAttributes(new ArrayOfCustomAttributes(Arrays.asList(new CustomAttributeEntry("author", "HQ"))));

        Unit unit = symbol(new Unit(), "1st Coy", "SFGPUCI----D---");
        Point position = DomainObjectFactory.createPoint(55.68, 12.57);
        // The unit's point carries an altitude, so the altitude type and value are part of the
        // round trip.
        position.setAltitude(DomainObjectFactory.createAltitude(AltitudeType.MEAN_SEA_LEVEL, 40));
        unit.setLocation(position);
        unit.setServiceCode(ServiceCode.NOT_KNOWN);
        unit.setOperationalStatus(OperationalStatus.MARGINALLY_OPERATIONAL);
        unit.setSpeed(12.5);
        SymbolUtils.setExternalId(unit, "ext@AQI=");

        TacticalGraphic corridor = symbol(new TacticalGraphic(), "MSR", "GFGPOLAGM------");
        // A multi-point corridor with width argument 250 is built from a list of two points. It
        // sits beside the two-point corridor below, which has 1000, so both corridor forms are
        // encoded.
        corridor.setLocation(DomainObjectFactory.createCorridor(
                Arrays.asList(DomainObjectFactory.createPoint(55.0, 12.0), DomainObjectFactory.createPoint(55.5, 12.5)), 250));

        Aviation corridorInTheAir = symbol(new Aviation(), "ROZ", "GFGPAAR--------");
        corridorInTheAir.setLocation(DomainObjectFactory.createTwoPointCorridor(
                DomainObjectFactory.createPoint(54.0, 11.0), DomainObjectFactory.createPoint(54.2, 11.4), 1000));
        corridorInTheAir.setMinHeight(DomainObjectFactory.createAltitude(AltitudeType.MEAN_SEA_LEVEL, 100));
        corridorInTheAir.setMaxHeight(DomainObjectFactory.createAltitude(AltitudeType.MEAN_SEA_LEVEL, 3000));
        corridorInTheAir.setStartTime(SymbolUtils.convertToXmlGregorianCalendar(1_600_000_000_000L));

        // The Symbol type witness makes asList build a List<Symbol> instead of a list of the three
        // types' inferred common type.
        layer.setSymbols(new ArrayOfSymbol(Arrays.<Symbol>asList(unit, corridor, corridorInTheAir)));

        Serializer serializer = new Serializer(false);
        PlanLayerDescriptor encoder = new PlanLayerDescriptor();
        // Each descriptor sets up its local schema before use, and the decoder below is prepared
        // the same way before it reads.
        encoder.initializeLocalSchema(encoder);
        encoder.serialize(serializer, layer);
        // Returns the encoded bytes after the descriptor has written the layer into the
        // serializer.
        byte[] data = serializer.serialize();

        PlanLayerDescriptor decoder = new PlanLayerDescriptor();
        decoder.initializeLocalSchema(decoder);
        // deserialize returns a list of decoded objects, and the single layer written is its first
        // entry.
        PlanLayer decoded = (PlanLayer) decoder.deserialize(new DeSerializer(ByteBuffer.wrap(data), false)).get(0);

        // The JAXB equals compares every field of the two layers using the given strategy, with
        // null locators because no path is needed. The override changes only how doubles are
        // compared, so enums, strings, ids and times must match exactly.
        assertTrue(layer.equals(null, null, decoded, new JAXBEqualsStrategy() {
            @Override
            public boolean equals(ObjectLocator lhsLocator, ObjectLocator rhsLocator, double lhs, double rhs) {
                // Doubles match when they differ by less than 1e-5. For example, 55.68 read back
                // as 55.680004 passes with a difference of 4e-6, while 55.6801 fails with 1e-4.
                return Math.abs(lhs - rhs) < 1e-5;
            }
        }), () -> layer + " decoded as " + decoded);
    }

    /**
     * Sets the fields every symbol here shares: a fresh random id, the given name and code, HIGH
     * priority and one affiliation. It returns the same object typed as its own subclass, so the
     * caller can go on setting subtype fields.
     */
    private static <T extends Symbol> T symbol(T symbol, String name, String symbolCode) {
        symbol.setName(name);
        symbol.setId(DomainObjectFactory.createRandomId());
        symbol.setSymbolCode(DomainObjectFactory.createSymbolCode(symbolCode, null));
        symbol.setPriority(Priority.HIGH);
        symbol.setGeopoliticalAffiliation(GeopoliticalAffiliation.DENMARK);
        return symbol;
    }
}
