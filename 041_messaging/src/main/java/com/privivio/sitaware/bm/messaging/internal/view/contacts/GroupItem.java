/*
 * Wraps a group of contacts as a list item, so a group can sit in the same lists as single
 * contacts. Each constructor fills the name and a list of member ContactItems from a different
 * source: another GroupItem, a provider Group, an internal ContactGroup or a bare name. Every
 * constructor implicitly runs ContactItem's no-argument constructor, so the provider address type
 * is ChatRoomProviderAddress and no prefix is set, leaving names stored unchanged.
 */
package com.privivio.sitaware.bm.messaging.internal.view.contacts;

import com.privivio.sitaware.bm.messaging.contacts.ContactsConverter;
import com.privivio.sitaware.bm.messaging.contacts.Group;
import com.privivio.sitaware.bm.messaging.internal.Contact;
import com.privivio.sitaware.bm.messaging.internal.ContactGroup;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookProviderAddress;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

/**
 * GroupItem. Data structure to hold information about multiple contacts.
 */
public class GroupItem extends ContactItem {

    private Group<? extends ProviderAddress> group;
    private List<ContactItem> contacts;

    /**
     * Constructor from other group item.
     * @param group the group item to copy from.
     */
    public GroupItem(GroupItem group) {
        setName(group.getName());
        setLastUsed(group.getLastUsed());
        setSelected(group.isSelected());
        setGraphic(group.getGraphic());
        // The list is copied, but the ContactItem objects in it are shared with the source group.
        setContacts(new ArrayList<>(group.getContacts()));
    }

    /**
     * Constructor from BM group.
     * @param group A BM group to convert from.
     */
    public GroupItem(Group<? extends ProviderAddress> group) {
        this.group = group;

        setName(group.getName());
        setIcon(group.getIcon());
        setGraphic(group.getGraphic());
        setContacts(ContactsConverter.toContactItems(group.getContactList()));
    }

    /**
     * Constructor of GroupItem based on a contact group.
     * @param group ContactGroup to convert from.
     */
    public GroupItem(ContactGroup group) {
        setName(group.getName());
        setLastUsed(null);
        setSelected(false);

        List<Contact> contacts = group.getContacts();
        List<ContactItem> contactItems = new ArrayList<>(contacts.size());
        for (Contact contact : contacts) {
            // Each member gets an address-book address built from its name only, so its provider
            // address type is AddressBookProviderAddress.
            contactItems.add(new ContactItem(new AddressBookProviderAddress(contact.getName(), null, null)));
        }

        setContacts(contactItems);
    }

    public GroupItem(String name) {
        setName(name);
        setContacts(new ArrayList<>());
    }

    public List<ContactItem> getContacts() {
        // Returns the live list, so changes made by the caller change this group.
        return contacts;
    }

    public Group<? extends ProviderAddress> getGroup() {
        return group;
    }

    public List<String> getContactNames() {
        List<String> names = new ArrayList<>();
        for (ContactItem contact : getContacts()) {
            // Names come back as each item stores them, in list order, so an item with a prefix
            // yields its "#prefix:name" form.
            names.add(contact.getName());
        }
        return names;
    }

    public void setContacts(List<ContactItem> contacts) {
        if (contacts == null) {
            // Null is rejected here; a non-null list is stored without copying.
            throw new NullPointerException("Contacts list is null");
        }

        this.contacts = contacts;
    }

    @Override
    public Node getGraphic() {
        // Builds a new glyph on every call, ignoring any graphic passed to setGraphic.
        return GlyphReader.instance().getGlyph('\ue90e');
    }
}
