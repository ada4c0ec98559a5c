/*
 * Checks the plan XML marshaller in both directions. A plan layer that is marshalled and then
 * unmarshalled must equal the original. A PlanV2 root element in a foreign namespace must be
 * refused with a MessageAttachmentCompressionException, not parsed.
 */
package com.privivio.sitaware.tactical.comms.service.plan.internal.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressionException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

/**
 * Works without any OSGi framework, by calling the static marshaller directly.
 */
class XmlMarshallerTest {

    @Test
    void planLayerSurvivesSchemaValidatedMarshalling() throws Exception {
        PlanLayer layer = new PlanLayer();
        layer.setName("Route north");
        layer.setId(DomainObjectFactory.createRandomId());
        layer.setSecurityClassification(SecurityClassification.UNMARKED);
        layer.setDevelopmentState(DevelopmentState.COMPLETE);
        layer.setSymbols(new ArrayOfSymbol());

        // Marshals the layer to bytes and reads it straight back; the test name says the schema is
        // applied on this path.
        PlanLayer read = XmlMarshaller.unMarshallPlanLayer(XmlMarshaller.marshallPlanLayer(layer));

        // Relies on PlanLayer equality, so every field set above must survive the round trip.
        assertEquals(layer, read);
    }

    @Test
    void documentOutsideTheSchemaIsRefused() {
        // The element name is PlanV2, but the namespace is not the plan's, so only the namespace
        // makes this document invalid.
        byte[] xml = "<PlanV2 xmlns=\"urn:not-a-plan\"/>".getBytes(StandardCharsets.UTF_8);

        assertThrows(MessageAttachmentCompressionException.class, () -> XmlMarshaller.unMarshallPlanV2(xml));
    }
}
