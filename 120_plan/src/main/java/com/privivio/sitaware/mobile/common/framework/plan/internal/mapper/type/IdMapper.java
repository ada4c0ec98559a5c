/*
 * Maps an Id made of two long values to and from the FirstLong and SecondLong elements. Both
 * halves are read with readLong and written in the same fixed order, first then second.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 *  Mapper for ID object
 */
public class IdMapper implements XmlMapper<Id> {

    @Override
    public Id fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Id> elementReader = XmlElementReader.create(reader, new Id());
        // Each half is parsed as its own long, and the two are never combined here.
        elementReader.onTag("FirstLong", (r, id) -> id.setFirstLong(r.readLong()));
        elementReader.onTag("SecondLong", (r, id) -> id.setSecondLong(r.readLong()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Id object) throws XmlException {
        // Both halves are written without conditions, so each Id produces exactly two child
        // elements.
        writer.write("FirstLong", object.getFirstLong());
        writer.write("SecondLong", object.getSecondLong());
    }
}
