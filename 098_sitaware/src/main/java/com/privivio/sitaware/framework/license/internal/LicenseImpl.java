/*
 * Grants exactly the features it was built with; the copied set is immutable, so later changes to
 * the caller's collection have no effect.
 */
package com.privivio.sitaware.framework.license.internal;

import com.privivio.sitaware.framework.license.License;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A licence granting a set of features. It has no description and no expiration date.
 */
class LicenseImpl implements License {
    private final Set<String> features;

    LicenseImpl(Collection<String> features) {
        this.features = Collections.unmodifiableSet(new HashSet<String>(features));
    }

    @Override
    public boolean hasFeature(String feature) {
        if (feature == null) {
            return false;
        }
        // Splits on '|' (escaped, because split takes a regular expression) and trims each part,
        // so "a@1/x | b@1/y" is granted if either tag is in the set.
        for (String alternative : feature.split("\\|")) {
            if (features.contains(alternative.trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Date getExpirationDate() {
        return null;
    }
}
