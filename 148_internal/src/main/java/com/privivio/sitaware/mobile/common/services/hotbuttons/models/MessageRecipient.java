package com.privivio.sitaware.mobile.common.services.hotbuttons.models;

import java.io.Serializable;

/**
 * A recipient of a hot button's message: a chat address name and type, and the classification to send with.
 */
public class MessageRecipient implements Serializable {

    private String name;
    private String type;
    private Integer classification;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }
}
