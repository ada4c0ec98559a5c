/*
 * Maps a GPX trkseg element to a TrksegType whose point list gets one TrkptMapper result per trkpt
 * child, in document order. Writing puts the list back inside a trkseg element.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrkptType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrksegType;

public class TrksegMapper implements XmlMapper<TrksegType> {


    @Override
    public TrksegType fromXml(XmlReader reader) throws XmlException {
        TrksegType trksegType = new TrksegType();
        TrkptMapper rteptMapper = new TrkptMapper();

        XmlElementReader<TrksegType> rteTypeRteptListReader = XmlElementReader.create(reader, trksegType);
        // The single TrkptMapper is shared by every trkpt handled in this segment, and it has no
        // fields.
        rteTypeRteptListReader.onTag("trkpt", (r, object) -> object.getTrkptList().add(r.read(rteptMapper)));
        return rteTypeRteptListReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, TrksegType object) throws XmlException {
        xmlWriter.startTag("trkseg");
        for (TrkptType rteType : object.getTrkptList()) {
            TrkptMapper rteptMapper = new TrkptMapper();
            // TrkptMapper.toXml writes nothing for a null entry, so a null in the list adds
            // nothing to the output.
            rteptMapper.toXml(xmlWriter, rteType);
        }
        xmlWriter.endTag("trkseg");
    }


}
