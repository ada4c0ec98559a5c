/*
 * Mutable bean whose chainable setters assign a field and return this, so a driver can be
 * described in one expression; nothing is validated.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model;

import java.util.List;

/**
 * A feed driver and the template of the options a feed of this driver is configured with.
 */
public class FeedDriverDto {

    private String id;
    private String name;
    /**
     * The list is stored and returned by reference, not copied, and is null until set; its order
     * is whatever the caller gave.
     */
    private List<FeedOptionTemplateDto> feedConfigurationTemplate;

    public FeedDriverDto id(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FeedDriverDto name(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FeedDriverDto feedConfigurationTemplate(List<FeedOptionTemplateDto> feedConfigurationTemplate) {
        this.feedConfigurationTemplate = feedConfigurationTemplate;
        return this;
    }

    public List<FeedOptionTemplateDto> getFeedConfigurationTemplate() {
        return feedConfigurationTemplate;
    }

    public void setFeedConfigurationTemplate(List<FeedOptionTemplateDto> feedConfigurationTemplate) {
        this.feedConfigurationTemplate = feedConfigurationTemplate;
    }
}
