/*
 * Route point that is also a named way point. On top of RoutePointRest it adds a name, an
 * estimated arrival value, a comment, custom attributes, an extension chain, a byte payload and a
 * way-point type. It declares no constructor, so instances come from the implicit no-argument one
 * with every added field null.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WayPointRest
        extends RoutePointRest {

    public String wayPointName;

    /**
     * This is a boxed Integer, so an absent value stays null rather than becoming 0.
     */
    public Integer estimatedArrivalTime;

    public String comment;

    public ArrayOfCustomAttributesRest customAttributes;

    /**
     * Entry into the extension chain, which runs from WayPointExtensionPointRest to
     * WayPointExtensionPoint2Rest.
     */
    public WayPointExtensionPointRest extension;

    public byte[] extraData;

    public String wayPointType;

    public String getWayPointName() {
        return wayPointName;
    }

    public void setWayPointName(String value) {
        this.wayPointName = value;
    }

    public Integer getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }

    public void setEstimatedArrivalTime(Integer value) {
        this.estimatedArrivalTime = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public ArrayOfCustomAttributesRest getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributesRest value) {
        this.customAttributes = value;
    }

    public WayPointExtensionPointRest getExtension() {
        return extension;
    }

    public void setExtension(WayPointExtensionPointRest value) {
        this.extension = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

    /**
     * A null type reads as FOLLOW_ROUTE, so any caller of this getter sees that value for a way
     * point whose type was never set. The field itself stays null.
     */
    public String getWayPointType() {
        if (wayPointType == null) {
            return "FOLLOW_ROUTE";
        } else {
            return wayPointType;
        }
    }

    public void setWayPointType(String value) {
        this.wayPointType = value;
    }

}
