/*
 * Converts an OrderableExtension to and from XML with two children: Index, read as a long, and
 * NonEmptyFolder, read as a boolean. Writing emits the same two tags.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.plan;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderableExtension;

public class PlanOrderableExtensionMapper implements XmlMapper<OrderableExtension> {

    @Override
    public OrderableExtension fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<OrderableExtension> elementReader = XmlElementReader.create(reader, new OrderableExtension());

        elementReader.onTag("Index", (r, object) -> {
            // Index is parsed as a long, so values beyond the int range are kept.
            object.setIndex(r.readLong());
        });

        elementReader.onTag("NonEmptyFolder", (r, object) -> {
            object.setNonEmptyFolder(r.readBoolean());
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, OrderableExtension object) throws XmlException {
        writer.write("Index", object.getIndex());
        // String.valueOf turns the flag into the text "true" or "false", which fromXml reads back
        // with readBoolean.
        writer.write("NonEmptyFolder", String.valueOf(object.isNonEmptyFolder()));
    }
}
