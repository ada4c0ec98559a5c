/*
 * Maps a multi-point location whose only content is a Points element; ArrayOfPointsMapper handles
 * the list itself on both read and write.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ArrayOfPointsMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;

public class PolyPointMapper implements XmlMapper<PolyPoint> {

    @Override
    public PolyPoint fromXml(XmlReader xmlReader) throws XmlException {
        XmlElementReader<PolyPoint> reader = XmlElementReader.create(xmlReader, new PolyPoint());

        // The Points child is parsed through the nested tag reader and passed to setPoints, so a
        // second Points element would replace the list taken from the first.
        reader.onTag("Points", (tagReader, object) ->
                object.setPoints(tagReader.read(new ArrayOfPointsMapper())));

        return reader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, PolyPoint polyPoint) throws XmlException {
        // Writes under the same Points name that fromXml listens for, so this mapper can read its
        // own output back.
        xmlWriter.write("Points", new ArrayOfPointsMapper(), polyPoint.getPoints());
    }
}
