/*
 * Converts a mission change set holding a unit, a hospital, a route, a CAS and a minefield to
 * DTOs, through JSON and back, and requires the DTOs to match at each step. Smaller tests cover a
 * CAS DTO with no advanced list, when a point becomes a rectangular target, rejection of bare base
 * types, and the mission id and affiliation mappings. The static builders fill each symbol through
 * common with a distinct id, name and timestamp, plus type-specific fields, so the equality checks
 * can detect a dropped or swapped field.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.*;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CasDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GeopoliticalAffiliationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangularTargetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.LocationException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Symbols go between the SIT service and its REST clients as DTOs in JSON: a change set must come
 * out of the converter, the JSON and the converter again as it went in.
 */
class SitModelConverterTest {

    // Configured as the client's proxy mapper: ISO dates, unknown properties ignored.
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * JUnit creates a new test instance for each test method by default, so each test gets its own
     * converter.
     */
    private final SitModelConverter converter = new SitModelConverter();

    @Test
    void missionChangeSetSurvivesConverterAndJson() throws Exception {
        // The order matters: the assertions below read created symbols by index, from 0 for the
        // unit to 3 for the CAS.
        List<Symbol> symbols = Arrays.asList(unit(), hospital(), route(), cas(), minefield());
        SymbolDeletion deletion = new SymbolDeletion(new Id(7, 8), time(1_700_000_100_000L));
        // Token "42", the single deletion and MissionId.C must come back unchanged. The second
        // list is left empty.
        MissionChangeSet<Symbol, SymbolDeletion> changeSet = new MissionChangeSet<>(new Token("42"), symbols,
                Collections.emptyList(), Collections.singletonList(deletion), true, MissionId.C);

        MissionChangeSetDto sent = converter.convert(changeSet);
        // Serializes and parses with the configured MAPPER, so OffsetDateTime fields travel as ISO
        // strings.
        MissionChangeSetDto received = MAPPER.readValue(MAPPER.writeValueAsString(sent), MissionChangeSetDto.class);
        MissionChangeSet<Symbol, SymbolDeletion> read = converter.convert(received);

        // Relies on DTO equals, which includes the superclass fields, so any field lost in JSON
        // fails this assertion.
        assertEquals(sent, received);
        // Converting the model read back from JSON must reproduce sent exactly. This shows the
        // DTO-to-model step keeps everything the model-to-DTO step wrote.
        assertEquals(sent, converter.convert(read));
        assertEquals(MissionId.C, read.getMissionId());
        assertEquals("42", read.getToken().getValue());
        assertInstanceOf(Unit.class, read.getCreated().get(0));
        // The affiliation has a non-ASCII constant name and must survive the trip through its DTO
        // constant.
        assertEquals(GeopoliticalAffiliation.ÅLAND_ISLANDS, read.getCreated().get(0).getGeopoliticalAffiliation());
        assertEquals(12, ((Hospital) read.getCreated().get(1)).getNumberOfBeds());
        // The cast checks that the route's location comes back as a RouteLine, not as a more
        // general Location type.
        RouteLine routeLine = (RouteLine) read.getCreated().get(2).getLocation();
        // Index 1 must still be the WayPoint. Index 0 is the plain RoutePoint, so both order and
        // subtype are kept.
        assertEquals("WP1", ((WayPoint) routeLine.getPoints().getPoint().get(1)).getWayPointName());
        assertEquals("Jaguar", ((Cas) read.getCreated().get(3)).getTarget().getTypeMark().getName());
        assertEquals(new Id(7, 8), read.getDeleted().get(0).getSymbolId());
    }

    @Test
    void casWithoutAdvancedListConverts() {
        CasDto sent = converter.convert(cas());
        // Clearing the advanced list imitates a client that omits it from the JSON.
        sent.setAdvanced(null);

        assertEquals("Jaguar", converter.convert(sent).getTarget().getTypeMark().getName());
        // The cast to SymbolDto selects the general overload at compile time. That overload must
        // still produce a Cas whose advanced list is empty rather than null, as size() on null
        // would throw.
        assertEquals(0, ((Cas) converter.convert((SymbolDto) sent)).getAdvanced().size());
    }

    @Test
    void rectangularTargetNeedsWidthLengthAndAttitude() {
        // Fills the first three extension values: 20.0, 40.0 and 90.0.
        Point target = new Point(new LocationExtensionPoint1(20.0, 40.0, 90.0, null, null), null, null, 56.0, 10.0);
        // Identical except that the second value, the one read back as the length, is null.
        Point partial = new Point(new LocationExtensionPoint1(20.0, null, 90.0, null, null), null, null, 56.0, 10.0);

        // The length 40.0 comes from the second constructor argument of the extension.
        assertEquals(40.0, assertInstanceOf(RectangularTargetDto.class, converter.convert(target)).getLength());
        // Compares exact classes, so a RectangularTargetDto returned for the partial point would
        // fail this check.
        assertEquals(PointDto.class, converter.convert(partial).getClass());
        // Converting the DTO back to a Point must keep the length in its extension.
        assertEquals(40.0, converter.convert(converter.convert(target)).getExtension().getLength());
    }

    @Test
    void unsupportedTypesAreRejected() {
        // A bare LocationDto has no concrete location type to convert to.
        assertThrows(LocationException.class, () -> converter.convert(new LocationDto()));
        // A bare SymbolDto is rejected with a different exception type than a bare location.
        assertThrows(IllegalArgumentException.class, () -> converter.convert(new SymbolDto()));
    }

    @Test
    void missionIdsMapByLetterAndUnknownOtherwise() {
        // Lettered ids map to the constant with the same letter in each direction. UNKNOWN maps to
        // UNKNOWN.
        assertEquals(MissionIdDto.T, converter.convertMissionId(MissionId.T));
        assertEquals(MissionId.T, converter.convertMissionId(MissionIdDto.T));
        assertEquals(MissionIdDto.UNKNOWN, converter.convertMissionId(MissionId.UNKNOWN));
        assertEquals(MissionId.UNKNOWN, converter.convertMissionId(MissionIdDto.UNKNOWN));
        // The model's ÅLAND_ISLANDS corresponds to the DTO constant _LANDISLANDS.
        assertEquals(GeopoliticalAffiliationDto._LANDISLANDS, converter.convert(unit()).getGeopoliticalAffiliation());
    }

    private static Unit unit() {
        Unit unit = new Unit();
        // The only builder whose point carries an altitude, so the altitude type and value must be
        // converted too.
        common(unit, 1, new Point(null, null, new Altitude(AltitudeType.MEAN_SEA_LEVEL, 12.5, null), 56.0, 10.0));
        unit.setGeopoliticalAffiliation(GeopoliticalAffiliation.ÅLAND_ISLANDS);
        unit.setPriority(Priority.HIGH);
        unit.setServiceCode(ServiceCode.ARMY);
        unit.setOperationalStatus(OperationalStatus.NOT_OPERATIONAL);
        unit.setSpeed(12.0);
        // The report includes credibility, reliability and a time, all of which must round-trip.
        unit.setReport(new Report("seen", InformationCredibility.PROBABLE, InformationReliability.USUALLY_RELIABLE,
                time(1_700_000_000_000L), "2nd Bde", null, null));
        // The IED attributes and the fully qualified name sit on extension point objects reached
        // through SymbolUtils, so their conversion is covered as well.
        SymbolUtils.getOrCreateSymbolExtensionPoint(unit).setIEDAttributes(new IEDAttributes(IntendedOutcome.ANTI_ARMOUR,
                Emplacement.IN_ON, EmploymentMethod.PERSON_BORNE, VehiclePlacement.NO, Suicide.NOT_KNOWN, UseSequence.PRIMARY,
                null, null));
        SymbolUtils.getOrCreateSymbolExtensionPoint3(unit).setFullyQualifiedName("1st/2nd Bde");
        return unit;
    }

    private static Hospital hospital() {
        Hospital hospital = new Hospital();
        // Three points give the area a non-trivial outline to compare after the round trip.
        common(hospital, 2, new Area(null, null, new ArrayOfPoint(Arrays.asList(point(56.0, 10.0), point(56.1, 10.1),
                point(56.0, 10.2)))));
        hospital.setNumberOfBeds(12);
        hospital.setUsageStatus(UsageStatus.ACTIVATED);
        // A single custom attribute, key "k" and value "v", checks that the attribute list is
        // carried.
        hospital.setCustomAttributes(new ArrayOfCustomAttributes(Collections.singletonList(new CustomAttributeEntry("k", "v"))));
        return hospital;
    }

    private static Route route() {
        Route route = new Route();
        // The way point has the name "WP1", the value 30, the comment "ford", a data extension and
        // an extension point holding a time, so every WayPointDto field gets a value.
        WayPoint wayPoint = new WayPoint(null, 56.1, 10.1, "WP1", 30, "ford", null,
                new WayPointExtensionPoint(Collections.singletonList(new DataExtension(new byte[] {8, 1}, (short) 3)), null,
                        new WayPointExtensionPoint2(time(1_700_000_200_000L), null, null)), null, WayPointType.FOLLOW_ROUTE);
        // A plain RoutePoint comes first so that the assertion on index 1 distinguishes it from
        // the WayPoint.
        common(route, 3, new RouteLine(null, null, new ArrayOfRoutePoint(Arrays.asList(new RoutePoint(null, 56.0, 10.0),
                wayPoint))));
        route.setMarchSpeed(40);
        route.setStroke("#ff0000");
        return route;
    }

    private static Cas cas() {
        FacTarget target = new FacTarget();
        target.setTypeMark(new FacTypeMark("Jaguar", "J1", 45.0, 47.0));
        // The weapon type carries two numeric values, 0.1 and 0.01, alongside its name and
        // description.
        target.setAssociatedWeaponType(new WeaponType("GBU", "bomb", 0.1, 0.01));
        target.setActivated(true);
        Cas cas = new Cas();
        common(cas, 4, point(56.2, 10.2));
        cas.setTarget(target);
        cas.setEgressPoint(point(56.3, 10.3));
        // The calculated values include a heading, a friendly position and two cardinal
        // directions. One slot is left null.
        cas.setCalculatedValues(new CasCalculated(new Heading("10", 90.0, 92.0, 1000.0), null,
                new FacFriendly(point(56.4, 10.4), "smoke", CardinalDirection.NE, 300.0), CardinalDirection.S));
        cas.setState(CasState.SENT);
        cas.setActivated(false);
        return cas;
    }

    private static Minefield minefield() {
        Minefield minefield = new Minefield();
        // A corridor has two points plus a separate value of 50.0.
        common(minefield, 5, new Corridor(null, null, new ArrayOfPoint(Arrays.asList(point(56.0, 10.0), point(56.1, 10.1))), 50.0));
        minefield.setEndTime(time(1_700_003_600_000L));
        minefield.setMinefieldContent(MinefieldContent.MIXED);
        return minefield;
    }

    private static void common(Symbol symbol, long id, Location location) {
        // Both parts of the Id use the same number. For example, id 3 gives Id(3, 3).
        symbol.setId(new Id(id, id));
        symbol.setName("symbol " + id);
        symbol.setLocation(location);
        symbol.setSymbolCode(new SymbolCode("SFGPU------", null, null));
        // Adding the id makes each timestamp unique: the five symbols end in 001 through 005.
        symbol.setTimestamp(time(1_700_000_000_000L + id));
    }

    private static Point point(double latitude, double longitude) {
        // Sets only latitude and longitude. The extension and altitude slots stay null.
        return new Point(null, null, null, latitude, longitude);
    }

    private static XMLGregorianCalendar time(long millis) {
        // Turns epoch milliseconds into the XMLGregorianCalendar the model classes use for times.
        return SymbolUtils.convertToXmlGregorianCalendar(millis);
    }
}
