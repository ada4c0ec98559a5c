/*
 * Maps the root element of the hot buttons XML into a HotButtonDescriptorList by handing each
 * HotButtonDescriptor child to HotButtonDescriptorMapper and appending the results in document
 * order. toXml writes nothing, so the mapping only reads.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.services.hotbuttons.models.HotButtonDescriptorList;

public class HotButtonDescriptorListMapper implements XmlMapper<HotButtonDescriptorList> {

    @Override
    public HotButtonDescriptorList fromXml(XmlReader reader) throws XmlException {
        HotButtonDescriptorMapper hotButtonDescriptorMapper = new HotButtonDescriptorMapper();
        XmlElementReader<HotButtonDescriptorList> elementReader = XmlElementReader.create(reader, new HotButtonDescriptorList());

        // One descriptor mapper is shared by every child. Each HotButtonDescriptor tag appends
        // exactly one entry, so a root with no such tags yields an empty list.
        elementReader.onTag("HotButtonDescriptor", (childReader, hotButtonDescriptorList) -> hotButtonDescriptorList.getHotButtonDescriptor().add(childReader.read(hotButtonDescriptorMapper)));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, HotButtonDescriptorList object) throws XmlException {
    }
}
