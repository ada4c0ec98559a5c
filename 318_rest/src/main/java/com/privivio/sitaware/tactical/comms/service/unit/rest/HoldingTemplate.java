/*
 * Pairs a set of holdings with a collection of organizational references, so one holdings layout
 * can apply to several references.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.Collection;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingTemplate {

    private Holdings holdings;

    /**
     * May hold any Collection passed to the setter or constructor, and the getter fills in an
     * ArrayList only when it is null.
     */
    private Collection<OrganizationalReference> reference;

    public HoldingTemplate() {

    }

    public HoldingTemplate(Holdings holdings, Collection<OrganizationalReference> reference) {
        this.holdings = holdings;
        this.reference = reference;
    }

    public Holdings getHoldings() {
        return this.holdings;
    }

    public void setHoldings(Holdings value) {
        this.holdings = value;
    }

    /**
     * Returns the stored collection, or a new empty ArrayList if it is null. Passing null to the
     * setter therefore makes the next call return a fresh empty list.
     */
    public Collection<OrganizationalReference> getReference() {
        if (reference == null) {
            reference = new ArrayList<OrganizationalReference>();
        }
        return this.reference;
    }

    public void setReference(Collection<OrganizationalReference> value) {
        this.reference = value;
    }

}
