/*
 * Answers classification queries by reading the configurations held in the shared
 * ClassificationServiceStore. The three config getters pass the store's fields through unchanged,
 * so they return null until the store's initClassifications has run. Lookups by value or by name
 * scan the store's current classification list linearly on every call, with no index or cache. The
 * matches are combined into a Classification carrying name, value and colours. A missing
 * configuration or an unmatched key yields null parts rather than an exception.
 */
package com.privivio.sitaware.mobile.common.framework.classification.internal;

import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.framework.classification.model.Classification;
import com.privivio.sitaware.mobile.common.framework.classification.model.ClassificationColors;
import com.privivio.sitaware.mobile.common.framework.classification.model.ClassificationConfig;
import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;
import com.privivio.sitaware.mobile.common.framework.classification.model.SystemClassificationConfig;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The main implementation of {@link ClassificationService}
 */
@Singleton
public class ClassificationServiceImpl implements ClassificationService {

    private final ClassificationServiceStore classificationServiceStore;

    @Inject
    public ClassificationServiceImpl(ClassificationServiceStore classificationServiceStore) {
        this.classificationServiceStore = classificationServiceStore;
    }

    @Override
    public ClassificationConfig getWhitelistedClassificationConfig() {
        return classificationServiceStore.getWhitelistedClassificationConfig();
    }

    @Override
    public ClassificationConfig getClassificationConfig() {
        return classificationServiceStore.getClassificationConfig();
    }

    @Override
    public SystemClassificationConfig getSystemClassificationConfig() {
        return classificationServiceStore.getSystemClassificationDto();
    }

    /**
     * This always returns a SecurityClassification, even for an unknown value; the wrapped
     * Classification then has a null name and no colours set. prefix and postfix are passed
     * through as given.
     */
    @Override
    public SecurityClassification getSecurityClassification(Long classificationValue, String prefix, String postfix) {
        return new SecurityClassification(getClassification(classificationValue), prefix, postfix);
    }

    @Override
    public SecurityClassification getSecurityClassification(String classificationName, String prefix, String postfix) {
        return new SecurityClassification(getClassification(classificationName), prefix, postfix);
    }

    /**
     * Returns the name of the first classification whose value equals the argument, so with
     * duplicate values the earliest in the list wins. It returns null when none matches or when no
     * configuration is loaded.
     */
    @Override
    public String getClassificationName(Long classificationValue) {
        Collection<Classification> classifications = getClassifications();

        for (Classification classification : classifications) {
            if (classification.getValue().equals(classificationValue)) {
                return classification.getName();
            }
        }
        return null;
    }

    /**
     * Scans the list twice, once for colours and once for the name. For example, a list holding
     * value 3 named A with colours yields Classification(3, A) with both colours copied. Value 7,
     * not in the list, yields Classification(7, null) with colours left unset.
     */
    private Classification getClassification(Long classificationValue) {
        ClassificationColors colors = getClassificationColors(classificationValue);
        Classification classification = new Classification(classificationValue, getClassificationName(classificationValue));
        if (colors != null) {
            classification.setBackgroundColor(colors.getBackgroundColor());
            classification.setColor(colors.getTextColor());
        }
        return classification;
    }

    /**
     * Mirrors the value lookup: an unknown name gives a Classification with that name, a null
     * value and no colours.
     */
    private Classification getClassification(String classificationName) {
        ClassificationColors colors = getClassificationColors(classificationName);
        Classification classification = new Classification(getClassificationValue(classificationName), classificationName);
        if (colors != null) {
            classification.setBackgroundColor(colors.getBackgroundColor());
            classification.setColor(colors.getTextColor());
        }
        return classification;
    }

    @Override
    public ClassificationColors getClassificationColors(Long classificationValue) {
        Collection<Classification> classifications = getClassifications();

        for (Classification classification : classifications) {
            if (classification.getValue().equals(classificationValue)) {
                return new ClassificationColors(classification.getColor(), classification.getBackgroundColor());
            }
        }
        return null;
    }

    /**
     * Matching uses equals against the argument, so names must match exactly, and the first entry
     * with that name wins.
     */
    private ClassificationColors getClassificationColors(String classificationName) {
        Collection<Classification> classifications = getClassifications();

        for (Classification classification : classifications) {
            if (classification.getName().equals(classificationName)) {
                return new ClassificationColors(classification.getColor(), classification.getBackgroundColor());
            }
        }
        return null;
    }

    /**
     * Returns null for an unknown name, and that null becomes the value of the Classification
     * built by getClassification(String).
     */
    private Long getClassificationValue(String classificationName) {
        Collection<Classification> classifications = getClassifications();
        for (Classification classification : classifications) {
            if (classification.getName().equals(classificationName)) {
                return classification.getValue();
            }
        }
        return null;
    }

    /**
     * Reads the store on every call rather than keeping the list, so lookups see configuration
     * loaded after construction. Both a null config and a null list become an empty list. The
     * loops above then need no null check and simply fall through to their null results.
     */
    private Collection<Classification> getClassifications() {
        ClassificationConfig classificationConfig = classificationServiceStore.getClassificationConfig();
        if (classificationConfig == null) {
            return Collections.emptyList();
        }

        Collection<Classification> classifications = classificationConfig.getClassifications();
        if (classifications == null) {
            return Collections.emptyList();
        }
        return classifications;
    }
}
