/*
 * Defines one status item by index, a list of localized labels and a numeric value type.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusItem {

    private short index;

    /**
     * Created lazily by its getter with no setter, so labels are added to the returned list.
     */
    private List<LocalizedString> label;

    /**
     * A primitive long that defaults to 0 when unset, with no meaning for its values defined in
     * this class.
     */
    private long valueType;

    public short getIndex() {
        return this.index;
    }

    public void setIndex(short value) {
        this.index = value;
    }

    public List<LocalizedString> getLabel() {
        if (label == null) {
            label = new ArrayList<LocalizedString>();
        }
        return this.label;
    }

    public long getValueType() {
        return this.valueType;
    }

    public void setValueType(long value) {
        this.valueType = value;
    }

}
