/*
 * JSON data object describing one entry of a StatusConfiguration: a short index that Status values
 * refer back to, a list of localized labels, and a numeric value type code.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A StatusItem defines a status with its index, localized labels and value type.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusItem {
    /**
     * Same short type as Status.getIndex, so a Status carrying this number maps back to this item.
     */
    private short index;
    private List<LocalizedString> label;
    private long valueType;
    
    @ApiModelProperty(value = "Index for this status item which can be used to map the status items provided by "
            + "the unit service.")
    public short getIndex() {
        return index;
    }

    public void setIndex(short value) {
        index = value;
    }
    
    /**
     * There is no setter; labels are added by changing the returned list. The rule that an 'en'
     * entry must exist is not enforced here.
     */
    @ApiModelProperty(value = "Collection of localized strings for the status item. Must always contain one entry "
            + "for 'en' as locale.")
    public List<LocalizedString> getLabel() {
        // Created empty on first access, so getLabel never returns null.
        if (label == null) {
            label = new ArrayList<>();
        }

        return label;
    }
    
    /**
     * Accepts any long; nothing here limits it to the documented codes 0, 1 and 2.
     */
    @ApiModelProperty(value = "ValueType for this status item. The supported values are: "
            + "0 for states, 1 for percent and 2 for numeric values.")
    public long getValueType() {
        return valueType;
    }

    public void setValueType(long value) {
        valueType = value;
    }

}
