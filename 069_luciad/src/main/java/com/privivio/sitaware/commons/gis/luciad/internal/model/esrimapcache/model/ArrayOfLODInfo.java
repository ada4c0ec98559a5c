/*
 * Holds the repeated LODInfo elements of an ArrayOfLODInfo XML type, which JAXB binds straight
 * onto the field, so unmarshalling needs no setter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class representing ArrayOfLODInfo from ESRI map cache XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfLODInfo", propOrder = {"LODInfo"})
public class ArrayOfLODInfo {
    @XmlElement(name = "LODInfo")
    protected List<LODInfo> LODInfo;

    // Stores the given list reference as is, so later changes to that list show through this
    // object.
    public ArrayOfLODInfo(List<LODInfo> LODInfo) {
        this.LODInfo = LODInfo;
    }

    public ArrayOfLODInfo() {
    }

    /**
     * Get Level of detail info.
     * @return LOD info.
     */
    public List<LODInfo> getLODInfo() {
        // Creates an empty list on first access, so callers never get null, even when the XML had
        // no LODInfo children.
        if (LODInfo == null) {
            LODInfo = new ArrayList<>();
        }
        return this.LODInfo;
    }

}
