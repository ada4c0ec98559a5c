/*
 * JAXB binding of a GPX waypoint, also used for route and track points. It holds the time, name
 * and desc elements, written in that order, and the required lat and lon attributes, with plain
 * getters and setters.
 */
package com.privivio.sitaware.bm.symbollibrary.gpx.dom;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wptType", propOrder = {
    "time", "name", "desc"
})
public class WptType {

    // Written and read as an xsd dateTime.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar time;
    protected String name;
    protected String desc;
    // BigDecimal keeps coordinates exactly as written in the file, without binary rounding.
    @XmlAttribute(name = "lat", required = true)
    protected BigDecimal lat;
    @XmlAttribute(name = "lon", required = true)
    protected BigDecimal lon;

    public XMLGregorianCalendar getTime() {
        return time;
    }

    public void setTime(XMLGregorianCalendar value) {
        this.time = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal value) {
        this.lat = value;
    }

    public BigDecimal getLon() {
        return lon;
    }

    public void setLon(BigDecimal value) {
        this.lon = value;
    }
}
