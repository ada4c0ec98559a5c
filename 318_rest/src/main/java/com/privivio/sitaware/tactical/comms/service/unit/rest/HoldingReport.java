/*
 * Pairs a set of holdings with the single organizational reference they are reported for.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingReport {

    private Holdings holdings;

    /**
     * Declared as the base type, so a CallsignReference or UnitReference instance can be held
     * here.
     */
    private OrganizationalReference reference;

    public HoldingReport() {

    }

    /**
     * Stores both arguments as given, and either may be null.
     */
    public HoldingReport(Holdings holdings, OrganizationalReference reference) {
        this.holdings = holdings;
        this.reference = reference;
    }

    public Holdings getHoldings() {
        return this.holdings;
    }

    public void setHoldings(Holdings value) {
        this.holdings = value;
    }

    public OrganizationalReference getReference() {
        return this.reference;
    }

    public void setReference(OrganizationalReference value) {
        this.reference = value;
    }

}
