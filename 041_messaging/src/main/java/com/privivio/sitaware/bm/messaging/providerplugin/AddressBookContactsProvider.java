/*
 * Serves chat contacts and contact groups from an address book stored as XML in persistence
 * storage, and writes changes back to it. Every read reloads and unmarshals the whole file, so
 * nothing is cached between calls. Every change loads the book, edits it in memory and marshals
 * the whole book back. The registered AddressBookListeners are notified only when that save
 * reports no error. The JAXB context and schema are built once in the constructor and shared by
 * every read and write. Groups and contacts are matched by name when they are replaced or removed.
 */
package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.contacts.Group;
import com.privivio.sitaware.bm.messaging.internal.AddressBook;
import com.privivio.sitaware.bm.messaging.internal.Contact;
import com.privivio.sitaware.bm.messaging.internal.ContactGroup;
import com.privivio.sitaware.bm.messaging.internal.model.AddressBookListener;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.scene.Node;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the ContactsProvider which fetches contacts from an address book kept in persistence storage.
 */
public class AddressBookContactsProvider implements ContactsProvider<ChatProviderAddress> {
    private static final Logger logger = LoggerFactory.getLogger(AddressBookContactsProvider.class);
    /**
     * The same glyph Node instances are passed on every call, to every converted contact and group
     * and to contact events.
     */
    private static final Node CONTACT_IMAGE = GlyphReader.instance().getGlyph('\ue688');
    private static final Node GROUP_IMAGE = GlyphReader.instance().getGlyph('\ue90e');
    
    /**
     * Together with the file name, this locates the single address book file used by every load,
     * save and existence check.
     */
    static final String SERVICE_DIRECTORY = "Messaging";
    static final String CONTACTS_FILENAME = "AddressBook.xml";
    
    /**
     * Resource path of the schema passed with the JAXB context to each marshaller and
     * unmarshaller; it is resolved by getSchemaUrl.
     */
    private static final String BM_ADDRESS_BOOK_XSD_RESOURCE = "com/privivio/sitaware/bm/messaging/internal/AddressBook.xsd";
    
    /**
     * Copy-on-write, so the fire methods iterate a snapshot and a listener may add or remove
     * listeners while it is being notified without disturbing the loop.
     */
    private final List<AddressBookListener> changeListeners = new CopyOnWriteArrayList<>();
    
    private final Schema addressBookSchema;
    private final JAXBContext jaxbContext;
    private final PersistenceStorage storage;
    
    /**
     * Fails fast on a null storage before any schema or JAXB setup happens.
     */
    public AddressBookContactsProvider(PersistenceStorage persistenceStorage) {
        if (persistenceStorage == null) {
            throw new NullPointerException("PersistenceStorage must not be null.");
        }
        
        storage = persistenceStorage;
        addressBookSchema = JaxbUtilities.getSchema(getSchemaUrl(this.getClass(), BM_ADDRESS_BOOK_XSD_RESOURCE));
        jaxbContext = JaxbUtilities.getJaxbContext(AddressBook.class);
    }

    @Override
    public List<ChatProviderAddress> getAddresses() {
        // Storage is read afresh on every call, and a missing or unreadable file yields an empty
        // list.
        AddressBook addressBook = loadAddressBook();

        if (addressBook != null) {
            return MessageConverter.convertContactsToChatProviderAddresses(addressBook.getContacts(), CONTACT_IMAGE);
        }
        return Collections.emptyList();
    }
    
    @Override
    public List<Group<ChatProviderAddress>> getGroups() {
        AddressBook addressBook = loadAddressBook();
        
        if (addressBook != null) {
            List<ContactGroup> contactGroups = addressBook.getContactGroups();
            List<Group<ChatProviderAddress>> addressGroups = new ArrayList<>();
            // A book with no group list still yields an empty, mutable list here rather than the
            // shared empty list returned below.
            if (contactGroups != null) {
                for (ContactGroup group : contactGroups) {
                    addressGroups.add(new Group<>(group.getName(),
                            MessageConverter.convertContactsToChatProviderAddresses(group.getContacts(), CONTACT_IMAGE),
                        null, GROUP_IMAGE));
                }
            }        
            return addressGroups;
        }
        return Collections.emptyList();
    }
    
    @Override
    public boolean isGroupSupported() {
        return true;
    }
    
    @Override
    public boolean isAddressCreateDeleteSupported() {
        return true;
    }
    
    @Override
    public void createOrModifyGroup(String name, List<ChatProviderAddress> contacts) {
        // Builds a complete replacement group, and saveGroup decides whether to add it or swap it
        // in by name. For example, calling with name "A" while group "A" exists replaces its whole
        // contact list; the contacts are not merged.
        ContactGroup contactGroup = new ContactGroup();
        contactGroup.setName(name);
        contactGroup.getContacts().addAll(MessageConverter.
                convertToContact(
                        contacts.stream().map((c) -> c)
                                .collect(Collectors.toList())));
        saveGroup(contactGroup);
    }

    @Override
    public void deleteGroups(List<String> contactNames) {
        ArgumentValidation.assertNotNull("contacts", contactNames);
        
        // An empty list is a no-op, so no load, save or event happens.
        if (contactNames.size() < 1) {
            return;
        }
        
        removeGroups(contactNames);
    }

    @Override
    public void createAddress(String name) {
        // There is no duplicate check, so creating a name that already exists appends a second
        // contact with that name.
        Contact contact = new Contact();
        contact.setName(name);
        saveContact(contact);
    }

    @Override
    public void deleteAddresses(List<ChatProviderAddress> addresses) {
        ArgumentValidation.assertNotNull("contacts", addresses);
        
        // An empty list is a no-op, so no load, save or event happens.
        if (addresses.size() < 1) {
            return;
        }
        
        removeContacts(addresses);
    }

    @Override
    public boolean allowMultiRecipientSelect() {
        return true;
    }

    @Override
    public boolean allowNewPrivateMessage() {
        return true;
    }

    /**
     * Returns false when the stored book cannot be read or the save fails, and in both cases no
     * event fires.
     */
    private boolean saveGroup(ContactGroup group) {
        AddressBook addressBook = loadAddressBookToChange();
        int index = -1;
        
        if (addressBook == null) {
            return false;
        }
        
        // If several groups share the name, the index of the last match wins. index stays -1 when
        // nothing matches, and that one value decides add versus replace here and groupsAdded
        // versus groupChanged after the save.
        for (ContactGroup contactGroup : addressBook.getContactGroups()) {
            if (contactGroup.getName().equals(group.getName())) {
                index = addressBook.getContactGroups().indexOf(contactGroup);
            }
        }
        
        if (index < 0) {
            addressBook.getContactGroups().add(group);
        } else {
            addressBook.getContactGroups().set(index, group);
        }
        
        boolean saved = saveAddressBook(addressBook);
        if (saved) {
            if (index < 0) {
                fireGroupsAdded(Arrays.asList(group));
            } else {
                fireGroupChanged(group);
            }
        }
        
        return saved;
    }

    /**
     * Removes every group whose name is listed, and listeners then receive the whole requested
     * list, including names that matched no group. When no file exists yet, an empty book is
     * saved.
     */
    public void removeGroups(List<String> groupNames) {
        AddressBook addressBook = loadAddressBookToChange();
        if (addressBook == null) {
            return;
        }
        
        Iterator<ContactGroup> it = addressBook.getContactGroups().iterator();
        while (it.hasNext()) {
            ContactGroup group = it.next();
            if (groupNames.contains(group.getName())) {
                it.remove();
            }
        }
        
        boolean saved = saveAddressBook(addressBook);
        if (saved) {
            fireGroupsRemoved(groupNames);
        }
    }
    
    /**
     * When no file exists yet, this creates a file holding just this contact. When the stored book
     * is unreadable or the save fails, it returns false and fires nothing.
     */
    public boolean saveContact(Contact contact) {
        AddressBook addressBook = loadAddressBookToChange();
        if (addressBook == null) {
            return false;
        }
        
        addressBook.getContacts().add(contact);
        boolean saved = saveAddressBook(addressBook);
        if (saved) {
            fireContactsAdded(Arrays.asList(contact));
        }
        return saved;
    }
    
    public void removeContacts(List<ChatProviderAddress> contacts) {   
        // Names are collected first because matching is by name only: every stored contact with a
        // listed name is removed, and listeners receive all the requested names.
        List<String> addressToRemoveNames = new ArrayList<>(contacts.size());
        for (ChatProviderAddress address: contacts) {
            addressToRemoveNames.add(address.getName());
        }
        
        AddressBook addressBook = loadAddressBookToChange();
        if (addressBook == null) {
            return;
        }
        Iterator<Contact> it = addressBook.getContacts().iterator();
        while (it.hasNext()) {
            Contact contact = it.next();
            if (addressToRemoveNames.contains(contact.getName())) {
                it.remove();
            }
        }
        boolean saved = saveAddressBook(addressBook);
        if (saved) {
            fireContactsRemoved(addressToRemoveNames);
        }
    }

    /**
     * The result reflects errors reported through the storage callback and marshalling failures,
     * which are logged here. The stream is closed in every case.
     */
    boolean saveAddressBook(AddressBook addressBook) {
        // Declared outside the try so that finally can close whatever stream was opened; close
        // skips null when creation never happened.
        OutputStream outputStream = null;
        AddressBookSaveCallback addressBookSaveCallback = new AddressBookSaveCallback();
        try {        
            // The per-save callback records errors reported by storage for this write, and its
            // state is read only after finally has closed the stream.
            outputStream = storage.createOutputStream(DataType.USER_DATA, SERVICE_DIRECTORY, CONTACTS_FILENAME, addressBookSaveCallback);
            Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(jaxbContext, addressBookSchema);
            marshaller.marshal(addressBook, outputStream);
        } catch (JAXBException e) {
            logger.error("The address book '" + CONTACTS_FILENAME + "' could not be saved to storage", e);
            return false;
        } finally {
            close(SERVICE_DIRECTORY, CONTACTS_FILENAME, outputStream);
        }
        return !addressBookSaveCallback.hasError();
    }
    
    /**
     * Returns null both when the file does not exist and when it cannot be opened or parsed.
     * Callers that must tell these apart use loadAddressBookToChange.
     */
    private AddressBook loadAddressBook() {
        boolean contactsFileExists = doesMessagingFileExist(CONTACTS_FILENAME);

        if (contactsFileExists) {
            InputStream inputStream = null;
            try {
                inputStream = storage.createInputStream(DataType.USER_DATA, SERVICE_DIRECTORY, CONTACTS_FILENAME);
                Unmarshaller unmarshaller = JaxbUtilities.getUnMarshaller(jaxbContext, addressBookSchema);
                return (AddressBook) unmarshaller.unmarshal(inputStream);
            } catch (JAXBException e) {
                logger.error("The address book '" + CONTACTS_FILENAME + "' could not be read from storage", e);
            } catch (IOException e) {
                logger.error("The address book '" + CONTACTS_FILENAME + "' could not be read from storage", e);
            } finally {
                close(SERVICE_DIRECTORY, CONTACTS_FILENAME, inputStream);
            }
        }
        return null;
    }
    
    /**
     * Inside an OSGi framework the resource is resolved through the bundle that loaded the class.
     * Outside one, getBundle yields null and the class loader is used.
     */
    private URL getSchemaUrl(Class serviceClass, String schemaResourceName) {
        Bundle bundle = FrameworkUtil.getBundle(serviceClass);
        if (bundle != null) {
            return bundle.getResource(schemaResourceName);
        }
        return serviceClass.getClassLoader().getResource(schemaResourceName);
    }
    
    /**
     * An I/O failure is treated as "no file", so a read then yields no address book.
     */
    private boolean doesMessagingFileExist(String filename) {
        try {
            return storage.fileExists(DataType.USER_DATA, SERVICE_DIRECTORY, filename);
        } catch (IOException e) {
            logger.error("Failed to check existence of file " + filename, e);
            return false;
        }
    }

    /**
     * The stored address book to change: a fresh one when storage confirms that none is stored, or
     * null when a stored one cannot be read, so that it is left untouched.
     */
    private AddressBook loadAddressBookToChange() {
        AddressBook addressBook = loadAddressBook();
        // For example, if the file is absent, the load returns null and isAddressBookMissing is
        // true, so a new empty book is returned. If the file is present but malformed, the load
        // returns null and missing is false, so null is returned and the caller stops without
        // saving.
        return addressBook == null && isAddressBookMissing() ? new AddressBook() : addressBook;
    }

    /**
     * True only when storage confirms that no address book file exists.
     */
    private boolean isAddressBookMissing() {
        try {
            return !storage.fileExists(DataType.USER_DATA, SERVICE_DIRECTORY, CONTACTS_FILENAME);
        } catch (IOException e) {
            logger.error("Failed to check existence of file " + CONTACTS_FILENAME, e);
            // An I/O failure counts as "not missing", so a change is abandoned rather than
            // overwriting a book that may exist.
            return false;
        }
    }
    
    /**
     * Close errors are logged and swallowed, so they never change the result of a load or a save.
     */
    private void close(String directory, String file, Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                logger.error("Close failed for " + file + " in " + directory, e);
            }
        }
    }
    /**
     * Adds an AddressBookListener to receive AddressBookEvents
     *
     * @param listener Listener to add
     */
    public void addContactsModelListener(AddressBookListener listener) {
        ArgumentValidation.assertNotNull("AddressBookModelListener", listener);
        
        // Registering the same listener again has no effect, so each listener gets one call per
        // event.
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    /**
     * Removes an AddressBookListener
     *
     * @param listener Listener to remove
     */
    public void removeContactsModelListener(AddressBookListener listener) {
        changeListeners.remove(listener);
    }    
    private void fireGroupsAdded(List<ContactGroup> groups) {
        for (AddressBookListener changeListener : changeListeners) {
            changeListener.groupsAdded(groups);
        }
    }
    
    private void fireGroupChanged(ContactGroup group) {
        for (AddressBookListener changeListener : changeListeners) {
            changeListener.groupChanged(group);
        }
    }
    
    private void fireGroupsRemoved(List<String> groups) {
        for (AddressBookListener changeListener : changeListeners) {
            changeListener.groupsRemoved(groups);
        }
    }
    
    private void fireContactsAdded(List<Contact> contacts) {
        for (AddressBookListener changeListener : changeListeners) {
            // Contact events also carry the shared contact glyph alongside the added contacts.
            changeListener.contactsAdded(contacts, CONTACT_IMAGE);
        }
    }
    
    private void fireContactsRemoved(List<String> contacts) {
        for (AddressBookListener changeListener : changeListeners) {
            changeListener.contactsRemoved(contacts);
        }
    }
    
    /**
     * Collects the outcome of one storage write; a new instance per save keeps errors from
     * carrying over between saves.
     */
    private class AddressBookSaveCallback implements BackgroundOperationCallback {
        private final Logger logger = LoggerFactory.getLogger(AddressBookSaveCallback.class);
        /**
         * Stays null until storage reports an error, and success leaves it untouched.
         */
        private Throwable error = null;

        @Override
        public void error(Throwable throwable) {
            this.error = throwable;
            logger.error("Error saving to storage.", throwable);
        }

        @Override
        public void success(File file) {
        }

        public boolean hasError() {
            return error != null;
        }
    }
}
