/*
 * Converts a PlanV2 plan object to and from its XML element. Reading registers one handler per
 * child tag on an element reader built around a new PlanV2. Each handler turns the tag's text,
 * date or nested element into a setter call. Writing declares the namespaces, opens a PlanV2
 * element in the HQ plan namespace and writes the fields in a fixed order, passing owner, id and
 * files to their own mappers or helpers.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.plan;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlNamespace;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.IdMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.OwnerMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.PlanFileMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.PlanNamespace;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.W3Namespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TimeZone;

import java.util.List;

/**
 * XML Mapper for PlanV2-object.
 */
public class PlanV2Mapper implements XmlMapper<PlanV2> {

    /**
     * Enum-valued tags go through fromValue on the text, so the text must match a known value of
     * that enum. Date tags use readCalendar, and Id, Owner and File are each parsed by their own
     * mapper.
     */
    @Override
    public PlanV2 fromXml(XmlReader xmlReader) throws XmlException {
        XmlElementReader<PlanV2> resubmitReader = XmlElementReader.create(xmlReader, new PlanV2());

        resubmitReader.onTag("Name", (reader, plan) -> plan.setName(reader.readText()));
        resubmitReader.onTag("State", (reader, plan) -> plan.setState(PlanState.fromValue(reader.readText())));
        resubmitReader.onTag("StateLastModified", (reader, plan) -> plan.setStateLastModified(reader.readCalendar()));
        resubmitReader.onTag("SecurityClassification", (reader, plan)
                -> plan.setSecurityClassification(SecurityClassification.fromValue(reader.readText())));
        resubmitReader.onTag("Type", (reader, plan) -> plan.setType(OrderType.fromValue(reader.readText())));
        resubmitReader.onTag("TypeOfOperation", (reader, plan) -> plan.setTypeOfOperation(reader.readText()));
        resubmitReader.onTag("Id", (reader, resubmit) -> resubmit.setId(reader.read(new IdMapper())));

        resubmitReader.onTag("Owner", (reader, resubmit) -> resubmit.setOwner(reader.read(new OwnerMapper())));
        // File may repeat. Each occurrence is appended to the plan's file list rather than
        // replacing it, so two File children give a list of two entries.
        resubmitReader.onTag("File", (reader, resubmit) -> resubmit.getFile().add(reader.read(new PlanFileMapper())));

        resubmitReader.onTag("LastModified", (reader, plan) -> plan.setLastModified(reader.readCalendar()));

        resubmitReader.onTag("TimeZone", (reader, plan) -> plan.setTimeZone(TimeZone.fromValue(reader.readText())));

        // The handlers above are only registered; this call processes the element and returns the
        // PlanV2 created at the top, with setters called only for tags that were present.
        return resubmitReader.read();
    }

    /**
     * Name, StateLastModified, SecurityClassification and Owner go through writeRequired, while
     * TimeZone, Type, TypeOfOperation and LastModified use write and receive null when unset. The
     * order of calls fixes the child order in the output.
     */
    @Override
    public void toXml(XmlWriter xmlWriter, PlanV2 plan) throws XmlException {
        xmlWriter.addNamespaces(new XmlNamespace[]{PlanNamespace.HQ_PLAN_V2, PlanNamespace.LAYER_V4,
                PlanNamespace.PLAN_V2, W3Namespace.XSI});
        xmlWriter.startTag("PlanV2", PlanNamespace.HQ_PLAN_V2);

        xmlWriter.writeRequired("Name", plan.getName());
        writeState(xmlWriter, plan.getState());
        xmlWriter.writeRequired("StateLastModified", plan.getStateLastModified());
        // The security classification must not be null, because value() is called on it directly
        // and a null would throw NullPointerException.
        xmlWriter.writeRequired("SecurityClassification", plan.getSecurityClassification().value());
        xmlWriter.write("TimeZone", plan.getTimeZone() != null ? plan.getTimeZone().value() : null);
        xmlWriter.write("Type", plan.getType() != null ? plan.getType().value() : null);
        xmlWriter.write("TypeOfOperation", plan.getTypeOfOperation());
        xmlWriter.writeRequired("Owner", new OwnerMapper(), plan.getOwner());
        writePlanId(xmlWriter, plan.getId());
        xmlWriter.write("LastModified", plan.getLastModified());
        writePlanFiles(xmlWriter, plan.getFile());

        xmlWriter.endTag("PlanV2", PlanNamespace.HQ_PLAN_V2);
    }

    /**
     * A null state is written as DRAFT's value, so the State element is never left out.
     */
    private static void writeState(XmlWriter xmlWriter, PlanState planState) throws XmlException {
        if (planState != null) {
            xmlWriter.write("State", planState.value());        
        } else {
            xmlWriter.write("State", PlanState.DRAFT.value());
        }
    }

    /**
     * Writes Id as a wrapper holding FirstLong and SecondLong, each the decimal text from
     * String.valueOf; a first long of 42 becomes the text 42. planId must not be null, since it is
     * dereferenced without a check.
     */
    private static void writePlanId(XmlWriter xmlWriter, Id planId) throws XmlException {
        xmlWriter.startTag("Id");
        
        xmlWriter.writeRequired("FirstLong", String.valueOf(planId.getFirstLong()), PlanNamespace.LAYER_V4);
        xmlWriter.writeRequired("SecondLong", String.valueOf(planId.getSecondLong()), PlanNamespace.LAYER_V4);
        
        xmlWriter.endTag("Id");
    }

    /**
     * An empty list writes nothing. A null list throws NullPointerException from the for-each
     * loop.
     */
    private static void writePlanFiles(XmlWriter xmlWriter, List<PlanFile> plansFiles) throws XmlException {
        for (PlanFile file : plansFiles) {
            xmlWriter.write("File", new PlanFileMapper(), file);
        }
    }
}
