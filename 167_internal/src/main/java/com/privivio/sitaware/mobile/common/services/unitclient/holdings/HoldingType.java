/*
 * Data object for one holding type: an id, a name, a category, three levels of class and a unit of
 * measure. The no-argument constructor and the setters let a JSON mapper build it. The
 * six-argument constructor leaves id null, so a caller gives it an id through setId afterwards.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.holdings;

import java.io.Serializable;
import java.util.UUID;

/**
 * A type of holding (supply), such as a kind of fuel or ammunition, and its unit of measure.
 */
public class HoldingType implements Serializable {
    /**
     * Null until setId is called; the types endpoint returns it as a string.
     */
    private UUID id;
    private String name;
    private String category;
    /**
     * Classification below the category. The loader test's holdings file gives class III and
     * subclass Bulk and no third level.
     */
    private String holdingClass;
    private String holdingSubclass;
    private String holdingSubSubClass;
    /**
     * Measure that a reported value is counted in, such as l in the loader test.
     */
    private String unitOfMeasure;

    public HoldingType() {
    }

    /**
     * Sets every field except id.
     */
    public HoldingType(String name, String category, String holdingClass, String holdingSubclass,
            String holdingSubSubClass, String unitOfMeasure) {
        this.name = name;
        this.category = category;
        this.holdingClass = holdingClass;
        this.holdingSubclass = holdingSubclass;
        this.holdingSubSubClass = holdingSubSubClass;
        this.unitOfMeasure = unitOfMeasure;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHoldingClass() {
        return holdingClass;
    }

    public void setHoldingClass(String holdingClass) {
        this.holdingClass = holdingClass;
    }

    public String getHoldingSubclass() {
        return holdingSubclass;
    }

    public void setHoldingSubclass(String holdingSubclass) {
        this.holdingSubclass = holdingSubclass;
    }

    public String getHoldingSubSubClass() {
        return holdingSubSubClass;
    }

    public void setHoldingSubSubClass(String holdingSubSubClass) {
        this.holdingSubSubClass = holdingSubSubClass;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }
}
