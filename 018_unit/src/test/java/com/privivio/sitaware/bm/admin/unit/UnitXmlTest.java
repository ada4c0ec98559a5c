package com.privivio.sitaware.bm.admin.unit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class UnitXmlTest {

    @Test
    void customAttributesAndHoldingsSurviveTheXmlRoundTrip() throws Exception {
        ObjectFactory factory = new ObjectFactory();
        Unit unit = factory.createUnit();
        unit.setDisplayName("1st Platoon");
        CustomAttributeEntry attribute = factory.createCustomAttributeEntry();
        attribute.setKey("radio");
        attribute.setValue("net 4");
        unit.setArrayOfCustomAttributes(factory.createArrayOfCustomAttributes());
        unit.getArrayOfCustomAttributes().getCustomAttributeEntry().add(attribute);
        unit.setExtension(factory.createExtensionPoint());

        Holdings holdings = factory.createHoldings();
        HoldingCustomAttributeEntry holdingAttribute = factory.createHoldingCustomAttributeEntry();
        holdingAttribute.setKey("fuel");
        holdingAttribute.setValue("diesel");
        holdings.setArrayOfCustomAttributes(factory.createArrayOfHoldingCustomAttributes());
        holdings.getArrayOfCustomAttributes().getCustomAttributeEntry().add(holdingAttribute);

        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        StringWriter unitXml = new StringWriter();
        context.createMarshaller().marshal(factory.createUnit(unit), unitXml);
        StringWriter holdingsXml = new StringWriter();
        context.createMarshaller().marshal(factory.createHoldings(holdings), holdingsXml);

        assertTrue(unitXml.toString().contains("<Value>net 4</Value>"), unitXml.toString());
        JAXBElement<Unit> readUnit = context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(unitXml.toString())), Unit.class);
        assertEquals("radio", readUnit.getValue().getArrayOfCustomAttributes().getCustomAttributeEntry().get(0).getKey());
        JAXBElement<Holdings> readHoldings = context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(holdingsXml.toString())), Holdings.class);
        assertEquals("diesel", readHoldings.getValue().getArrayOfCustomAttributes().getCustomAttributeEntry().get(0).getValue());
    }
}
