package com.privivio.sitaware.admin.core.api.model.hotbutton;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes
 * representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Erzeugt eine neue Instanz der {@link HotButtonDescriptorList }
     * 
     */
    public HotButtonDescriptorList createHotButtonDescriptorList() {
        // JAXB discovers this package's classes through this registry. Each method only returns a
        // new, empty instance.
        return new HotButtonDescriptorList();
    }

    /**
     * Erzeugt eine neue Instanz der {@link HotButtonDescriptor }
     * 
     */
    public HotButtonDescriptor createHotButtonDescriptor() {
        return new HotButtonDescriptor();
    }

    /**
     * Erzeugt eine neue Instanz der {@link HotButtonMessage }
     * 
     */
    public HotButtonMessage createHotButtonMessage() {
        // HotButtonMessage and RelayTransport have no root element, so they can only appear nested
        // inside a HotButtonDescriptor.
        return new HotButtonMessage();
    }

    /**
     * Erzeugt eine neue Instanz der {@link RelayTransport }
     * 
     */
    public RelayTransport createRelayTransport() {
        return new RelayTransport();
    }

    /**
     * Erzeugt eine neue Instanz der {@link Recipient }
     * 
     */
    public Recipient createRecipient() {
        // Recipient is listed separately because it is the base type of MessageRecipient and can
        // be created on its own.
        return new Recipient();
    }

    /**
     * Erzeugt eine neue Instanz der {@link MessageRecipient }
     * 
     */
    public MessageRecipient createMessageRecipient() {
        return new MessageRecipient();
    }

}
