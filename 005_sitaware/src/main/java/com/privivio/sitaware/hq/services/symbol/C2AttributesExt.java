/*
 * Holds the mine content, the mine pattern and the occupation for a symbol. It is a plain holder
 * that Jackson serializes through its fields.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * Minefield contents and pattern (as ordinates) and the occupant of a battle position.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class C2AttributesExt implements Serializable {

    /**
     * Nullable Integers with no range check: any number or null is accepted, and null means the
     * value was not given.
     */
    private Integer mineContent;
    private Integer minePattern;
    private String occupation;

    public Integer getMineContent() {
        return mineContent;
    }

    public void setMineContent(Integer mineContent) {
        this.mineContent = mineContent;
    }

    public Integer getMinePattern() {
        return minePattern;
    }

    public void setMinePattern(Integer minePattern) {
        this.minePattern = minePattern;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
}
