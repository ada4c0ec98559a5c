/*
 * Sends a SymbolChanges value holding one deletion and one Unit update, and then a SitMission,
 * through JAXB marshalling to XML text and back. It checks that the mission id, change token,
 * symbol ids, times, the Unit's concrete type, name and latitude, and the mission's fields all
 * survive.
 */
package com.privivio.sitaware.tactical.comms.service.sit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

/**
 * The SIT SOAP contract carries its change sets and missions as JAXB-bound XML.
 */
class SitSoapModelTest {

    @Test
    void symbolChangesAndMissionsSurviveSoapRoundTrip() throws Exception {
        Unit unit = new Unit();
        unit.setId(new Id(1, 2));
        unit.setName("1st Bn");
        // Only the last two coordinates are set; the check below reads 56.0 back as the latitude.
        unit.setLocation(new Point(null, null, null, 56.0, 10.0));
        GregorianCalendar time = new GregorianCalendar();
        // A fixed instant, so the time compared after the round trip does not depend on the clock.
        time.setTimeInMillis(1_700_000_000_000L);
        SymbolChanges changes = new SymbolChanges(3, Collections.singletonList(new SymbolDeletion(new Id(7, 8), time)),
                Collections.singletonList(new SymbolUpdate(unit, time)), 9L);

        SymbolChanges read = roundTrip(changes, SymbolChanges.class);

        assertEquals(3, read.getMissionId());
        assertEquals(9L, read.getChangeToken());
        assertEquals(new Id(7, 8), read.getSymbolDeletions().iterator().next().getSymbolId());
        SymbolUpdate update = read.getSymbolUpdates().iterator().next();
        assertEquals(1_700_000_000_000L, update.getTime().getTimeInMillis());
        // The symbol must still be a Unit after reading, which relies on Unit.class being in the
        // JAXB context.
        Unit readUnit = assertInstanceOf(Unit.class, update.getSymbol());
        assertEquals("1st Bn", readUnit.getName());
        assertEquals(56.0, ((Point) readUnit.getLocation()).getLatitude());

        SitMission mission = roundTrip(new SitMission(4, "Alpha"), SitMission.class);
        assertEquals(4, mission.getMissionId());
        assertEquals("Alpha", mission.getMissionName());
    }

    private static <T> T roundTrip(T value, Class<T> type) throws Exception {
        // Unit.class is listed beside the root type so JAXB can write and read a Unit wherever a
        // symbol is expected.
        JAXBContext context = JAXBContext.newInstance(type, Unit.class);
        StringWriter xml = new StringWriter();
        // Wrapping in a JAXBElement named value gives the XML a root element even for a class that
        // declares none of its own.
        context.createMarshaller().marshal(new JAXBElement<>(new QName("value"), type, value), xml);
        // Unmarshalling with a declared type returns a JAXBElement, whose value is the rebuilt
        // object.
        return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())), type).getValue();
    }
}
