/*
 * Maps an owner's fully qualified name and short name to and from two text elements. Writing
 * passes PlanNamespace.PLAN_V2 to each write call, unlike the other mappers here. Reading
 * registers only the bare tag names FullyQualifiedName and Name.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.PlanNamespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Owner;

/**
 * Owner mapper
 */
public class OwnerMapper implements XmlMapper<Owner> {

    @Override
    public Owner fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Owner> elementReader = XmlElementReader.create(reader, new Owner());
        elementReader.onTag("FullyQualifiedName", (r, object) -> object.setFullyQualifiedName(r.readText()));
        elementReader.onTag("Name", (r, object) -> object.setName(r.readText()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Owner object) throws XmlException {
        // FullyQualifiedName is written before Name, and both go through the overload of write
        // that takes a namespace.
        writer.write("FullyQualifiedName", object.getFullyQualifiedName(), PlanNamespace.PLAN_V2);
        writer.write("Name", object.getName(), PlanNamespace.PLAN_V2);
    }
}
