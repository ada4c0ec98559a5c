/*
 * Jackson bean describing a chat room by classification, name, prefix and postfix strings,
 * password and static flags, custom attributes and a further ExtensionPoint. Its state is just the
 * eight fields, each written by the full constructor or its setter and returned unchanged by its
 * getter. No field depends on another.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomExtensionPoint1 {

    /**
     * Boxed Integer, so an absent classification stays null rather than becoming 0, while the two
     * boolean flags below are primitives and read as false when missing from the JSON.
     */
    private Integer classificationValue;
    private String name;
    private String prefix;
    private String postfix;
    private boolean passwordProtected;
    private boolean staticChatRoom;
    private ArrayOfCustomAttributes arrayOfCustomAttributes;
    private ExtensionPoint extension;

    public ChatRoomExtensionPoint1() {
    }

    /**
     * Assigns every argument directly; the boolean parameters are primitives and need a value,
     * while the object arguments may be null.
     */
    public ChatRoomExtensionPoint1(Integer classificationValue, String name, String prefix, String postfix, boolean passwordProtected, boolean staticChatRoom, ArrayOfCustomAttributes arrayOfCustomAttributes, ExtensionPoint extension) {
        this.classificationValue = classificationValue;
        this.name = name;
        this.prefix = prefix;
        this.postfix = postfix;
        this.passwordProtected = passwordProtected;
        this.staticChatRoom = staticChatRoom;
        this.arrayOfCustomAttributes = arrayOfCustomAttributes;
        this.extension = extension;
    }

    public Integer getClassificationValue() {
        return classificationValue;
    }

    public void setClassificationValue(Integer value) {
        this.classificationValue = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String value) {
        this.postfix = value;
    }

    /**
     * Jackson derives the JSON property name passwordProtected from this is-prefixed getter of a
     * primitive boolean, and likewise staticChatRoom below.
     */
    public boolean isPasswordProtected() {
        return passwordProtected;
    }

    public void setPasswordProtected(boolean value) {
        this.passwordProtected = value;
    }

    public boolean isStaticChatRoom() {
        return staticChatRoom;
    }

    public void setStaticChatRoom(boolean value) {
        this.staticChatRoom = value;
    }

    /**
     * Returns the holder as stored, which may be null; its entry list is created on demand only by
     * getCustomAttributeEntries.
     */
    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    public ExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }
}
