/*
 * Reads a Postfixes wrapper by appending the text of each Postfix child, in the order read, to a
 * new Postfixes object's list. Duplicates are kept. A wrapper with no Postfix children yields the
 * object with its list untouched. Only reading is supported.
 */
package com.privivio.sitaware.framework.classification.internal.xml.custom;

import com.privivio.sitaware.framework.classification.model.custom.Postfixes;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlValueMapper;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class PostfixesMapper implements XmlMapper<Postfixes> {
    @Override
    public Postfixes fromXml(XmlReader reader) throws XmlException {

        XmlElementReader<Postfixes> elementReader = XmlElementReader.create(reader, new Postfixes());
        elementReader.onTag("Postfix", new XmlValueMapper<Postfixes>() {
            @Override
            public void fromXml(XmlReader r, Postfixes object) throws XmlException {
                // The handler adds the text without checking it, so empty or repeated entries go
                // into the list too.
                object.getPostfix().add(r.readText());
            }
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Postfixes object) throws XmlException {
        throw new IllegalStateException("Not supported");
    }
}
