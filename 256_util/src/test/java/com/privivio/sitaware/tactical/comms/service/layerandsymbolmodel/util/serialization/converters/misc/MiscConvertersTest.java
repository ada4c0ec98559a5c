/*
 * Round-trips three converters of this package through a Serializer and a DeSerializer over its
 * bytes: point lists, XML calendar times and task-organisation relationships. Each test checks one
 * property of the decoded value, and where it applies, that null is written and read back as null.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandControlRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlannedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationship;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.jupiter.api.Test;

class MiscConvertersTest {

    /** Only the points that have an altitude get one back; a missing list stays missing. */
    @Test
    void pointListsKeepWhichPointsHaveAnAltitude() {
        // The second point has an altitude and the first has none, so the decoded list shows
        // whether each altitude stays with its own point.
        Point withAltitude = DomainObjectFactory.createPoint(10.0, 20.0);
        withAltitude.setAltitude(DomainObjectFactory.createAltitude(AltitudeType.MEAN_SEA_LEVEL, 120.5));
        ArrayOfPoint points = new ArrayOfPoint(Arrays.asList(DomainObjectFactory.createPoint(11.0, 21.0), withAltitude));

        ArrayOfPoint decoded = (ArrayOfPoint) roundTrip(new ArrayOfPointConverter(), points);

        // Position 0 must come back with no altitude at all, not a default one.
        assertNull(decoded.getPoint().get(0).getAltitude());
        assertEquals(withAltitude.getAltitude(), decoded.getPoint().get(1).getAltitude());
        // Latitudes are compared to 1e-5 because they need not come back bit for bit.
        assertEquals(11.0, decoded.getPoint().get(0).getLatitude(), 1e-5);
        assertNull(roundTrip(new ArrayOfPointConverter(), null));
    }

    /** The instant is kept and read back in UTC; a missing time stays missing. */
    @Test
    void timesTravelAsInstants() throws Exception {
        // 10:15:30.250 at +02:00 is the instant 08:15:30.250 UTC, which is what the converter must
        // return.
        XMLGregorianCalendar plusTwo = DatatypeFactory.newInstance().newXMLGregorianCalendar("2021-03-04T10:15:30.250+02:00");

        XMLGregorianCalendar decoded = (XMLGregorianCalendar) roundTrip(new XMLGregorianCalendarConverter(), plusTwo);

        assertEquals(DatatypeFactory.newInstance().newXMLGregorianCalendar("2021-03-04T08:15:30.250Z"), decoded);
        // getTimezone is in minutes, so 0 means the decoded calendar is in UTC and not at the
        // original offset of 120.
        assertEquals(0, decoded.getTimezone());
        assertNull(roundTrip(new XMLGregorianCalendarConverter(), null));
    }

    /** Each relationship subtype is written with its own type code and read back as that subtype. */
    @Test
    void taskOrganisationRelationshipsKeepTheirSubtype() {
        // Each subtype gets a field of its own: a reference id for the assigned one and a symbol
        // code for the planned one. A decode to the wrong subtype, or one that drops those fields,
        // then fails the equality.
        AssignedRelationship assigned = relationship(new AssignedRelationship());
        assigned.setTaskOrganisationElementReferenceId(DomainObjectFactory.createRandomId());
        PlannedRelationship planned = relationship(new PlannedRelationship());
        planned.setSymbolCode(DomainObjectFactory.createSymbolCode("SFGPUCI----D---", null));

        assertEquals(assigned, roundTrip(new TaskOrgRelationshipConverter(), assigned));
        assertEquals(planned, roundTrip(new TaskOrgRelationshipConverter(), planned));
    }

    private static <T extends TaskOrganisationElementRelationship> T relationship(T relationship) {
        relationship.setReducedName("2 Coy");
        relationship.setReinforcedName("1 Bn");
        // The first constant is taken, whatever it is, so the test does not depend on constant
        // names.
        relationship.setCommandControlRelationship(CommandControlRelationship.values()[0]);
        relationship.setId(DomainObjectFactory.createRandomId());
        return relationship;
    }

    private static Object roundTrip(ValueConverter converter, Object value) {
        Serializer serializer = new Serializer(false);
        converter.serializeValue(serializer, value);
        return converter.deSerializeValue(new DeSerializer(ByteBuffer.wrap(serializer.serialize()), false));
    }
}
