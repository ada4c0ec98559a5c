/*
 * Chat text with the sender's call sign, sent as a Transmission and mapped by JAXB through its
 * fields under a CcmChatMessage root element, while the recipient, direction and time are held by
 * the Transmission base class.
 */
package com.privivio.sitaware.tactical.comms.service.ccm.message;

import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CcmChatMessage")
@XmlAccessorType(XmlAccessType.FIELD)
public class CcmChatMessage extends Transmission {

    private String callSign;

    private String message;

    /**
     * JAXB needs this no-argument constructor to create instances when unmarshalling, and both
     * fields stay null until they are set.
     */
    public CcmChatMessage() {
    }

    public CcmChatMessage(String callSign, RecipientId recipient, long transmissionTime, String message) {
        // This constructor always marks the message OUTGOING, so a chat built with it is one to be
        // sent.
        super(recipient, Transmission.Direction.OUTGOING, transmissionTime);
        this.callSign = callSign;
        this.message = message;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the base class's text follows after a space.
        return "CcmChatMessage{" + "callSign=" + callSign + ", message=" + message + '}' + " " + super.toString();
    }
}
