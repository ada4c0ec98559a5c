/*
 * JAXB binding of a GPX route: an optional name, then its route points held as waypoints.
 */
package com.privivio.sitaware.bm.symbollibrary.gpx.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rteType", propOrder = {
    "name", "rtept"
})
public class RteType {

    protected String name;
    protected List<WptType> rtept;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Created on first read and returned live, so callers fill it in place.
    public List<WptType> getRtept() {
        if (rtept == null) {
            rtept = new ArrayList<WptType>();
        }
        return this.rtept;
    }
}
