/*
 * Read-only access to classification data already translated for one display locale: prefix and
 * postfix markings, all classification values, and the subset a whitelist allows.
 */
package com.privivio.sitaware.framework.classification;

import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.utility.types.LocalizedType;

import java.util.Collection;
import java.util.Set;

public interface ClassificationsProvider {

    Collection<LocalizedType<Fixes>> getLocalizedPrefixes();

    Collection<LocalizedType<Fixes>> getLocalizedPostfixes();

    Collection<LocalizedType<LimitedSystemClassificationValue>> getLocalizedClassifications();

    Collection<LocalizedType<LimitedSystemClassificationValue>> getWhitelistedLocalizedClassifications();

    /**
     * Ids of the whitelisted classifications as a set, for quick membership checks.
     */
    Set<Long> getCachedWhitelistedClassificationIds();
}
