/*
 * Mutable bean for one classification level: a numeric value, a name, and a foreground and
 * background colour string, each with a getter and setter. It is Serializable and has a
 * no-argument constructor, so it can also be built field by field through the setters.
 */
package com.privivio.sitaware.mobile.common.framework.classification.model;

import java.io.Serializable;

/**
 * A security classification level: its value, its name and the colours it is shown in.
 */
public class Classification implements Serializable {

    private Long value;
    private String name;
    private String color;
    private String backgroundColor;

    /**
     * Leaves every field null until the setters fill them.
     */
    public Classification() {
    }

    /**
     * Leaves both colours null.
     */
    public Classification(Long value, String name) {
        this.value = value;
        this.name = name;
    }

    public Classification(Long value, String name, String color, String backgroundColor) {
        // Delegates value and name to the two-argument constructor, then sets the colours.
        this(value, name);
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
