/*
 * Maps a SecurityClassificationExtension to and from XML as two text elements,
 * SecurityClassificationPrefix and SecurityClassificationPostfix, written without a namespace
 * argument. fromXml registers a handler for each tag on an element reader seeded with a new
 * object, then returns what read yields. toXml writes both tags back under the same names.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassificationExtension;

/**
 * Mapper for classification extension
 */
public class SecurityClassificationExtensionMapperV1 implements XmlMapper<SecurityClassificationExtension> {

    @Override
    public SecurityClassificationExtension fromXml(XmlReader reader) throws XmlException {
        final XmlElementReader<SecurityClassificationExtension> objectReader = XmlElementReader.create(reader, new SecurityClassificationExtension());

        objectReader.onTag("SecurityClassificationPrefix", (r, object) -> object.setSecurityClassificationPrefix(r.readText()));
        objectReader.onTag("SecurityClassificationPostfix", (r, object) -> object.setSecurityClassificationPostfix(r.readText()));

        return objectReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, SecurityClassificationExtension object) throws XmlException {
        // A null prefix is written as an empty element instead of being skipped, so both tags are
        // always present in the output. The postfix below follows the same rule, so an object with
        // neither value set still produces two empty elements.
        if (object.getSecurityClassificationPrefix() == null) {
            writer.write("SecurityClassificationPrefix", "");
        } else {
            writer.write("SecurityClassificationPrefix", object.getSecurityClassificationPrefix());
        }
        if (object.getSecurityClassificationPostfix() == null) {
            writer.write("SecurityClassificationPostfix", "");
        } else {
            writer.write("SecurityClassificationPostfix", object.getSecurityClassificationPostfix());
        }

    }
}
