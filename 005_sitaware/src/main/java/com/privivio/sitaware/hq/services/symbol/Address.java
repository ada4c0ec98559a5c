package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * A communication address of a symbol and its type ordinate.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Address implements Serializable {

    private String text;
    private Integer type;

    public Address() {
    }

    public Address(String text, Integer type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public Integer getType() {
        return type;
    }
}
