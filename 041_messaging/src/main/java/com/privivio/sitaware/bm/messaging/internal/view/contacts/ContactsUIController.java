/*
 * Builds and caches the contact picker dialogs for messaging. The full dialog, with settings,
 * address book and chat room providers, is created once on first request and then reused. The
 * dialog without chat rooms is built from a provider-class list that grows and shrinks through
 * addContactsProvider and removeContactsProvider. Each change rebuilds that dialog through the
 * factory, so a reference fetched earlier is not updated.
 */
package com.privivio.sitaware.bm.messaging.internal.view.contacts;

import com.privivio.sitaware.bm.messaging.contacts.ContactActionDialogImpl;
import com.privivio.sitaware.bm.messaging.contacts.ContactSelectionValidator;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.filters.JoinedChatRoomFilter;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsContactsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class is providing user interface related logic for contacts.
 */
public class ContactsUIController {

    private final ContactsControllerFactory<? extends ProviderAddress> contactsControllerFactory;

    private ContactActionDialogImpl contactsDialog;
    // Contacts dialog for new private messages, without chat rooms:
    private ContactActionDialogImpl privateMessageContactsDialog;

    /**
     * Holds each provider class at most once, because addContactsProvider checks contains before
     * adding; the list itself is handed to the factory on every rebuild.
     */
    private List<Class<? extends ContactsProvider>> providerClassesForNewPrivateMessageDialog = new ArrayList<>();

    public ContactsUIController(ContactsControllerFactory<? extends ProviderAddress> contactsControllerFactory) {
        this.contactsControllerFactory = contactsControllerFactory;
    }

    public ContactActionDialogImpl getContactsDialog() {

        // Built only once; later calls return the same instance even after providers change.
        if (contactsDialog == null) {
            // Get contacts that are allowed.
            List<Class<? extends ContactsProvider>> providerClasses = new ArrayList<>();
            providerClasses.add(SettingsContactsProvider.class);
            providerClasses.add(AddressBookContactsProvider.class);
            providerClasses.add(ChatRoomContactsProvider.class);

            // Selections pass through a ContactSelectionValidator and the single
            // JoinedChatRoomFilter.
            ContactsController contactsController = contactsControllerFactory.createContactsController(providerClasses,
                    new ContactSelectionValidator(), Collections.singletonList(new JoinedChatRoomFilter()));

            contactsDialog = (ContactActionDialogImpl) contactsController.getContactActionDialog();
        }

        return contactsDialog;
    }

    public void addContactsProvider(ContactsProvider contactsProvider) {
        // A provider is taken only if its class is not yet listed and it allows new private
        // messages; a second provider of the same class is ignored and causes no rebuild.
        if (!providerClassesForNewPrivateMessageDialog.contains(contactsProvider.getClass()) && contactsProvider.allowNewPrivateMessage()) {
            providerClassesForNewPrivateMessageDialog.add(contactsProvider.getClass());
            populateNewPrivateMessageContactsDialog();
        }
    }

    public void removeContactsProvider(ContactsProvider contactsProvider) {
        // Membership is by class, so any instance of a registered provider class removes that
        // class.
        if (providerClassesForNewPrivateMessageDialog.contains(contactsProvider.getClass())) {
            providerClassesForNewPrivateMessageDialog.remove(contactsProvider.getClass());
            populateNewPrivateMessageContactsDialog();
        }
    }

    public ContactActionDialogImpl getContactsDialogWithoutChatRooms() {

        // If no provider has been added yet, this builds the dialog from an empty provider list.
        if (privateMessageContactsDialog == null) {
            populateNewPrivateMessageContactsDialog();
        }

        return privateMessageContactsDialog;
    }

    private void populateNewPrivateMessageContactsDialog() {
        // Get contacts that are allowed.
        ContactsController contactsController = contactsControllerFactory.createContactsController(
                providerClassesForNewPrivateMessageDialog, new ContactSelectionValidator(), null);

        privateMessageContactsDialog = (ContactActionDialogImpl) contactsController.getContactActionDialog();
    }

    public static String getNameIfOnlyOneGroupSelected(List<ProviderAddress> receivers, GroupItem group) {
        // Returns the group's display name when every receiver name is among the group's contact
        // names, by exact String match; e.g. receivers "A","B" against group names "A","B","C"
        // give the name, while "A","D" gives null. An empty receiver list also gives the name,
        // because containsAll on an empty list is true.
        if (group != null && (group.getContactNames().containsAll(receivers.stream()
                .map(addressBookProviderAddress -> addressBookProviderAddress.getName())
                .collect(Collectors.toList())))) {
            return group.getDisplayName();
        } else {
            return null;
        }
    }

}
