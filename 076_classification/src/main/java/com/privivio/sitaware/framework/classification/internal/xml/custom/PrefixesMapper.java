/*
 * Does for prefixes what PostfixesMapper does for postfixes: each Prefix child's text is appended
 * to a new Prefixes object's list in the order read. An empty wrapper leaves the list as created,
 * and duplicate entries are not filtered. Reading only; toXml throws IllegalStateException.
 */
package com.privivio.sitaware.framework.classification.internal.xml.custom;

import com.privivio.sitaware.framework.classification.model.custom.Prefixes;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlValueMapper;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class PrefixesMapper implements XmlMapper<Prefixes> {
    @Override
    public Prefixes fromXml(XmlReader reader) throws XmlException {

        XmlElementReader<Prefixes> elementReader = XmlElementReader.create(reader, new Prefixes());
        elementReader.onTag("Prefix", new XmlValueMapper<Prefixes>() {
            @Override
            public void fromXml(XmlReader r, Prefixes object) throws XmlException {
                // The handler does no checking, so an empty Prefix element adds whatever text
                // readText returns for it.
                object.getPrefix().add(r.readText());
            }
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Prefixes object) throws XmlException {
        throw new IllegalStateException("Not supported");
    }
}
