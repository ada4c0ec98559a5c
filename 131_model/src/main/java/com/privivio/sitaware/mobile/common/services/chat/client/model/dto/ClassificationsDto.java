/*
 * Carries a collection of classifications together with two string collections, prefixes and
 * postfixes, as a mutable bean with a no-argument constructor and setters. Its one piece of logic
 * maps a value back to a classification name by scanning the collection, and equality and hashing
 * cover all three fields.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.privivio.sitaware.mobile.common.framework.classification.model.Classification;

import java.util.Collection;
import java.util.Objects;

/**
 * Simple class to transport classifications and string enforcement alternatives
 */
public class ClassificationsDto {

    private Collection<Classification> classifications;

    private Collection<String> prefixes;

    private Collection<String> postfixes;

    public ClassificationsDto() {
    }

    public ClassificationsDto(Collection<Classification> classifications, Collection<String> prefixes, Collection<String> postfixes) {
        this.classifications = classifications;
        this.prefixes = prefixes;
        this.postfixes = postfixes;
    }

    public Collection<Classification> getClassifications() {
        return classifications;
    }

    public void setClassifications(Collection<Classification> classifications) {
        this.classifications = classifications;
    }

    /**
     * Gets a classifications name based on the classifications enforced value.
     * @param value an enforced classification value.
     * @return the classification name.
     */
    public String getClassificationNameByValue(Long value) {
        // Scans the collection in order and returns the name of the first classification whose
        // value equals the argument, so if two share a value the earlier one in iteration order
        // wins. The classifications collection must be set first, because iterating a null
        // collection throws NullPointerException.
        for (Classification classification: classifications) {
            if (classification.getValue().equals(value)) {
                return classification.getName();
            }
        }
        // Also reached when the collection is empty or the argument is null, since equals on a
        // present value never matches null.
        return null;
    }

    public Collection<String> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(Collection<String> prefixes) {
        this.prefixes = prefixes;
    }

    public Collection<String> getPostfixes() {
        return postfixes;
    }

    public void setPostfixes(Collection<String> postfixes) {
        this.postfixes = postfixes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ClassificationsDto that = (ClassificationsDto) o;
        return Objects.equals(classifications, that.classifications) &&
                Objects.equals(prefixes, that.prefixes) &&
                Objects.equals(postfixes, that.postfixes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classifications, prefixes, postfixes);
    }

}
