/*
 * Maps a GPX trk element to a TrkType that holds only its trkseg children, each parsed by
 * TrksegMapper and appended in order, and writes them back the same way. Other children of trk get
 * no handler here.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrkType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrksegType;

public class TrkMapper implements XmlMapper<TrkType> {

    @Override
    public TrkType fromXml(XmlReader reader) throws XmlException {
        TrksegMapper segMapper = new TrksegMapper();
        XmlElementReader<TrkType> trkTypeTrkSegReader = XmlElementReader.create(reader, new TrkType());
        trkTypeTrkSegReader.onTag("trkseg", (r, object) -> object.getTrkSegList().add(r.read(segMapper)));
        return trkTypeTrkSegReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, TrkType trkType) throws XmlException {
        // Unlike rte, the trk, trkseg and trkpt tags are started without a namespace argument. An
        // empty segment list still writes an empty trk element.
        writer.startTag("trk");

        for (TrksegType rteType : trkType.getTrkSegList()) {
            TrksegMapper trksegMapper = new TrksegMapper();
            trksegMapper.toXml(writer, rteType);
        }
        writer.endTag("trk");
    }
}
