/*
 * Maps the top-level object of the license terms file to its list of LicenseTerm entries, which
 * getLicenseTerms reads.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of license-terms.json: {"licenseTerms": [...]}.
 */
public class LicenseTermsWrapper implements LicenseWrapper {

    /**
     * Starts as an empty list, so JSON that lacks this key yields no terms rather than null.
     */
    private List<LicenseTerm> licenseTerms = new ArrayList<>();

    public List<LicenseTerm> getLicenseTerms() {
        return licenseTerms;
    }
}
