package com.privivio.sitaware.bm.messaging.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A named group of contacts of the {@link AddressBook}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactGroup", propOrder = {
    "name",
    "contacts"
})
public class ContactGroup {

    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Contacts")
    protected List<Contact> contacts;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public List<Contact> getContacts() {
        // Created lazily, like the lists of AddressBook, so callers never receive null.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        return this.contacts;
    }

}
