/*
 * Reads the top-level classification schema: a version attribute plus Prefix, Postfix and
 * Classifications children, each delegated to its own mapper. FixesMapper handles both fixes and
 * ClassificationsMapper handles the list. The schema object is created and given its version
 * first. It is then handed to an XmlElementReader, whose tag handlers fill the remaining fields
 * from the children when read() runs. Serialisation is not supported.
 */
package com.privivio.sitaware.framework.classification.internal.xml;

import com.privivio.sitaware.framework.classification.model.Classifications;
import com.privivio.sitaware.framework.classification.model.ClassificationsSchema;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlUtils;
import com.privivio.sitaware.framework.utility.xml.XmlValueMapper;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class ClassificationsSchemaMapper implements XmlMapper<ClassificationsSchema> {
    @Override
    public ClassificationsSchema fromXml(XmlReader reader) throws XmlException {
        ClassificationsSchema classificationsSchema = new ClassificationsSchema();

        // Set version
        classificationsSchema.setVersion(XmlUtils.getFirstAttributeValue(reader, "version"));

        XmlElementReader<ClassificationsSchema> elementReader = XmlElementReader.create(reader, classificationsSchema);

        // Prefix and Postfix share the FixesMapper layout and differ only in which setter receives
        // the result. A repeated tag calls the setter again.
        elementReader.onTag("Prefix", new XmlValueMapper<ClassificationsSchema>() {
            @Override
            public void fromXml(XmlReader r, ClassificationsSchema object) throws XmlException {
                object.setPrefix(r.read(new FixesMapper()));
            }
        });

        elementReader.onTag("Postfix", new XmlValueMapper<ClassificationsSchema>() {
            @Override
            public void fromXml(XmlReader r, ClassificationsSchema object) throws XmlException {
                object.setPostfix(r.read(new FixesMapper()));
            }
        });

        elementReader.onTag("Classifications", new XmlValueMapper<ClassificationsSchema>() {
            @Override
            public void fromXml(XmlReader r, ClassificationsSchema object) throws XmlException {
                object.setClassifications(r.read(new ClassificationsMapper()));
            }
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, ClassificationsSchema object) throws XmlException {
        throw new IllegalStateException("Not supported");
    }
}
