/*
 * Mutable bean for one hot button: its label, image file name, preferred position and type, plus
 * the message it sends and its relay transport. Every field starts as null, or zero for the
 * position, until a setter fills it. It is Serializable, so its field types take part in
 * serialization too.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.models;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonType;
import com.privivio.sitaware.admin.core.api.model.hotbutton.RelayTransport;

import java.io.Serializable;

/**
 * A hot button: its label, image and position, and the message it sends.
 */
public class HotButtonDescriptor implements Serializable {

    /**
     * Holds subject, contents, recipients, priority and language of the preset message.
     */
    private HotButtonMessage message;
    private RelayTransport relayTransport;
    private String buttonLabel;
    private String buttonImageFile;
    /**
     * Zero until set; the test configuration gives 1.
     */
    private int buttonPreferredPosition;
    private HotButtonType type;

    public HotButtonMessage getMessage() {
        return message;
    }

    public void setMessage(HotButtonMessage message) {
        this.message = message;
    }

    public RelayTransport getRelayTransport() {
        return relayTransport;
    }

    public void setRelayTransport(RelayTransport relayTransport) {
        this.relayTransport = relayTransport;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getButtonImageFile() {
        return buttonImageFile;
    }

    public void setButtonImageFile(String buttonImageFile) {
        this.buttonImageFile = buttonImageFile;
    }

    public int getButtonPreferredPosition() {
        return buttonPreferredPosition;
    }

    public void setButtonPreferredPosition(int buttonPreferredPosition) {
        this.buttonPreferredPosition = buttonPreferredPosition;
    }

    public HotButtonType getType() {
        return type;
    }

    public void setType(HotButtonType type) {
        this.type = type;
    }
}
