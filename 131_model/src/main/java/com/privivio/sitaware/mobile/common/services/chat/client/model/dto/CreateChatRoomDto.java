/*
 * Holds the name, security classification and optional password for a chat room to be created, as
 * a mutable bean; the password can only be given through its setter.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;

/**
 * Simple class to transport a new chatroom configuration
 */
public class CreateChatRoomDto {

    private String name;
    private SecurityClassification classification;
    private String password;

    public CreateChatRoomDto() { }

    public CreateChatRoomDto(String name) {
        this.name = name;
    }

    public CreateChatRoomDto(String name, SecurityClassification classification) {
        this.name = name;
        this.classification = classification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SecurityClassification getClassification() {
        return classification;
    }

    public void setClassification(SecurityClassification classification) {
        this.classification = classification;
    }

    public String getPassword() {
        // An empty password is reported as null, so callers see a single "no password" value: ""
        // gives null, null stays null, and "abc" is returned unchanged.
        return password == null || !password.isEmpty() ? password : null;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
