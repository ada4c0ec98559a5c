/*
 * Holds the settings of one hot button: its HotButtonType, preferred position, image file, the
 * priority for sent messages, the per-language message entries and the receivers. Instances are
 * plain mutable beans, and the two collections are stored and returned as given, not copied.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

import java.util.ArrayList;
import java.util.Collection;

public class HotButtonProperties extends PropertiesBase<HotButtonProperties>{
    /**
     * Hot button message priority type that can be used for sent messages
     */
    public enum HotButtonMessagePriorityType {
        Routine,
        Priority,
        Immediate,
        Flash
    }

    private HotButtonType type;
    private Integer buttonPreferredPosition;

    private String imageFilePathAndName;
    private HotButtonMessagePriorityType messagePriority;
    /**
     * Starts as an empty ArrayList for the no-arg constructor. The full constructor and
     * setMessages replace it with the caller's collection, which may be null.
     */
    private Collection<HotButtonMessages> messages = new ArrayList<>();

    /**
     * Has no initializer, so it stays null until a constructor argument or setReceivers sets it.
     */
    private Collection<String> receivers;

    public HotButtonProperties() {
        super(HotButtonProperties.class);
    }

    /**
     * Keeps references to the passed collections, so later changes by the caller show through
     * getMessages and getReceivers.
     */
    public HotButtonProperties(HotButtonType type, Integer buttonPreferredPosition, String imageFilePathAndName, HotButtonMessagePriorityType messagePriority, Collection<HotButtonMessages> messages, Collection<String> receivers) {
        super(HotButtonProperties.class);
        this.type = type;
        this.buttonPreferredPosition = buttonPreferredPosition;
        this.imageFilePathAndName = imageFilePathAndName;
        this.messagePriority = messagePriority;
        this.messages = messages;
        this.receivers = receivers;
    }

    public Integer getButtonPreferredPosition() {
        return buttonPreferredPosition;
    }

    public void setButtonPreferredPosition(Integer buttonPreferredPosition) {
        this.buttonPreferredPosition = buttonPreferredPosition;
    }

    public String getImageFilePathAndName() {
        return imageFilePathAndName;
    }

    public void setImageFilePathAndName(String imageFilePathAndName) {
        this.imageFilePathAndName = imageFilePathAndName;
    }

    public HotButtonMessagePriorityType getMessagePriority() {
        return messagePriority;
    }

    public void setMessagePriority(HotButtonMessagePriorityType messagePriority) {
        this.messagePriority = messagePriority;
    }

    /**
     * Returns the stored collection itself, so changes made through it alter this object.
     */
    public Collection<HotButtonMessages> getMessages() {
        return messages;
    }

    public void setMessages(Collection<HotButtonMessages> messages) {
        this.messages = messages;
    }

    public Collection<String> getReceivers() {
        return receivers;
    }

    public void setReceivers(Collection<String> receivers) {
        this.receivers = receivers;
    }

    public void setType(HotButtonType type) {
        this.type = type;
    }

    public HotButtonType getType() {
        return type;
    }
}
