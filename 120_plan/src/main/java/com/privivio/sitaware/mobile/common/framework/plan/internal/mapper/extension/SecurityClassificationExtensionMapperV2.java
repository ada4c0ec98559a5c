/*
 * Reads and writes the same prefix and postfix text elements as
 * SecurityClassificationExtensionMapperV1, plus a nested Extension element handled by
 * SuccessionSecurityClassificationExtensionMapper. All three elements it writes carry the
 * PlanNamespace.PLAN_EXT namespace. On reading, the Extension handler hands the reader to a new
 * succession mapper and stores the result with setExtension. On writing, the same mapper type
 * serializes getExtension().
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.PlanNamespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassificationExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SuccessionSecurityClassificationExtension;

public class SecurityClassificationExtensionMapperV2 implements XmlMapper<SecurityClassificationExtension> {

    public SecurityClassificationExtensionMapperV2() {
    }

    @Override
    public SecurityClassificationExtension fromXml(XmlReader reader) throws XmlException {
        final XmlElementReader<SecurityClassificationExtension> objectReader = XmlElementReader.create(reader, new SecurityClassificationExtension());

        objectReader.onTag("SecurityClassificationPrefix", (r, object) -> object.setSecurityClassificationPrefix(r.readText()));
        objectReader.onTag("SecurityClassificationPostfix", (r, object) -> object.setSecurityClassificationPostfix(r.readText()));
        // A fresh mapper for each Extension tag is harmless here, because the succession mapper
        // keeps no instance state, only static tag names.
        objectReader.onTag("Extension", (r, object) -> object.setExtension(r.read(new SuccessionSecurityClassificationExtensionMapper())));

        return objectReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, SecurityClassificationExtension object) throws XmlException {
        // A null prefix or postfix becomes an empty element in the plan extension namespace, so
        // both tags are always written, and always before the Extension element.
        if (object.getSecurityClassificationPrefix() == null) {
            writer.write("SecurityClassificationPrefix", "", PlanNamespace.PLAN_EXT);
        } else {
            writer.write("SecurityClassificationPrefix", object.getSecurityClassificationPrefix(), PlanNamespace.PLAN_EXT);
        }
        if (object.getSecurityClassificationPostfix() == null) {
            writer.write("SecurityClassificationPostfix", "", PlanNamespace.PLAN_EXT);
        } else {
            writer.write("SecurityClassificationPostfix", object.getSecurityClassificationPostfix(), PlanNamespace.PLAN_EXT);
        }

        writer.write("Extension", new SuccessionSecurityClassificationExtensionMapper(), object.getExtension(), PlanNamespace.PLAN_EXT);
    }
}
