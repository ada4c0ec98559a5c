/*
 * Builds one HoldingType from the current XML element. The six attributes named in
 * HoldingsAttributeName are copied into a new object first. An XmlElementReader is then created
 * around that same object and its read result is returned. No tag handlers are registered on that
 * reader. Writing is not supported, so this mapper only deserializes.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.mapper;

import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.HoldingsAttributeName;

/**
 * Objectmapper for a single holding type object.
 *
 */
public class HoldingTypeMapper implements XmlMapper<HoldingType> {

    @Override
    public HoldingType fromXml(XmlReader xmlReader) throws XmlException {
        // Attributes are taken from the reader's current element before the element reader is
        // created over it. The element reader then works on, and returns, this prefilled object.
        HoldingType holdingType = getAttributes(xmlReader);
        XmlElementReader<HoldingType> elementReader = XmlElementReader.create(xmlReader, holdingType);

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, HoldingType holdingType) {
        // Always throws, so holding types can be read from XML but never written back through this
        // mapper.
        throw new UnsupportedOperationException();
    }

    private HoldingType getAttributes(XmlReader xmlReader) {
        // Each lookup uses the exact attribute name, for example "SubClass" for the sub class.
        // Whatever getString returns for an attribute that is not present is stored unchanged.
        AttributeReader attrReader = new AttributeReader();
        attrReader.readAttributes(xmlReader);

        HoldingType holdingType = new HoldingType();
        holdingType.setName(attrReader.getString(HoldingsAttributeName.NAME));
        holdingType.setCategory(attrReader.getString(HoldingsAttributeName.CATEGORY));
        holdingType.setHoldingClass(attrReader.getString(HoldingsAttributeName.HOLDING_CLASS));
        holdingType.setHoldingSubclass(attrReader.getString(HoldingsAttributeName.HOLDING_SUB_CLASS));
        holdingType.setHoldingSubSubClass(attrReader.getString(HoldingsAttributeName.HOLDING_SUB_SUB_CLASS));
        holdingType.setUnitOfMeasure(attrReader.getString(HoldingsAttributeName.UNIT_OF_MEASURE));
        return holdingType;
    }

}
