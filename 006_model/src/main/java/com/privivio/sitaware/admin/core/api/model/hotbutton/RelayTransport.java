package com.privivio.sitaware.admin.core.api.model.hotbutton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-klasse für RelayTransport complex type.
 * 
 * <p>
 * Das folgende Schemafragment spezifiziert, welcher Content in dieser Klasse erwartet wird.
 * 
 * <pre>
 * &lt;complexType name="RelayTransport"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="RelayReceiver" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="disconnectIfActive" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="sendOwnPosition" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelayTransport", propOrder = {
    "relayReceiver"
})
public class RelayTransport
    implements Serializable
{

    private static final long serialVersionUID = 442L;
    // Each string becomes one RelayReceiver element, and zero or more are allowed. There is no
    // setter, so callers add receivers through getRelayReceiver.
    @XmlElement(name = "RelayReceiver")
    protected List<String> relayReceiver;
    // Both flags are primitive booleans, so they are always written. A missing attribute reads
    // back as false, the same as an explicit false.
    @XmlAttribute(name = "disconnectIfActive", required = true)
    protected boolean disconnectIfActive;
    @XmlAttribute(name = "sendOwnPosition", required = true)
    protected boolean sendOwnPosition;

    /**
     * Gibt den Wert der relayReceiver-Eigenschaft zurück.
     * 
     * <p>
     * Dies ist eine Live Liste (nicht reiner Getter), wo Änderungen widerspiegelt werden, wenn die Liste geändert wird.
     * <p>
     * Für Objekte des Typs {@link String }
     * 
     */
    public List<String> getRelayReceiver() {
        // The list is created lazily so callers never receive null. The returned list is the one
        // that gets marshalled.
        if (relayReceiver == null) {
            relayReceiver = new ArrayList<String>();
        }
        return this.relayReceiver;
    }

    /**
     * Ruft den Wert der disconnectIfActive-Eigenschaft ab.
     * 
     */
    public boolean isDisconnectIfActive() {
        return disconnectIfActive;
    }

    /**
     * Legt den Wert der disconnectIfActive-Eigenschaft fest.
     * 
     */
    public void setDisconnectIfActive(boolean value) {
        this.disconnectIfActive = value;
    }

    /**
     * Ruft den Wert der sendOwnPosition-Eigenschaft ab.
     * 
     */
    public boolean isSendOwnPosition() {
        return sendOwnPosition;
    }

    /**
     * Legt den Wert der sendOwnPosition-Eigenschaft fest.
     * 
     */
    public void setSendOwnPosition(boolean value) {
        this.sendOwnPosition = value;
    }

}
