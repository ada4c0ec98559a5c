/*
 * Reads a GPX extensions element into an ExtensionType and keeps only the text of a speed child,
 * read as a double. RteMapper uses it to get a route's speed.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.ExtensionType;

public class ExtensionMapper implements XmlMapper<ExtensionType> {


    @Override
    public ExtensionType fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<ExtensionType> extensionTypeSpeedReader = XmlElementReader.create(reader, new ExtensionType());
        // Only a speed child has a handler here. Other children of the extensions element get
        // none.
        extensionTypeSpeedReader.onTag("speed", (r, object) -> object.setSpeed(r.readDouble()));
        return extensionTypeSpeedReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, ExtensionType object) {
    }
}
