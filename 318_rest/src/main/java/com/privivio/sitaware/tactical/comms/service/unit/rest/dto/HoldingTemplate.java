/*
 * Pairs one Holdings body with a collection of OrganizationalReference targets, forming the body
 * that sendTemplateToUnits accepts. One template can target many references, unlike HoldingReport,
 * which carries a single reference.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Class that contains data on a holding template, including the holdings element and the references the
 * template is for.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingTemplate {
    private Holdings holdings;
    private Collection<OrganizationalReference> reference;

    public HoldingTemplate() {
        
    }
    
    public HoldingTemplate(Holdings holdings, Collection<OrganizationalReference> reference) {
        this.holdings = holdings;
        this.reference = reference;
    }
    
    public Holdings getHoldings() {
        return holdings;
    }

    public void setHoldings(Holdings value) {
        holdings = value;
    }

    /**
     * Creates an empty ArrayList when the field is null, so callers can add targets directly and
     * never get null, even after a null was passed to the constructor or setReference.
     */
    public Collection<OrganizationalReference> getReference() {
        if (reference == null) {
            reference = new ArrayList<>();
        }

        return reference;
    }
    
    public void setReference(Collection<OrganizationalReference> value) {
        reference = value;
    }
    

}
