/*
 * Tests the JAXB binding of the hot button, orbat and classroom models. Each case reads an XML
 * test resource, writes it back and reads the result again, then checks that the values survived.
 * The hot button cases validate against HotButton.xsd in both directions, so a schema violation
 * fails the read. The orbat and classroom cases run without a schema.
 */
package com.privivio.sitaware.admin.core.api.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.admin.core.api.model.classroom.Installation;
import com.privivio.sitaware.admin.core.api.model.classroom.Installations;
import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptorList;
import com.privivio.sitaware.admin.core.api.model.hotbutton.MessageRecipient;
import com.privivio.sitaware.admin.core.api.model.unit.orbat.v4.NominalHoldingItem;
import com.privivio.sitaware.admin.core.api.model.unit.orbat.v4.Orbat;
import com.privivio.sitaware.admin.core.api.model.unit.orbat.v4.Organisation;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class JaxbModelsTest {

    /** Reads the file, writes it and reads the written text again. */
    private static <T> T roundTrip(Class<T> type, String file, Schema schema) throws Exception {
        JAXBContext context = JAXBContext.newInstance(type);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // With a schema set, unmarshal throws on invalid input; a null schema turns validation
        // off, which the orbat and classroom tests use.
        unmarshaller.setSchema(schema);
        // The name resolves relative to this class's package, so the XML files sit beside the test
        // in its package.
        Object read = unmarshaller.unmarshal(JaxbModelsTest.class.getResource(file));
        Marshaller marshaller = context.createMarshaller();
        // The marshaller validates too, so output that breaks the schema fails here instead of
        // being read back unchecked.
        marshaller.setSchema(schema);
        StringWriter written = new StringWriter();
        marshaller.marshal(read, written);
        // Returns the second read of the written text, so every assertion checks what survived a
        // full write and read, not just the first parse.
        return type.cast(unmarshaller.unmarshal(new StringReader(written.toString())));
    }

    /**
     * Loaded through the class loader from an absolute resource path, unlike the test XML files,
     * so it must be on the classpath under the hotbutton package.
     */
    private static Schema hotButtonSchema() throws Exception {
        return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                .newSchema(JaxbModelsTest.class.getClassLoader().getResource("com/privivio/sitaware/admin/core/api/model/hotbutton/HotButton.xsd"));
    }

    @Test
    void hotButtonsAreValidatedAndKeptWhole() throws Exception {
        HotButtonDescriptorList list = roundTrip(HotButtonDescriptorList.class, "HotButtons.xml", hotButtonSchema());

        // In the first descriptor, the first recipient carries classification 2 and the second
        // carries none, which shows that an absent optional value comes back as null rather than a
        // default.
        HotButtonDescriptor medevac = list.getHotButtonDescriptor().get(0);
        MessageRecipient bravo = medevac.getMessage().getMessageRecipients().get(0);
        assertEquals("BRAVO", bravo.getName());
        assertEquals(Integer.valueOf(2), bravo.getClassification());
        assertNull(medevac.getMessage().getMessageRecipients().get(1).getClassification());
        HotButtonDescriptor ownPosition = list.getHotButtonDescriptor().get(1);
        assertTrue(ownPosition.getRelayTransport().isSendOwnPosition());
        assertEquals("HQ@HF1", ownPosition.getRelayTransport().getRelayReceiver().get(0));
    }

    @Test
    void hotButtonWithoutLabelIsRefused() throws Exception {
        Unmarshaller unmarshaller = JAXBContext.newInstance(HotButtonDescriptorList.class).createUnmarshaller();
        unmarshaller.setSchema(hotButtonSchema());
        // A descriptor that has only a position attribute and no label; the schema rejects it, so
        // unmarshal throws.
        String noLabel = "<HotButtonDescriptorList><HotButtonDescriptor buttonPreferredPosition=\"1\"/></HotButtonDescriptorList>";
        assertThrows(UnmarshalException.class, () -> unmarshaller.unmarshal(new StringReader(noLabel)));
    }

    @Test
    void orbatKeepsCustomAttributesAndLaterExtensions() throws Exception {
        Orbat orbat = roundTrip(Orbat.class, "Orbat.xml", null);

        // The orbat's mixed list keeps document order: the custom attributes come first, then the
        // battalion organisation.
        Orbat.CustomAttributes attributes = assertInstanceOf(Orbat.CustomAttributes.class, orbat.getOrganisationOrHoldingTypesOrCustomAttributes().get(0));
        assertEquals("Exercise", attributes.getCustomAttribute().get(0).getKey());
        assertEquals("North", attributes.getCustomAttribute().get(0).getValue());
        Organisation battalion = assertInstanceOf(Organisation.class, orbat.getOrganisationOrHoldingTypesOrCustomAttributes().get(1));
        Organisation.NominalHoldings holdings = assertInstanceOf(Organisation.NominalHoldings.class,
                battalion.getNominalHoldingsOrSubOrganisationsOrCustomAttributes().get(0));
        NominalHoldingItem item = holdings.getNominalHoldingItem().get(0);
        assertEquals(7, item.getHoldingTypeID());
        // The unmapped element under the item's extension comes back as a DOM Element through the
        // lax any-element list, with its text intact.
        Element remark = assertInstanceOf(Element.class, item.getExtension().getAny().get(0));
        assertEquals("spare", remark.getTextContent());
    }

    @Test
    void classroomKeepsTheDestinationCredentials() throws Exception {
        // Read without a schema; the first installation must keep startup false and its
        // destination's credentials.
        Installation installation = roundTrip(Installations.class, "Installations.xml", null).getInstallation().get(0);

        assertFalse(installation.isStartup());
        assertEquals("instructor", installation.getDestination().getCredentials().getUsername());
        assertEquals("secret", installation.getDestination().getCredentials().getPassword());
    }
}
