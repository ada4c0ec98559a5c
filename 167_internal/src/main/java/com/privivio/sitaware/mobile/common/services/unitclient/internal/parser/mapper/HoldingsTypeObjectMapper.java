/*
 * Reads the root of a holdings file into a HoldingsTypeObject. Each "holdings" child tag is parsed
 * with a HoldingTypeMapper and appended to the object's list in document order. Only that tag has
 * a handler. toXml always throws.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.HoldingsFieldName;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.model.HoldingsTypeObject;

/**
 * Object mapper for the engine static holdings
 *
 */
public class HoldingsTypeObjectMapper implements XmlMapper<HoldingsTypeObject> {

    /**
     * Deserialize xml to java
     *
     * @param xmlReader to read from
     * @return an instance of HoldingsTypeObject
     * @throws XmlException If the XML file is ill-formed
     */
    @Override
    public HoldingsTypeObject fromXml(XmlReader xmlReader) throws XmlException {
        // One HoldingTypeMapper is created per call and reused for every holdings tag in the
        // document.
        HoldingTypeMapper holdingTypeMapper = new HoldingTypeMapper();

        XmlElementReader<HoldingsTypeObject> xmlElementReader = XmlElementReader.create(xmlReader, new HoldingsTypeObject());
        // getHoldingTypes creates the list on first use, so add works on the freshly constructed
        // object. For example, three holdings tags give a list of three entries in file order.
        xmlElementReader.onTag(HoldingsFieldName.HOLDINGS, (reader1, holdingsTypeObject) -> holdingsTypeObject.getHoldingTypes().add(reader1.read(holdingTypeMapper)));
        return xmlElementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, HoldingsTypeObject holdingsTypeObject) {
        throw new UnsupportedOperationException();
    }
}
