/*
 * Static helpers that turn a classification XML stream into model objects: one reads the internal
 * schema format, the other the custom format that carries extra prefixes and postfixes. Each call
 * wraps the stream in a new pull reader and a new mapper, so calls share no state.
 */
package com.privivio.sitaware.framework.classification.internal;

import com.privivio.sitaware.framework.classification.internal.xml.ClassificationsSchemaMapper;
import com.privivio.sitaware.framework.classification.internal.xml.custom.ClassificationsMapper;
import com.privivio.sitaware.framework.classification.model.ClassificationsSchema;
import com.privivio.sitaware.framework.classification.model.custom.Classifications;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlPullReader;
import com.privivio.sitaware.framework.utility.xml.XmlReader;

import java.io.InputStream;

public class ClassificationPullParser {

    /**
     * The class has only static methods and no instances.
     */
    private ClassificationPullParser() {
    }

    public static ClassificationsSchema parseClassificationsSchema(InputStream classificationSource) throws XmlException {
        XmlReader reader = XmlPullReader.create(classificationSource);
        ClassificationsSchemaMapper mapper = new ClassificationsSchemaMapper();
        return mapper.fromXml(reader);
    }

    /**
     * XML errors surface as XmlException, which ClassificationsServiceImpl wraps.
     */
    public static Classifications parseCustomClassifications(InputStream classificationSource) throws XmlException {
        XmlReader reader = XmlPullReader.create(classificationSource);
        ClassificationsMapper mapper = new ClassificationsMapper();
        return mapper.fromXml(reader);
    }
}
