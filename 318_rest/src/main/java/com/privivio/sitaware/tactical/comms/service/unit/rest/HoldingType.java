/*
 * Describes a kind of holding by name, a category with three class levels below it, and the unit
 * it is measured in. All of these are plain strings that may be null.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingType {

    private String name;

    private String category;

    /**
     * Named clazz because class is a reserved word in Java, and its JSON property follows the
     * getter name.
     */
    private String clazz;

    private String subClass;

    private String subSubClass;

    /**
     * Gives the unit in which a HoldingEntry value of this type is stated.
     */
    private String unitOfMeasure;

    public HoldingType() {

    }

    /**
     * The arguments run from broad to narrow: name, category, class, subclass and sub-subclass,
     * then the unit of measure. Swapping same-typed strings will still compile.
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
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public String getClazz() {
        return this.clazz;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }

    public String getSubClass() {
        return this.subClass;
    }

    public void setSubClass(String value) {
        this.subClass = value;
    }

    public String getSubSubClass() {
        return this.subSubClass;
    }

    public void setSubSubClass(String value) {
        this.subSubClass = value;
    }

    public String getUnitOfMeasure() {
        return this.unitOfMeasure;
    }

    public void setUnitOfMeasure(String value) {
        this.unitOfMeasure = value;
    }

}
