package com.privivio.sitaware.bm.messaging.internal;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the com.privivio.sitaware.bm.messaging.internal 
 * package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content.
 */
@XmlRegistry
public class ObjectFactory {

	
    /**
     * Creates a new instance of {@link Contact }
     * 
     */
    public Contact createContact() {
        // JAXB calls these no-argument factories, through @XmlRegistry, to create empty instances
        // before filling them from XML. Each call returns a new object.
        return new Contact();
    }

    /**
     * Creates a new instance of {@link AddressBook }
     * 
     */
    public AddressBook createAddressBook() {
        return new AddressBook();
    }

    /**
     * Creates a new instance of {@link ContactGroup }
     * 
     */
    public ContactGroup createContactGroup() {
        return new ContactGroup();
    }

}
