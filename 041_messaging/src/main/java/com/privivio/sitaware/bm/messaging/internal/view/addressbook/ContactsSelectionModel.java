package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.contacts.ContactsConverter;
import com.privivio.sitaware.bm.messaging.contacts.SelectionValidator;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.stream.Collectors;

/**
 * Manages the contact selection and correctness.
 *
 */
public class ContactsSelectionModel extends Observable {
    private final ContactsListProvider contactsListProvider;
    private final List<ContactItem> selectedContacts;
    private final SelectionValidator selectionValidator;

    /**
     * Creates a new instance of this class.
     */
    public ContactsSelectionModel(ContactsListProvider contactsListProvider, SelectionValidator selectionValidator) {
        this.contactsListProvider = contactsListProvider;
        this.selectionValidator = selectionValidator;

        selectedContacts = new ArrayList<>();
    }

    /**
     * Selects the contacts, call {@link #notifySelectionChanged()}
     * to notify all that change.
     * If {@code extractGroups} is true, groups contained in the contact items are extracted.
     *
     * @param contacts a list of contacts, notice that this will be not added but
     *                 matched to the existing ones
     */
    public void selectContacts(List<ContactItem> contacts, boolean extractGroups, boolean useDisplayName) {
        setSelectedContacts(contacts, extractGroups, useDisplayName);
        notifySelectionChanged();
    }

    /**
     * Set which contacts should be selected
     *
     * @param contacts      provided contacts, these should not be directly set as selected.
     *                      Instead find the actual selected contacts from all items.
     * @param extractGroups if true divide the provided contacts into groups when possible
     */
    public void setSelectedContacts(List<ContactItem> contacts, boolean extractGroups, boolean useDisplayName) {
        // Given items are matched to current selections or address book entries. They are used
        // directly only when no match exists.
        ContactsList selectedItems = getContactsPopulatedFromList(contacts, useDisplayName);

        if (extractGroups) {
            selectedItems.extractGroups(getExistingGroups());
        }

        // Every address book item gets its flag set from membership. After group extraction,
        // contacts replaced by their group become unselected and the group becomes selected.
        getAllContacts().forEach(item -> item.setSelected(selectedItems.contains(item)));

        // The old selection is cleared only now, because getContactsPopulatedFromList reads it to
        // reuse already selected instances.
        selectedContacts.clear();
        selectedContacts.addAll(selectedItems);
    }

    private List<GroupItem> getExistingGroups() {
        return contactsListProvider.getGroups()
                .stream()
                .filter(item -> item instanceof GroupItem)
                .map(item -> (GroupItem)item)
                .collect(Collectors.toList());
    }

    private ContactsList getContactsPopulatedFromList(List<ContactItem> contacts, boolean useDisplayName) {
        ContactsList resultingList = new ContactsList();

        ContactsList allContacts = getAllContacts();
        for (ContactItem contactItem : contacts) {
            boolean alreadySelected = false;
            // Matching is case-insensitive and does not stop at the first hit, so several selected
            // items with the same name are all added.
            for (ContactItem selectedContact : selectedContacts) {
                if (useDisplayName) {
                    if (selectedContact.getDisplayName().equalsIgnoreCase(contactItem.getDisplayName())) {
                        resultingList.add(selectedContact);
                        alreadySelected = true;
                    }
                } else {
                    if (selectedContact.getName().equalsIgnoreCase(contactItem.getName())) {
                        resultingList.add(selectedContact);
                        alreadySelected = true;
                    }
                }
            }

            // Lookup falls back to the address book. Failing that, the given item itself is kept,
            // so names unknown to the address book stay selected.
            if (!alreadySelected) {
                ContactItem existingItem;
                if (useDisplayName) {
                    existingItem = allContacts.getByDisplayName(contactItem.getDisplayName());
                } else {
                    existingItem = allContacts.getByName(contactItem.getName());
                }
                if (existingItem != null) {
                    existingItem.setSelected(true);
                    resultingList.add(existingItem);
                } else {
                    contactItem.setSelected(true);
                    resultingList.add(contactItem);
                }
            }
        }

        return resultingList;
    }

    /**
     * Sets selected contacts as list of strings
     *
     * @param selectedItems A list containing selected names
     * */
    public void selectContactsWithNames(List<String> selectedItems) {
        // Matches by display name without extracting groups. Observers are not notified, because
        // this calls setSelectedContacts rather than selectContacts.
        setSelectedContacts(createContactItemsWithNames(selectedItems), false, true);
    }

    private List<ContactItem> createContactItemsWithNames(List<String> selectedItems) {
        return ContactsConverter.toContactItems(selectedItems
                //create provider addresses from entity names
                .stream()
                .map(ChatProviderAddress::new)
                .collect(Collectors.toList())
        );
    }

    /**
     * Get all address book contact items including groups.
     *
     * @return a {@code List<ContactItem>} with all current contacts.
     */
    public ContactsList getAllContacts() {
        // Contacts are added before groups, so a lookup by name finds a contact before a group
        // with the same name.
        ContactsList result = new ContactsList();
        result.addAll(contactsListProvider.getContacts());
        result.addAll(contactsListProvider.getGroups());
        return result;
    }

    /**
     * Get currently selected addresses
     *
     * @param expandGroups return a expanded list of groups
     * @return list of contact items
     */
    public List<ContactItem> getSelectedContacts(boolean expandGroups) {
        // Works on a copy, so expanding and deduplicating never change the stored selection.
        ContactsList copyOfSelectedContacts = new ContactsList(selectedContacts);
        if (expandGroups) {
            copyOfSelectedContacts.expandGroups();
        }
        copyOfSelectedContacts.removeDuplicates();
        return copyOfSelectedContacts;
    }

    /**
     * Gets the item selected in the address book panel given that all selected items belong to a single group.
     * If the user have changed any contact in the group the item is discarded and null is returned.
     *
     * @return the selected group item or null if the selection is no longer a group
     */
    public GroupItem getSelectedGroupItemIfOnlyOne() {
        List<ContactItem> selectedContactItems = getSelectedContactItems();
        List<GroupItem> selectedGroupItems = getSelectedGroupItems();

        if (selectedGroupItems.size() == 1) {
            GroupItem selectedGroup = selectedGroupItems.get(0);
            // With no loose contacts selected, containsAll is true, so a single selected group
            // alone is returned.
            if (selectedGroup.getContacts().containsAll(selectedContactItems)) {
                return selectedGroup;
            }
        }
        return null;
    }

    private List<ContactItem> getSelectedContactItems() {
        return selectedContacts.stream().filter(item -> !(item instanceof GroupItem)).collect(Collectors.toList());
    }

    private List<GroupItem> getSelectedGroupItems() {
        return selectedContacts.stream()
                .filter(item -> item instanceof GroupItem)
                .map(item -> (GroupItem)item)
                .collect(Collectors.toList());
    }

    /**
     * Deselects all contacts.
     *
     * @see ContactItem#setSelected(boolean)
     */
    public void deselectAllContacts() {
        // Goes through selectContacts so that observers are notified. An empty list leaves every
        // item's flag false.
        selectContacts(Collections.emptyList(), false, true);
    }

    /**
     * Set the view as changed and notify all.
     */
    private void notifySelectionChanged() {
        setChanged();
        notifyObservers();
    }

    /**
     * Checks whether contactItems are valid selection.
     *
     * Iterates over all contactItems and check if each of them is valid selection. Method returns list of
     * error messages from contactItem that's not valid. If no errors list is empty.
     *
     * @param contactItems list of contacts that should be checked
     * @return list of error messages
     * @see SelectionValidator for details
     */
    List<String> findSelectionErrors(List<ContactItem> contactItems) {
        List<String> errors = new ArrayList<>();

        // Without a validator, no errors are ever reported.
        if (selectionValidator != null) {
            List<ProviderAddress> addressesToVerify = new ArrayList<>();

            // Create a list with addressBook addresses
            for (ContactItem contactItem : contactItems) {
                addressesToVerify.add(contactItem.getProviderAddress());
            }

            // Go through every address and check if it is valid selection
            for (ProviderAddress providerAddress : addressesToVerify) {
                // Each address is checked against the whole list, which includes that address
                // itself.
                SelectionValidator.ValidationResult result = selectionValidator.isValidSelection(providerAddress,
                        addressesToVerify);
                if (!result.isValidSelection()) {
                    // If its not, add its error message to the errors list
                    errors.add(result.getErrorMessage());
                }
            }
        }

        return errors;
    }
}
