/*
 * Checks two FFT model behaviours. A TrackSet holding one fully populated track is marshalled to
 * XML through JAXB and read back with its token, ids, coordinates, arrays, flag, symbol code and
 * custom attributes intact. Cloning a ProvidedTrackChanges yields a new change set whose tracks
 * are distinct but equal copies.
 */
package com.privivio.sitaware.tactical.comms.service.fft;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackChanges;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

/**
 * The FFT SOAP contracts carry their models as JAXB-bound XML.
 */
class FftSoapModelTest {

    @Test
    @SuppressWarnings("deprecation")
    void trackSetSurvivesSoapRoundTrip() throws Exception {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("unit", "1st");
        // Of these constructor arguments, the call signs, the attribute map and the symbol code
        // are read back below.
        TrackInformation information = new TrackInformation("V1", new String[] {"ALPHA"}, attributes, 5L,
                new String[] {"BRAVO"}, "SFGPU", null);
        information.setInContact(true);
        information.setMissionIds(new Integer[] {3, 17});
        Track track = new Track(42L, 5L, 56.0, 10.0, information);
        // Token 9 with the single track in the first set and an empty second set, so the read-back
        // set has exactly one track to take from its iterator.
        TrackSet trackSet = new TrackSet(9L, Collections.singleton(track), Collections.emptySet());

        JAXBContext context = JAXBContext.newInstance(TrackSet.class);
        StringWriter xml = new StringWriter();
        // Wrapping the value in a JAXBElement supplies the root element name, so marshalling does
        // not rely on TrackSet declaring one.
        context.createMarshaller().marshal(new JAXBElement<>(new QName("trackSet"), TrackSet.class, trackSet), xml);
        // Unmarshalling with a declared type returns a JAXBElement, whose value is the rebuilt
        // TrackSet.
        TrackSet read = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml.toString())), TrackSet.class).getValue();

        assertEquals(9L, read.getToken());
        Track readTrack = read.getTracks().iterator().next();
        assertEquals(42L, readTrack.getId());
        assertEquals(56.0, readTrack.getLatitude());
        TrackInformation readInformation = readTrack.getTrackInformation();
        assertArrayEquals(new String[] {"ALPHA"}, readInformation.getCallSigns());
        assertArrayEquals(new Integer[] {3, 17}, readInformation.getMissionIds());
        assertTrue(readInformation.isInContact());
        assertEquals("SFGPU", readInformation.getSymbolCode());
        assertEquals("1st", readInformation.getCustomAttributes().get("unit"));
    }

    @Test
    @SuppressWarnings("deprecation")
    void providedTrackChangesCloneCopiesEachTrack() {
        ProvidedTrack track = new ProvidedTrack("T1", 56.0, 10.0, 5L);
        ProvidedTrackChanges changes = new ProvidedTrackChanges(3L, Collections.singletonList(track));

        // clone returns Object, hence the cast.
        ProvidedTrackChanges copy = (ProvidedTrackChanges) changes.clone();

        ProvidedTrack copiedTrack = copy.getTracks().iterator().next();
        // The copy is not the same instance, yet it is equal under ProvidedTrack.equals, which
        // compares all four fields.
        assertNotSame(track, copiedTrack);
        assertEquals(track, copiedTrack);
        assertEquals(3L, copy.getChangeToken());
    }
}
