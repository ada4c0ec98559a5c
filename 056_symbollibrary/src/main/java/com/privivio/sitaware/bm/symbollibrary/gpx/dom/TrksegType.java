/*
 * JAXB binding of a GPX track segment, an ordered list of track points held as waypoints; getTrkpt
 * creates the list on first read and returns it live for filling.
 */
package com.privivio.sitaware.bm.symbollibrary.gpx.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trksegType", propOrder = {
    "trkpt"
})
public class TrksegType {

    protected List<WptType> trkpt;

    public List<WptType> getTrkpt() {
        if (trkpt == null) {
            trkpt = new ArrayList<WptType>();
        }
        return this.trkpt;
    }
}
