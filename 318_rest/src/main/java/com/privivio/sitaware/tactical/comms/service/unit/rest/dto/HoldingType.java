/*
 * Plain JSON data object that names a holding by name, category, three class levels and unit of
 * measure. It does no validation and does not override equals, so two instances with identical
 * fields compare unequal.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Data object that defines a holding by name, category, class hierarchy and unit of measure.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingType {
    private String name;
    private String category;
    /**
     * Named clazz because class is a Java keyword; under Jackson's default bean naming, getClazz
     * maps to a JSON property called "clazz".
     */
    private String clazz;
    private String subClass;
    private String subSubClass;
    private String unitOfMeasure;

    /**
     * No-argument constructor lets Jackson create the instance and then fill it through the
     * setters.
     */
    public HoldingType() {
        
    }
    
    /**
     * All six arguments are Strings in the order name, category, clazz, subClass, subSubClass,
     * unitOfMeasure, so swapping two of them still compiles and silently stores the wrong values.
     */
    public HoldingType(String name, String category, String clazz, String subClass, String subSubClass, String unitOfMeasure) {
        this.name = name;
        this.category = category;
        this.clazz = clazz;
        this.subClass = subClass;
        this.subSubClass = subSubClass;
        this.unitOfMeasure = unitOfMeasure;
    }
    
    public String getName() {
        return name;
    }
    public void setName(String value) {
        this.name = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }

    public String getSubClass() {
        return subClass;
    }

    public void setSubClass(String value) {
        this.subClass = value;
    }

    public String getSubSubClass() {
        return subSubClass;
    }

    public void setSubSubClass(String value) {
        this.subSubClass = value;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String value) {
        this.unitOfMeasure = value;
    }

}
