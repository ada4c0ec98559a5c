/*
 * Reads and writes a list of custom attributes as one CustomAttributeEntry element per entry. In
 * both directions each element goes to a new CustomAttributeEntryMapper, so the Key and Value
 * layout of an entry is defined there, and this class only handles repetition and order.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;

/**
 * Custom attributes mapper - maps array of CustomAttributeEntry objects
 */
public class ArrayOfCustomAttributesMapper implements XmlMapper<ArrayOfCustomAttributes> {

    @Override
    public ArrayOfCustomAttributes fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<ArrayOfCustomAttributes> elementReader = XmlElementReader.create(reader,
                new ArrayOfCustomAttributes());
        // Each CustomAttributeEntry tag appends one entry to the list the getter returns. Entries
        // keep document order, and a repeated key gives two separate entries.
        elementReader.onTag("CustomAttributeEntry", (r, attrs) -> attrs.getCustomAttributeEntry()
                .add(r.read(new CustomAttributeEntryMapper())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, ArrayOfCustomAttributes object) throws XmlException {
        // An empty list writes no elements, and entries come out in list order.
        for(CustomAttributeEntry customAttribute : object.getCustomAttributeEntry()) {
            writer.write("CustomAttributeEntry", new CustomAttributeEntryMapper(), customAttribute);
        }
    }
}
