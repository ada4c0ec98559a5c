package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

/**
 * A plan layer is written as XML through the ObjectFactory element and read back with the
 * declared type, the way the plan storage saves and reads overlays. The context is built from the
 * whole ObjectFactory, so every model class has to be a valid JAXB class.
 */
class LayerXmlRoundTripTest {

    @Test
    void planLayerSurvivesXml() throws Exception {
        PlanLayer layer = new PlanLayer();
        layer.setName("Overlay 1");
        layer.setId(DomainObjectFactory.createRandomId());
        layer.setSecurityClassification(SecurityClassification.UNMARKED);
        layer.setDevelopmentState(DevelopmentState.NOT_COMPLETE);

        TacticalGraphic area = new TacticalGraphic();
        area.setName("AO");
        area.setPriority(Priority.LOW);
        area.setGeopoliticalAffiliation(GeopoliticalAffiliation.ÅLAND_ISLANDS);
        area.setSymbolCode(DomainObjectFactory.createSymbolCode("GFGPGAG--------", null));
        area.setLocation(DomainObjectFactory.createArea(Arrays.asList(DomainObjectFactory.createPoint(55.0, 12.0),
                DomainObjectFactory.createPoint(55.1, 12.1), DomainObjectFactory.createPoint(55.2, 12.0))));
        Aviation corridor = new Aviation();
        corridor.setName("ROZ");
        corridor.setLocation(DomainObjectFactory.createTwoPointCorridor(DomainObjectFactory.createPoint(54.0, 11.0),
                DomainObjectFactory.createPoint(54.2, 11.4), 1000));
        corridor.setMaxHeight(DomainObjectFactory.createAltitude(AltitudeType.MEAN_SEA_LEVEL, 3000));
        layer.setSymbols(new ArrayOfSymbol(Arrays.<Symbol>asList(area, corridor,
                DomainObjectFactory.createTextArea(DomainObjectFactory.createPoint(1, 2), DomainObjectFactory.createPoint(3, 4), 5, "note"))));

        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(new ObjectFactory().createPlanLayer(layer), xml);
        PlanLayer read = context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())), PlanLayer.class).getValue();

        assertEquals(layer, read);
    }
}
