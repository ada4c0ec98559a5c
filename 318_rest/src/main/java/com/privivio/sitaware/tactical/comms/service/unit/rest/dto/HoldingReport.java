package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class that contains data on a holdings report, including the DTO element Holdings and the reference
 * the report is for.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingReport {
    private Holdings holdings;
    /**
     * A report targets exactly one reference, unlike HoldingTemplate. The reference is
     * polymorphic, so its JSON must carry the organizationalReferenceType property.
     */
    private OrganizationalReference reference;

    public HoldingReport() {
        
    }
    
    public HoldingReport(Holdings holdings, OrganizationalReference reference) {
        this.holdings = holdings;
        this.reference = reference;
    }
    
    public Holdings getHoldings() {
        return holdings;
    }

    public void setHoldings(Holdings value) {
        holdings = value;
    }

    public OrganizationalReference getReference() {
        return reference;
    }

    public void setReference(OrganizationalReference value) {
        reference = value;
    }

}
