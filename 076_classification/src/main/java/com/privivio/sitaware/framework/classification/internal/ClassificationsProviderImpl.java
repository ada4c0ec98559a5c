/*
 * Holds the localized prefixes, postfixes and classification values for one locale; the nested
 * builder fills them once and afterwards they are only read. ClassificationAdapterBuilder creates
 * an empty instance. Each of its with-methods translates its input through
 * ClassificationTranslator and localizes every entry to the builder's locale, and build hands back
 * that same instance. The getters never return null: unset lists read as empty, and a missing
 * whitelist falls back to the full classification list. The set of whitelisted ids is computed
 * lazily on the first request and kept.
 */
package com.privivio.sitaware.framework.classification.internal;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.model.Classifications;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.util.ClassificationTranslator;
import com.privivio.sitaware.framework.utility.types.LocalizedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ClassificationsProviderImpl implements ClassificationsProvider {

    /**
     * These stay null until the builder sets them; the getters turn null into an empty list.
     */
    private Collection<LocalizedType<Fixes>> translatedPrefixes;
    private Collection<LocalizedType<Fixes>> translatedPostfixes;
    private Collection<LocalizedType<LimitedSystemClassificationValue>> translatedClassifications;
    /**
     * Null means no whitelist applies, so every classification counts as allowed; an empty list
     * means the whitelist matched nothing.
     */
    private Collection<LocalizedType<LimitedSystemClassificationValue>> whitelistedClassifications;
    /**
     * Built on the first call to getCachedWhitelistedClassificationIds and never refreshed.
     */
    private Set<Long> cachedWhitelistedClassificationIds;

    /**
     * Only the builder creates instances.
     */
    private ClassificationsProviderImpl(){
    }

    @Override
    public Collection<LocalizedType<Fixes>> getLocalizedPrefixes() {
        return translatedPrefixes != null ? translatedPrefixes : Collections.emptyList();
    }

    @Override
    public Collection<LocalizedType<Fixes>> getLocalizedPostfixes() {
        return translatedPostfixes != null ? translatedPostfixes : Collections.emptyList();
    }

    @Override
    public Collection<LocalizedType<LimitedSystemClassificationValue>> getLocalizedClassifications() {
        return translatedClassifications != null ? translatedClassifications : Collections.emptyList();
    }

    @Override
    public Collection<LocalizedType<LimitedSystemClassificationValue>> getWhitelistedLocalizedClassifications(){
        // Example: with ids [1,2] whitelisted and classifications 1, 2 and 3, this returns 1 and
        // 2; with no whitelist given, it returns 1, 2 and 3.
        return whitelistedClassifications != null ? whitelistedClassifications : getLocalizedClassifications();
    }

    @Override
    public Set<Long> getCachedWhitelistedClassificationIds() {
        if(getWhitelistedLocalizedClassifications() == null) {
            return Collections.emptySet();
        }
        // Ids are read through getType().getId(), so duplicate ids collapse into one entry.
        if (cachedWhitelistedClassificationIds == null) {
            cachedWhitelistedClassificationIds = new HashSet<>();
            for (LocalizedType<LimitedSystemClassificationValue> classificationType : getWhitelistedLocalizedClassifications()) {
                cachedWhitelistedClassificationIds.add(classificationType.getType().getId());
            }
        }
        return cachedWhitelistedClassificationIds;
    }

    public static class ClassificationAdapterBuilder {

        /**
         * The builder fills this one instance directly through its private fields, and build
         * returns it rather than a copy.
         */
        private final ClassificationsProviderImpl classificationAdapter = new ClassificationsProviderImpl();
        private final Locale locale;

        public ClassificationAdapterBuilder(Locale locale) {
            this.locale = locale;
        }

        /**
         * Classifications here is the model type read from the internal schema. Only the first
         * call has an effect: once the list is set, later calls are ignored, including their
         * whitelist. A null input or a null classification list gives an empty list.
         */
        public ClassificationAdapterBuilder withClassifications(Classifications classifications, List<Long> whitelistedClassificationIds) {
            if (classificationAdapter.translatedClassifications == null) {
                classificationAdapter.translatedClassifications = classifications != null && classifications.getClassification() != null
                        ? getLocalizedClassifications(classifications.getClassification(), locale)
                        : Collections.emptyList();
                // Must run after the list above is set, because the filter reads it.
                setWhitelistedClassifications(whitelistedClassificationIds);
            }
            return this;
        }

        private void setWhitelistedClassifications(List<Long> whitelistedClassificationIds){
            // With no classifications, or with a null or empty whitelist,
            // whitelistedClassifications stays null, which the getter treats as allow-all.
            if(classificationAdapter.translatedClassifications != null && !classificationAdapter.translatedClassifications.isEmpty() && whitelistedClassificationIds != null && !whitelistedClassificationIds.isEmpty()) {
                Collection<LocalizedType<LimitedSystemClassificationValue>> filteredClassifications = new ArrayList<>(whitelistedClassificationIds.size());
                for (LocalizedType<LimitedSystemClassificationValue> classificationValue : classificationAdapter.translatedClassifications) {
                    // The result keeps the translated order, not the whitelist order; whitelist
                    // ids with no matching classification are dropped without notice.
                    if (whitelistedClassificationIds.contains(classificationValue.getType().getId())) {
                        filteredClassifications.add(classificationValue);
                    }
                }
                classificationAdapter.whitelistedClassifications = filteredClassifications;
            }
        }

        /**
         * The first call wins; a null collection yields an empty list rather than leaving the
         * field unset.
         */
        public ClassificationAdapterBuilder withPrefixes(Collection<Fixes> prefixes) {
            if (classificationAdapter.translatedPrefixes == null) {
                classificationAdapter.translatedPrefixes = prefixes != null
                    ? getLocalizedFixesTypes(prefixes, locale)
                    : Collections.emptyList();
            }
            return this;
        }

        /**
         * Follows the same once-only rule as withPrefixes.
         */
        public ClassificationAdapterBuilder withPostfixes(Collection<Fixes> postfixes) {
            if (classificationAdapter.translatedPostfixes == null) {
                classificationAdapter.translatedPostfixes = postfixes != null
                    ? getLocalizedFixesTypes(postfixes, locale)
                    : Collections.emptyList();
            }
            return this;
        }

        public ClassificationsProvider build() {
            return classificationAdapter;
        }

        /**
         * Wraps each Fixes through ClassificationTranslator and localizes it to the locale,
         * keeping the input order and size.
         */
        private static List<LocalizedType<Fixes>> getLocalizedFixesTypes(Collection<Fixes> fixesTypes, Locale locale) {
            if (fixesTypes == null) {
                return Collections.emptyList();
            }

            List<LocalizedType<Fixes>> localizedTypes = new ArrayList<>(fixesTypes.size());
            for (Fixes type : fixesTypes) {
                LocalizedType<Fixes> localizedType = ClassificationTranslator.getLocalizedFixes(type);
                localizedType.localize(locale);
                localizedTypes.add(localizedType);
            }

            return localizedTypes;
        }

        /**
         * Uses the same translate-then-localize loop as getLocalizedFixesTypes, applied to
         * classification values.
         */
        private static Collection<LocalizedType<LimitedSystemClassificationValue>> getLocalizedClassifications(
                Collection<LimitedSystemClassificationValue> classificationValueList, Locale locale) {
            if (classificationValueList == null) {
                return Collections.emptyList();
            }

            List<LocalizedType<LimitedSystemClassificationValue>> localizedTypes = new ArrayList<>(classificationValueList.size());
            for (LimitedSystemClassificationValue classification : classificationValueList) {
                LocalizedType<LimitedSystemClassificationValue> localizedType = ClassificationTranslator.getLocalizedClassification(classification);
                localizedType.localize(locale);
                localizedTypes.add(localizedType);
            }

            return localizedTypes;
        }
    }
}
