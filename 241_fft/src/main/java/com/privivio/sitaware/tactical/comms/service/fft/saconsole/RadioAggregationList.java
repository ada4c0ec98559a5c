package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Holds a collection of RadioAggregations used for serialization over REST in the response content.
 */
@Deprecated
@XmlRootElement(name = "list")
@XmlAccessorType(XmlAccessType.FIELD)
public class RadioAggregationList {

    /**
     * Each entry is written as a repeated "radioAggregation" element with no wrapper, bound
     * through the field.
     */
    @XmlElement(name = "radioAggregation")
    private List<RadioAggregation> radioAggregations;

    /**
     * Non argument constructor.
     */
	@Deprecated
    public RadioAggregationList() {
    }

    /**
     * @param radioAggregations Collection of <code>RadioAggregation</code>
     */
	@Deprecated
    public RadioAggregationList(List<RadioAggregation> radioAggregations) {
        // The given list is kept as is, so later changes by the caller show up here.
        this.radioAggregations = radioAggregations;
    }
    
    /**
     * @return List of <code>RadioAggregation</code>.
     */
	@Deprecated
    public Collection<RadioAggregation> getRadioAggregations() {
        if (radioAggregations == null) {
            // An empty list replaces null, including a null passed to the setter. The returned
            // collection is the live field, so adding to it changes this object.
            radioAggregations = new LinkedList<>();
        }
        
        return radioAggregations;
    }

    /**
     * @param radioAggregations List of <code>RadioAggregation</code>.
     */
	@Deprecated
    public void setRadioAggregations(List<RadioAggregation> radioAggregations) {
        this.radioAggregations = radioAggregations;
    }    
}
