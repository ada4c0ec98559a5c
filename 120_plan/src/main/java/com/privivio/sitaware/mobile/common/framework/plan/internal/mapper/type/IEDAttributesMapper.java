/*
 * Maps IED attributes, which are six optional enum-valued child elements, between XML and an
 * IEDAttributes object. Reading turns each element's text into the matching enum with that enum's
 * fromValue, and writing turns it back with value(). Only fields that are set are written, in a
 * fixed order. An element missing on read leaves its field null, and a null field produces no
 * element, so an absent attribute stays absent across a round trip.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Emplacement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EmploymentMethod;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IEDAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IntendedOutcome;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Suicide;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.UseSequence;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.VehiclePlacement;

/**
 * IED Attributes mapper
 */
public class IEDAttributesMapper implements XmlMapper<IEDAttributes> {

    @Override
    public IEDAttributes fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<IEDAttributes> elementReader = XmlElementReader.create(reader, new IEDAttributes());
        // Each handler sets only its own field, so tags can be present or absent independently of
        // one another.
        elementReader.onTag("IntendedOutcome", (r, p) ->
                p.setIntendedOutcome(IntendedOutcome.fromValue(r.readText())));
        elementReader.onTag("Emplacement", (r, p) ->
                p.setEmplacement(Emplacement.fromValue(r.readText())));
        elementReader.onTag("EmploymentMethod", (r, p) ->
                p.setEmploymentMethod(EmploymentMethod.fromValue(r.readText())));
        elementReader.onTag("VehiclePlacement", (r, p) ->
                p.setVehiclePlacement(VehiclePlacement.fromValue(r.readText())));
        elementReader.onTag("Suicide", (r, p) ->
                p.setSuicide(Suicide.fromValue(r.readText())));
        elementReader.onTag("UseSequence", (r, p) ->
                p.setUseSequence(UseSequence.fromValue(r.readText())));
        return elementReader.read();
    }

    /**
     * Fields are written in the same order as the read handlers are registered: IntendedOutcome,
     * Emplacement, EmploymentMethod, VehiclePlacement, Suicide, UseSequence.
     */
    @Override
    public void toXml(XmlWriter writer, IEDAttributes p) throws XmlException {
        // Each field is null-checked on its own. For example, an object with only Suicide and
        // UseSequence set writes exactly two elements, Suicide then UseSequence, and an object
        // with nothing set writes no elements.
        if(p.getIntendedOutcome() != null) {
            writer.write("IntendedOutcome", p.getIntendedOutcome().value());
        }

        if(p.getEmplacement() != null) {
            writer.write("Emplacement", p.getEmplacement().value());
        }

        if(p.getEmploymentMethod() != null) {
            writer.write("EmploymentMethod", p.getEmploymentMethod().value());
        }
        if(p.getVehiclePlacement() != null) {
            writer.write("VehiclePlacement", p.getVehiclePlacement().value());
        }
        if(p.getSuicide() != null) {
            writer.write("Suicide", p.getSuicide().value());
        }
        if(p.getUseSequence() != null) {
            writer.write("UseSequence", p.getUseSequence().value());
        }
    }
}
