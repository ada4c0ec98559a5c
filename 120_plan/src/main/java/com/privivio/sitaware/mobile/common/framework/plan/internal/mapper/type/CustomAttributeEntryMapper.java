/*
 * Maps one custom attribute entry to and from two text child elements, Key and Value.
 * ArrayOfCustomAttributesMapper uses it for each entry of its list.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;

/**
 * Custom attribute entry mapper
 */
public class CustomAttributeEntryMapper implements XmlMapper<CustomAttributeEntry> {

    @Override
    public CustomAttributeEntry fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<CustomAttributeEntry> elementReader = XmlElementReader.create(reader,
                new CustomAttributeEntry());
        // Both values stay as strings with no conversion, unlike the typed reads in other mappers
        // here.
        elementReader.onTag("Key", (r, attr) -> attr.setKey(r.readText()));
        elementReader.onTag("Value", (r, attr) -> attr.setValue(r.readText()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, CustomAttributeEntry object) throws XmlException {
        // Key is written before Value, the same order in which the read handlers are registered.
        writer.write("Key", object.getKey());
        writer.write("Value", object.getValue());
    }

}
