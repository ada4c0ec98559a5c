/*
 * Holds the classifications and the prefix and postfix names offered to mobile clients. The static
 * from method flattens localized framework values into these plain lists: each classification
 * keeps its id, name and two colors, while each prefix or postfix keeps only its name. Equality
 * and hashing compare all three collections, so the result depends on each collection's own
 * equals.
 */
package com.privivio.sitaware.mobile.common.framework.classification.model;

import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.utility.types.LocalizedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * ClassificationConfig for mobile.
 */
public class ClassificationConfig {

    private final Collection<Classification> classifications;
    private final Collection<String> prefixes;
    private final Collection<String> postfixes;

    /**
     * The collections are stored as passed, not copied, so later changes to them show through the
     * getters.
     */
    public ClassificationConfig(Collection<Classification> classifications, Collection<String> prefixes, Collection<String> postfixes) {
        this.classifications = classifications;
        this.prefixes = prefixes;
        this.postfixes = postfixes;
    }

    /**
     * Unwraps each LocalizedType with getType. The output lists keep the input iteration order and
     * empty inputs give empty lists, while a null input collection throws NullPointerException at
     * its loop.
     */
    public static ClassificationConfig from(Collection<LocalizedType<LimitedSystemClassificationValue>> localizedClassifications,
        Collection<LocalizedType<Fixes>> localizedPrefixes, Collection<LocalizedType<Fixes>> localizedPostfixes) {

        Collection<Classification> classifications = new ArrayList<>();
        for (LocalizedType<LimitedSystemClassificationValue> classification : localizedClassifications) {
            LimitedSystemClassificationValue classificationType = classification.getType();
            // Arguments follow the Classification constructor order: id, name, text color,
            // background color.
            classifications.add(new Classification(classificationType.getId(), classificationType.getName(),
                classificationType.getColor(), classificationType.getBackgroundColor()));
        }

        Collection<String> prefixes = new ArrayList<>();
        for (LocalizedType<Fixes> prefix : localizedPrefixes) {
            // Only the name is kept; other data on the Fixes value is dropped.
            prefixes.add(prefix.getType().getName());
        }

        Collection<String> postfixes = new ArrayList<>();
        for (LocalizedType<Fixes> postfix : localizedPostfixes) {
            postfixes.add(postfix.getType().getName());
        }

        return new ClassificationConfig(classifications, prefixes, postfixes);
    }

    public Collection<Classification> getClassifications() {
        return classifications;
    }

    public Collection<String> getPrefixes() {
        return prefixes;
    }

    public Collection<String> getPostfixes() {
        return postfixes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClassificationConfig that = (ClassificationConfig) o;
        return Objects.equals(classifications, that.classifications) &&
            Objects.equals(prefixes, that.prefixes) &&
            Objects.equals(postfixes, that.postfixes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classifications, prefixes, postfixes);
    }
}
