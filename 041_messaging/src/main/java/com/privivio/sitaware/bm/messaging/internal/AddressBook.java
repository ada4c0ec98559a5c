package com.privivio.sitaware.bm.messaging.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB reads and writes the fields directly, bypassing the lazy getters.
 * propOrder writes Contacts before ContactGroups in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "contacts",
    "contactGroups"
})
@XmlRootElement(name = "AddressBook")
public class AddressBook {

    @XmlElement(name = "Contacts")
    protected List<Contact> contacts;
    @XmlElement(name = "ContactGroups")
    protected List<ContactGroup> contactGroups;

    /**
     * Gets the value of the contacts property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the contacts property.</p>
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre> getContacts().add(newItem); </pre></p>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Contact }</p>
     *
     *
     * @return {@link List /}{@link Contact>}
     */
    public List<Contact> getContacts() {
        // The field stays null when the element is absent from the XML; it is replaced here so
        // callers never receive null.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        return this.contacts;
    }

    /**
     * Gets the value of the contactGroups property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the contactGroups property.</p>
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre> getContactGroups().add(newItem); </pre></p>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ContactGroup }</p>
     *
     *
     * @return {@link List /}{@link ContactGroup>}
     */
    public List<ContactGroup> getContactGroups() {
        // Same lazy creation as getContacts, for the same reason.
        if (contactGroups == null) {
            contactGroups = new ArrayList<>();
        }
        return this.contactGroups;
    }

}
