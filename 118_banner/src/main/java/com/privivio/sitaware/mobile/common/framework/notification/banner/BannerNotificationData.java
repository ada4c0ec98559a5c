/*
 * Holds the content of one banner: a priority number, its text, and whether and under which
 * feature the text is to be translated.
 */
package com.privivio.sitaware.mobile.common.framework.notification.banner;

import java.io.Serializable;

public class BannerNotificationData implements Serializable {
    int priority;
    String text;
    /**
     * Defaults to false, so the no-argument and two-argument constructors leave translation off
     * and translateFeature null.
     */
    boolean translate = false;
    String translateFeature;

    public BannerNotificationData() {
    }

    /**
     * The severity argument is stored as the priority.
     */
    public BannerNotificationData(int severity, String text) {
        this.priority = severity;
        this.text = text;
    }

    public BannerNotificationData(int severity, String text, boolean translate, String translateFeature) {
        this.priority = severity;
        this.text = text;
        this.translate = translate;
        this.translateFeature = translateFeature;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Writes the same field that getPriority reads.
     */
    public void setPriority(int severity) {
        this.priority = severity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isTranslate() {
        return translate;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public String getTranslateFeature() {
        return translateFeature;
    }

    public void setTranslateFeature(String translateFeature) {
        this.translateFeature = translateFeature;
    }
}
