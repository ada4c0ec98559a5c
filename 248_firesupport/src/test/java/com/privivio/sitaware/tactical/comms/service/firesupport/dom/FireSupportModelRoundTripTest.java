/*
 * Checks that the fire support data model survives the web service binding. A fire mission change
 * set is marshalled to XML, read back through JAXB, compared by the generated equals and then
 * cloned. It also checks two more things: equality separates ids and methods of control of
 * different kinds or values, and fire plan states map to and from the numbers they are stored
 * under.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.tactical.comms.service.firesupport.types.FirePlanState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class FireSupportModelRoundTripTest {

    /**
     * The element name the change set is wrapped under, since marshal gets a JAXBElement rather
     * than the bare object.
     */
    private static final QName ELEMENT = new QName("http://schemas.privivio.com/2013/products/fire-support-definition-v1", "fireMissions");

    /**
     * Builds a change set that touches several subtype choices at once. These are a
     * RecordedTarget, an FFT gun id, a restricted-when-ready method of control and internal ammo
     * fields, plus one deleted id. Each polymorphic field is thereby written to and read from XML.
     */
    private static FireMissionChangeSet changeSet() {
        RecordedTarget target = new RecordedTarget();
        target.setTargetId("AB1001");
        target.setTargetShape(TargetShape.RECTANGLE);
        target.setTargetLength(200L);
        target.setType(TargetType.TERRAIN_FEATURES);

        GunFireMission gunFireMission = new GunFireMission();
        gunFireMission.setGunId(new FftGunId(42L));
        gunFireMission.setState(GunFireMissionState.ACCEPTED);

        InternalAmmoFields ammo = new InternalAmmoFields();
        ammo.setFmEffectFromFO(new FireMissionEffectFields(null, null, DesiredEffect.NEUTRALIZE, 5L));

        FireMission fireMission = new FireMission();
        fireMission.setId(new Id(1L, 2L));
        fireMission.setState(FireMissionState.BEING_PREPARED);
        fireMission.setTarget(target);
        fireMission.getGunFireMissions().add(gunFireMission);
        // The last argument, 60, is read back as the duration after the round trip. This shows
        // that both the subtype and its own field survived.
        fireMission.setMethodOfControl(new RestrictedWhenReady(null, null, 1700000000000L, 60L));
        fireMission.setFirstAmmoFromFO(ammo);

        FireMissionChangeSet changeSet = new FireMissionChangeSet();
        changeSet.setToken(7L);
        changeSet.getCreated().add(fireMission);
        changeSet.getDeleted().add(new Id(3L, 4L));
        return changeSet;
    }

    @Test
    void aFireMissionChangeSetSurvivesTheWebServiceBindingAndACopy() throws Exception {
        FireMissionChangeSet sent = changeSet();
        // The context is built from the change set class alone. The casts after unmarshalling pass
        // only if JAXB restored the concrete subtypes from it.
        JAXBContext context = JAXBContext.newInstance(FireMissionChangeSet.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(new JAXBElement<>(ELEMENT, FireMissionChangeSet.class, sent), xml);

        // The declared type is given to unmarshal, which returns a JAXBElement whose value is the
        // change set.
        FireMissionChangeSet received = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml.toString())), FireMissionChangeSet.class).getValue();

        // Whole-graph equality through the generated equals. The checks after it name
        // subtype-specific fields, so a failure shows which one was lost.
        assertEquals(sent, received);
        FireMission fireMission = received.getCreated().get(0);
        assertEquals(new FftGunId(42L), fireMission.getGunFireMissions().get(0).getGunId());
        assertEquals(Long.valueOf(60L), ((RestrictedWhenReady) fireMission.getMethodOfControl()).getDuration());
        assertEquals(DesiredEffect.NEUTRALIZE,
                ((FireMissionEffectFields) ((InternalAmmoFields) fireMission.getFirstAmmoFromFO()).getFmEffectFromFO()).getDesiredEffect());
        assertEquals(TargetShape.RECTANGLE, fireMission.getTarget().getTargetShape());

        // clone must give a distinct object that still equals the one read back.
        Object copy = received.clone();
        assertNotSame(received, copy);
        assertEquals(received, copy);
    }

    @Test
    void idsAndMethodsOfControlOfDifferentKindsAreNeverEqual() {
        // Both are default-constructed with matching inherited fields, so only the type check in
        // equals can separate them.
        assertNotEquals(new WhenReady(), new AtMyCommand());
        // The same number 5, once as a long FFT id and once as a string external id.
        assertNotEquals(new FftGunId(5L), new ExternalGunId("5"));
        // These differ only in the last constructor argument, which the round trip above reads
        // back as the duration.
        assertNotEquals(new RestrictedWhenReady(null, null, 0L, 1L), new RestrictedWhenReady(null, null, 0L, 2L));
    }

    @Test
    void firePlanStatesAreReadFromTheNumbersTheyAreStoredUnder() {
        // EOM is stored under 2, and getState maps 2 back to EOM.
        assertEquals(FirePlanState.EOM, FirePlanState.getState(FirePlanState.getValue(FirePlanState.EOM)));
        // 0 names no state, so getState returns null rather than throwing.
        assertNull(FirePlanState.getState(0));
    }
}
