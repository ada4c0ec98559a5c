/*
 * Carries three hot-button dependencies as one object: a contacts controller, the hot button
 * controller and persistence storage, which the activator hands together to the hot buttons
 * settings provider.
 */
package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.bm.hotbutton.HotButtonController;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

/**
 * Wrapper for Hot Buttons controllers and services.
 */
public class HotButtonSettingsWrapper {
    private ContactsController contactsController;
    private HotButtonController hotButtonController;
    private PersistenceStorage persistenceStorage;

    /**
     * Each argument is stored as given, with no null checks; the fields are set only here, so each
     * getter returns the instance passed in at construction.
     */
    public HotButtonSettingsWrapper(ContactsController contactsController,
                                     HotButtonController hotButtonController,
                                     PersistenceStorage persistenceStorage) {
        this.contactsController = contactsController;
        this.hotButtonController = hotButtonController;
        this.persistenceStorage = persistenceStorage;
    }

    public ContactsController getContactsController() {
        return contactsController;
    }

    public HotButtonController getHotButtonController() {
        return hotButtonController;
    }

    public PersistenceStorage getPersistenceStorage() {
        return persistenceStorage;
    }
}
