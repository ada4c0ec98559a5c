/*
 * Keeps the three parts of a classification (prefix, classification and postfix), each with a name
 * and a translation, plus a numeric id. Names and translations sit in two insertion-ordered maps
 * keyed by a private enum and preloaded in prefix, classification, postfix order. Because of that
 * preloading, the joined translation always comes out in that order. Equality and hashing use the
 * id and the prefix and postfix names, while sorting uses only the id.
 */
package com.privivio.sitaware.framework.classification.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ClassificationHolder implements Serializable, Comparable<ClassificationHolder> {

    /**
     * Both maps hold all three enum keys from construction on, with null for an unset part; the
     * setters only replace values.
     */
    private Map<ClassificationParts, String> names;
    private Map<ClassificationParts, String> translations;

    private Integer classificationId;

    /**
     * Cache of the last joined text; getTranslatedClassification overwrites it on every call, so a
     * value stored through the setter is lost at the next get.
     */
    private String translatedClassification;

    private enum ClassificationParts {
        PREFIX, CLASSIFICATION, POSTFIX
    }

    public ClassificationHolder() {
        initNames();
        initTranslations();
    }

    private void initTranslations() {
        // Inserting the keys here fixes their iteration order: a later put on an existing
        // LinkedHashMap key keeps its position, whatever order the setters run in.
        translations = new LinkedHashMap<>(3);
        translations.put(ClassificationParts.PREFIX, null);
        translations.put(ClassificationParts.CLASSIFICATION, null);
        translations.put(ClassificationParts.POSTFIX, null);
    }

    private void initNames() {
        names = new LinkedHashMap<>(3);
        names.put(ClassificationParts.PREFIX, null);
        names.put(ClassificationParts.CLASSIFICATION, null);
        names.put(ClassificationParts.POSTFIX, null);
    }

    public String getPrefixName() {
        return names.get(ClassificationParts.PREFIX);
    }

    public void setPrefixName(String prefixName) {
        names.put(ClassificationParts.PREFIX, prefixName);
    }

    public String getPrefixTranslation() {
        return translations.get(ClassificationParts.PREFIX);
    }

    public void setPrefixTranslation(String prefixTranslation) {
        translations.put(ClassificationParts.PREFIX, prefixTranslation);
    }

    public String getPostfixName() {
        return names.get(ClassificationParts.POSTFIX);
    }

    public void setPostfixName(String postfixName) {
        names.put(ClassificationParts.POSTFIX, postfixName);
    }

    public String getPostfixTranslation() {
        return translations.get(ClassificationParts.POSTFIX);
    }

    public void setPostfixTranslation(String postfixTranslation) {
        translations.put(ClassificationParts.POSTFIX, postfixTranslation);
    }

    public Integer getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(Integer classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return names.get(ClassificationParts.CLASSIFICATION);
    }

    public void setClassificationName(String classificationName) {
        names.put(ClassificationParts.CLASSIFICATION, classificationName);
    }

    public String getClassificationTranslation() {
        return translations.get(ClassificationParts.CLASSIFICATION);
    }

    public void setClassificationTranslation(String classificationTranslation) {
        translations.put(ClassificationParts.CLASSIFICATION, classificationTranslation);
    }

    /**
     * Joins the non-blank translations with single spaces, stores the result in the cache field
     * and returns it; if every part is blank or null the result is an empty string.
     */
    public String getTranslatedClassification() {
        StringBuilder classification = new StringBuilder();

        for (String translation : translations.values()) {
            // A blank or null part adds neither text nor a space, so it leaves no gap: prefix "X",
            // blank classification and postfix "Y" build "X Y ".
            classification.append(StringUtils.isNotBlank(translation) ? translation : "");
            classification.append(StringUtils.isNotBlank(translation) ? " " : "");
        }

        // Trimming drops the trailing space after the last non-blank part, turning "X Y " into "X
        // Y", and also strips outer whitespace of the first and last translations.
        translatedClassification = classification.toString().trim();
        return translatedClassification;
    }

    public void setTranslatedClassification(String translatedClassification) {
        this.translatedClassification = translatedClassification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClassificationHolder)) return false;

        ClassificationHolder that = (ClassificationHolder) o;

        // The classification name and all translations take no part here, so holders with the same
        // id, prefix name and postfix name are equal even when their classification names differ.
        return new EqualsBuilder()
                .append(getClassificationId(), that.getClassificationId())
                .append(names.get(ClassificationParts.PREFIX), that.names.get(ClassificationParts.PREFIX))
                .append(names.get(ClassificationParts.POSTFIX), that.names.get(ClassificationParts.POSTFIX))
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three values that equals compares, so equal holders get equal hash
        // codes.
        return new HashCodeBuilder().append(getClassificationId())
                .append(names.get(ClassificationParts.PREFIX))
                .append(names.get(ClassificationParts.POSTFIX))
                .hashCode();
    }

    @Override
    public int compareTo(ClassificationHolder o) {
        // Orders by classification id, smaller first; both ids must be set, since unboxing a null
        // Integer throws a NullPointerException.
        return this.getClassificationId() - o.getClassificationId();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("prefixName", names.get(ClassificationParts.PREFIX))
                .append("prefixTranslation", translations.get(ClassificationParts.PREFIX))
                .append("postfixName", names.get(ClassificationParts.POSTFIX))
                .append("postfixTranslation", translations.get(ClassificationParts.POSTFIX))
                .append("classificationId", classificationId)
                .append("classificationName", names.get(ClassificationParts.CLASSIFICATION))
                .append("classificationTranslation", translations.get(ClassificationParts.CLASSIFICATION))
                .toString();
    }
}
