package com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models;

/**
 * A component together with one license term it is used under.
 */
public class License {

    private final LicenseComponent component;
    private final LicenseTerm term;

    public License(LicenseComponent component, LicenseTerm term) {
        this.component = component;
        this.term = term;
    }

    public LicenseComponent getComponent() {
        return component;
    }

    public LicenseTerm getTerm() {
        return term;
    }
}
