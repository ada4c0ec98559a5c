package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.internal.Contact;
import com.privivio.sitaware.bm.messaging.internal.ContactGroup;
import com.privivio.sitaware.bm.messaging.internal.model.AddressBookListener;
import com.privivio.sitaware.bm.messaging.internal.model.ChatRoomChangeListener;
import com.privivio.sitaware.bm.messaging.internal.util.StorageModelCallback;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomProviderAddress;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.scene.Node;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ContactsModel fetches address data from providers.
 */
public class ContactsModel implements ChatRoomChangeListener, AddressBookListener {
    private final static Logger logger = LoggerFactory.getLogger(ContactsModel.class);

    /**
     * Only used when writing; reading also accepts ";".
     */
    private static final String ENTRY_SEPARATOR = ",";

    //Messaging folder
    private static final String SERVICE_DIRECTORY = "Messaging";

    //File to write the contact usage information in
    private static final String CALL_SIGNS_USAGE_INFO_FILE = "ContactsUsageInfo.txt";

    //Comment line prefix
    private static final String COMMENT_PREFIX = "#";

    private final PersistenceStorage storage;

    //Cached call signs usage info
    private Map<String, Date> callSignsUsageInfo;

    private final List<ContactsProvider<ProviderAddress>> providers;

    private final Map<Class<? extends ContactsProvider>, List<ProviderAddress>> providerAddressMap;
    private final Map<Class<? extends ContactsProvider>, List<ProviderAddress>> providerUserDefinedAddressMap;
    private final Map<Class<? extends ContactsProvider>, List<Group<ProviderAddress>>> providerGroupsMap;

    //List of listeners for model changes
    private List<ContactsModelListener> modelListeners = new CopyOnWriteArrayList<>();

    /**
     * Initializes the contacts model.
     * @param storage storage
     */
    public ContactsModel(PersistenceStorage storage) {
        // Failing here rather than on the first storage access below, which happens during
        // construction.
        if (storage == null) {
            throw new NullPointerException("PersistenceStorage must not be null.");
        }

        this.storage = storage;
        providers = new CopyOnWriteArrayList<>();
        providerAddressMap = new ConcurrentHashMap<>();
        providerUserDefinedAddressMap = new ConcurrentHashMap<>();
        providerGroupsMap = new ConcurrentHashMap<>();

        //Cache recent Call Signs from file for quick search access.
        loadCallSignsUsageInfo();
    }

    /**
     * Called when a new provider is added. Loads the provider's contacts into the model.
     * @param provider contact's provider
     */
    private void loadProvider(ContactsProvider<ProviderAddress> provider) {

        //Addresses of providers supporting create/delete are kept as user defined addresses.
        if (provider.isAddressCreateDeleteSupported()) {
            // Addresses of create/delete providers are stored only in the user-defined map, so
            // getContacts never returns them.
            addUserDefinedContacts(provider.getClass(), provider.getAddresses());
        }
        else {
            addContacts(provider.getClass(), provider.getAddresses());
        }

        if (provider.isGroupSupported()) {
            addGroups(provider.getClass(), provider.getGroups());
        }
    }

    /**
     * Updates the contact call sign usage info with the new contact call sign usages.
     * @param selectedContacts list of total selected contacts
     * @return true, if the update was successful
     */
    public boolean updateUsageInfo(List<ProviderAddress> selectedContacts) {
        // An empty selection returns true without rewriting the file.
        if (selectedContacts.isEmpty()) {
            return true;
        }

        for (ProviderAddress address : selectedContacts) {
            // Usage is keyed by name only, so a repeated name keeps just its latest time.
            callSignsUsageInfo.put(address.getName(), new Date());
        }
        return saveCallSignsUsageInfo();
    }

    /**
     * Returns the contact call sign usage info.
     * @return contact call sign usage info
     */
    public Map<String, Date> getUsageInfo() {
        // The constructor always sets the cache, so the reload branch only runs if the field was
        // cleared elsewhere.
        return (callSignsUsageInfo != null) ? callSignsUsageInfo : loadCallSignsUsageInfo();
    }

    /**
     * Returns the registered contact provider of the given type.
     * @param type class of contact provider
     * @return the contact provider of the given type, or null
     */
    public final <T extends ContactsProvider> T getProvider(Class<T> type) {
        // Matching is on the exact runtime class, so subclasses do not match. If several instances
        // share a class, the first registered one is returned.
        for (ContactsProvider provider : providers) {
            if(provider.getClass().equals(type)) {
                return (T)provider;
            }
        }
        return null;
    }

    /**
     * Add a new provider to the model
     * @param provider A provider to add
     * @return true if the provider wasn't already registered and was added, otherwise false
     */
    boolean addProvider(ContactsProvider<ProviderAddress> provider) {
        // Duplicate detection relies on the provider's equals; a rejected provider is neither
        // registered as a listener target nor loaded.
        if (!providers.contains(provider)) {
            providers.add(provider);

            // Register as listener on the AddressBookContactsProvider
            if (provider.getClass().equals(AddressBookContactsProvider.class)) {
                // This lookup returns the first registered instance of the class, which is the one
                // given the model as listener.
                AddressBookContactsProvider addressBookContactsProvider = getProvider(AddressBookContactsProvider.class);

                if (addressBookContactsProvider != null)
                    addressBookContactsProvider.addContactsModelListener(this);
            }
            // Register as listener on the ChatRoomContactsProvider
            else if (provider.getClass().equals(ChatRoomContactsProvider.class)) {
                ChatRoomContactsProvider chatRoomContactsProvider = getProvider(ChatRoomContactsProvider.class);
                if (chatRoomContactsProvider != null)
                    chatRoomContactsProvider.addChatRoomListener(this);
            }

            // Loading fires add notifications to the model listeners for this provider's class.
            loadProvider(provider);
            return true;
        }
        return false;
    }

    /**
     * Remove a provider from the model
     * @param provider A provider to remove
     */
    void removeProvider(ContactsProvider<ProviderAddress> provider) {
        if (provider.getClass().equals(AddressBookContactsProvider.class)) {
            AddressBookContactsProvider addressBookContactsProvider = getProvider(AddressBookContactsProvider.class);
            if (addressBookContactsProvider != null)
                addressBookContactsProvider.removeContactsModelListener(this);
        }
        else if (provider.getClass().equals(ChatRoomContactsProvider.class)) {
            ChatRoomContactsProvider chatRoomContactsProvider = getProvider(ChatRoomContactsProvider.class);
            if (chatRoomContactsProvider != null)
                chatRoomContactsProvider.removeChatRoomListener(this);
        }

        providers.remove(provider);

    }

    public PersistenceStorage getStorage() {
        return storage;
    }

    /**
     * Reads the contact or group names and their corresponding Date attached to them.
     * String and Date are split by ","
     *
     * @return a {@code Map<String, Date>} from the ContactsUsageInfo.txt, where String is contact/group name and Date represents
     * latest use date.
     */
    private Map<String, Date> loadCallSignsUsageInfo() {
        InputStream is = null;
        BufferedInputStream bis = null;
        InputStreamReader sr = null;
        BufferedReader br = null;
        // The cache is replaced before the existence check, so a missing or unreadable file leaves
        // an empty map, never null, and any previous entries are discarded.
        callSignsUsageInfo = new HashMap<>();

        //Skip, if file does not exist
        if (!doesMessagingFileExist(CALL_SIGNS_USAGE_INFO_FILE)) {
            logger.info("File " + CALL_SIGNS_USAGE_INFO_FILE + " not found. Using default settings.");

            return callSignsUsageInfo;
        }

        try {
            is = storage.createInputStream(DataType.USER_DATA, SERVICE_DIRECTORY, CALL_SIGNS_USAGE_INFO_FILE);
            bis = new BufferedInputStream(is);
            sr = new InputStreamReader(bis);
            br = new BufferedReader(sr);

            // Load the ContactsUsageInfo.txt file.
            String line = br.readLine();
            while (line != null) {
                if (!line.startsWith(COMMENT_PREFIX)) {
                    parseCallSignUsageLine(line);
                }

                line = br.readLine();
            }
        } catch (IOException e) {
            logger.error("Could not read file " + CALL_SIGNS_USAGE_INFO_FILE + " in " + SERVICE_DIRECTORY, e);
        } finally {
            // Wrappers are closed from outermost to innermost. Closing the inner streams again
            // after br is tolerated because close() skips nulls and only logs IOExceptions.
            close(SERVICE_DIRECTORY, CALL_SIGNS_USAGE_INFO_FILE, br);
            close(SERVICE_DIRECTORY, CALL_SIGNS_USAGE_INFO_FILE, sr);
            close(SERVICE_DIRECTORY, CALL_SIGNS_USAGE_INFO_FILE, bis);
            close(SERVICE_DIRECTORY, CALL_SIGNS_USAGE_INFO_FILE, is);
        }

        return callSignsUsageInfo;
    }

    private boolean parseCallSignUsageLine(String line) {
        // Lines are split on either "," or ";", so files using either separator load, though
        // saving always writes ",". For example "ALPHA;1500" gives key "ALPHA" with a Date 1500 ms
        // after the epoch. A name that itself contains "," or ";" is cut at that character.
        String[] parts = line.split("[" + ENTRY_SEPARATOR + ";]");
        try {
            callSignsUsageInfo.put(parts[0], new java.util.Date(Long.parseLong(parts[1])));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            logger.error("Cannot parse Call Sign usage data " + line, ex);
            return false;
        }
        return true;
    }

    /**
     * Writes the cached call sign usage info to file.
     */
    private boolean saveCallSignsUsageInfo() {
        StorageModelCallback callBack = new StorageModelCallback();

        // The callback handed to the storage collects write errors that surface outside this try
        // block.
        try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, SERVICE_DIRECTORY, CALL_SIGNS_USAGE_INFO_FILE, callBack);
             BufferedOutputStream bos = new BufferedOutputStream(os);
             OutputStreamWriter sw = new OutputStreamWriter(bos);
             PrintWriter pw = new PrintWriter(sw);) {

            // Write the comment to file.
            pw.print(COMMENT_PREFIX);
            pw.print(" File generated on ");
            // This header starts with COMMENT_PREFIX, so loading skips it; its timestamp is never
            // read back.
            pw.println(new java.util.Date(SystemTimeProvider.getTime()));

            // Write a map of the stored Call Signs with used date.
            for (Map.Entry<String, Date> entry : callSignsUsageInfo.entrySet()) {
                // The value is written as epoch milliseconds, the form parseCallSignUsageLine
                // reads back.
                pw.println(entry.getKey() + ENTRY_SEPARATOR + entry.getValue().getTime());
            }
        } catch (IOException e) {
            logger.error("Close failed for " + CALL_SIGNS_USAGE_INFO_FILE + " in " + SERVICE_DIRECTORY, e);
        }

        // Success is taken from the storage callback only. An IOException caught above is logged
        // but does not change the returned value.
        return !callBack.hasError();
    }


    /**
     * Checks if the filename exists in Messaging folder.
     * @param filename name of the file
     * @return true if the file exists
     */
    private boolean doesMessagingFileExist(String filename) {
        try {
            return storage.fileExists(DataType.USER_DATA, SERVICE_DIRECTORY, filename);
        } catch (IOException e) {
            logger.error("Failed to check existence of file " + filename, e);
        }
        return false;
    }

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
     * Gets the contact provider of a specific address.
     *
     * @param name the recipient contact.
     *
     * @return contact's provider or null
     */
    public ContactsProvider<ProviderAddress> getProvider(String name) {
        // Providers are searched in registration order with a case-sensitive name match; the first
        // provider holding the name wins.
        for (ContactsProvider<ProviderAddress> provider : providers) {
            for (ProviderAddress address : provider.getAddresses()) {
                if (address.getName().equals(name)) {
                    return provider;
                }
            }

        }
        return null;
    }

    /**
     * Return a list of known contacts including groups.
     *
     * @param contactFilter
     *            Filter for contact list to be returned.
     * @param wantedProviders
     *            List of address providers to include.
     * @return a list of known addresses.
     */
    public List<ProviderAddress> getAllContacts(List<Filter<ProviderAddress>> contactFilter, List<Class<? extends ContactsProvider>> wantedProviders) {
        // getContacts performs the refresh, so the user-defined contacts and groups read
        // afterwards reflect the reloaded state.
        List<ProviderAddress> contacts = new ArrayList<>(getContacts(contactFilter, wantedProviders));
        contacts.addAll(getUserDefinedContacts(wantedProviders, contactFilter));

        // Insert the contacts of the groups into the contact list
        getGroups(wantedProviders).forEach(group -> contacts.addAll(group.getContactList()));

        // remove possible duplicates that should be included both as contacts and as group contacts
        return filterContacts(contactFilter,  removeDuplicates(contacts));

    }

    /**
     * Method to remove duplicates from the list
     *
     * @param l address list that contain duplicates
     * @return list without duplicates
     */
    public List<ProviderAddress> removeDuplicates(List<ProviderAddress> l){
        // Duplicates are decided by name alone and compared case-sensitively; the first occurrence
        // of a name is kept and the result is sorted by name. For example [B, A, b, A'] gives [A,
        // B, b].
        Set<ProviderAddress> s = new TreeSet<>((o1, o2) -> o1.getName().compareTo(o2.getName()));
        s.addAll(l);
        return new ArrayList<>(s);
    }


    /**
     * Returns a list of known addresses
     *
     * @param contactFilter
     *            Filter for contact list to be returned.
     * @param wantedProviders
     *            List of address providers to include.
     * @return a list of known addresses
     */
    public List<ProviderAddress> getContacts(List<Filter<ProviderAddress>> contactFilter, List<Class<? extends ContactsProvider>> wantedProviders) {
        // Every call rebuilds the whole model and fires remove and add notifications for all
        // providers before the addresses are read.
        refresh();

        List<ProviderAddress> addresses = new ArrayList<>();
        for (Class<? extends ContactsProvider> providerClass : wantedProviders) {
            List<ProviderAddress> providerAddresses = providerAddressMap.get(providerClass);
            if (providerAddresses != null) {
                addresses.addAll(providerAddresses);
            }
        }
        return Collections.unmodifiableList(filterContacts(contactFilter, removeDuplicates(addresses)));
    }

    private void addContacts(Class<? extends ContactsProvider> providerClass, List<ProviderAddress> contacts) {
        getAddresses(providerClass).addAll(contacts);
        notifyContactsAdded(providerClass, contacts);
    }

    private void removeContacts(Class<? extends ContactsProvider> providerClass, List<ProviderAddress> contacts) {
        // The copy matters because refresh passes the live stored list as contacts. Without it,
        // removeAll would empty the argument too, and listeners would be told about no removed
        // names.
        List<ProviderAddress> contactsToRemove = new ArrayList<>(contacts);
        getAddresses(providerClass).removeAll(contactsToRemove);
        notifyContactsRemoved(providerClass, contactsToRemove.stream().map(ProviderAddress::getName).collect(Collectors.toList()));

    }

    private List<ProviderAddress> getAddresses(Class<? extends ContactsProvider> providerClass) {
        List<ProviderAddress> addresses = providerAddressMap.get(providerClass);
        // An empty list is created and stored on first access, so callers always get the stored
        // list and can mutate it directly.
        if (addresses == null) {
            addresses = new ArrayList<>();
            providerAddressMap.put(providerClass, addresses);
        }
        return addresses;
    }

    /**
     * Returns a combined list of user defined addresses of the given provider class.
     *
     * @param providerClasses
     *      Provider class types with Create/Delete support
     * @param contactFilter
     *      Filter for contact list to be returned.
     * @return a list of addresses created by the user
     */
    public List<ProviderAddress> getUserDefinedContacts(List<Class<? extends ContactsProvider>> providerClasses, List<Filter<ProviderAddress>> contactFilter) {
        // The HashSet drops duplicates by equals rather than by name and does not keep any order.
        Set<ProviderAddress> userDefinedContacts = new HashSet<>();

        for(Class<? extends ContactsProvider> providerClass : providerClasses) {
            // Each provider's list is filtered before merging; a null or empty filter list keeps
            // everything.
            userDefinedContacts.addAll(filterContacts(contactFilter, getUserDefinedAddresses(providerClass)));
        }

        return Collections.unmodifiableList(new ArrayList<>(userDefinedContacts));
    }

    /**
     * Adds user defined addresses for the given provider class and notifies listeners.
     */
    public void addUserDefinedContacts(Class<? extends ContactsProvider> providerClass, List<ProviderAddress> contacts) {
        getUserDefinedAddresses(providerClass).addAll(contacts);
        notifyUserDefinedContactsAdded(providerClass, contacts);
    }

    /**
     * Get temporary list of user defined addresses from map by providerClass
     *
     * @param providerClass
     *      Provider class
     * @return list of user defined addresses
     */
    private List<ProviderAddress> getUserDefinedAddresses(Class<? extends ContactsProvider> providerClass) {
        List<ProviderAddress> userDefinedAddresses = providerUserDefinedAddressMap.get(providerClass);
        if(userDefinedAddresses == null) {
            userDefinedAddresses = new ArrayList<>();
            providerUserDefinedAddressMap.put(providerClass, userDefinedAddresses);
        }
        return userDefinedAddresses;
    }

    /**
     * Remove user defined provider addresses.
     *
     * @param providerClass
     *      Provider class type with Create/Delete support
     * @param contacts
     *      Contacts to remove
     */
    private void removeUserDefinedContacts(Class<? extends ContactsProvider> providerClass, List<ProviderAddress> contacts) {
        // Same reason as in removeContacts: refresh passes the stored list itself, so it is copied
        // before removeAll to keep the names for the notification.
        List<ProviderAddress> contactsToRemove = new ArrayList<>(contacts);
        getUserDefinedAddresses(providerClass).removeAll(contactsToRemove);
        notifyUserDefinedContactsRemoved(providerClass, contactsToRemove.stream().map(ProviderAddress::getName).collect(Collectors.toList()));
    }

    /**
     * Returns a list of known groups
     *
     * @param providerClasses
     *      List of group providing providerClasses
     * @return a list of known groups
     */
    public List<Group<ProviderAddress>> getGroups(List<Class<? extends ContactsProvider>> providerClasses) {
        // Groups are deduplicated by equals, and the returned order is unspecified.
        Set<Group<ProviderAddress>> groups = new HashSet<>();
        for (Class<? extends ContactsProvider> providerClass : providerClasses) {
            groups.addAll(getGroupAddresses(providerClass));
        }
        return Collections.unmodifiableList(new ArrayList<>(groups));
    }

    private void addGroups(Class<? extends ContactsProvider> providerClass, List<Group<ProviderAddress>> contacts) {
        getGroupAddresses(providerClass).addAll(contacts);
        notifyGroupsAdded(providerClass, contacts);
    }

    private void changeGroup(Class<? extends ContactsProvider> providerClass, Group<ProviderAddress> group) {
        notifyGroupChanged(providerClass, group);
    }

    private void removeGroups(Class<? extends ContactsProvider> providerClass, List<Group<ProviderAddress>> contacts) {
        // Copied before removal so the names survive when refresh passes the stored group list
        // itself.
        List<Group<ProviderAddress>> groupsToRemove = new ArrayList<>(contacts);
        getGroupAddresses(providerClass).removeAll(groupsToRemove);
        notifyGroupsRemoved(providerClass, groupsToRemove.stream().map(Group::getName).collect(Collectors.toList()));
    }

    private List<Group<ProviderAddress>> getGroupAddresses(Class<? extends ContactsProvider> providerClass) {
        List<Group<ProviderAddress>> groups = providerGroupsMap.get(providerClass);
        if(groups == null) {
            groups = new ArrayList<>();
            providerGroupsMap.put(providerClass,groups);
        }
        return groups;
    }


    /**
     * Filters a list of ProviderAddresses.
     *
     * @param contactFilter
     *            filter, matching all contacts in the returned list.
     * @param addresses
     *            contacts addresses
     */
    public List<ProviderAddress> filterContacts(List<Filter<ProviderAddress>> contactFilter, List<ProviderAddress> addresses) {
        // With no filters the given list itself is returned, not a copy.
        if (contactFilter == null || contactFilter.isEmpty()) {
            return addresses;
        }

        List<ProviderAddress> filteredContacts = new ArrayList<>();
        for (ProviderAddress address : addresses) {
            // A contact is kept only if every filter accepts it.
            if (contactFilter.stream().allMatch(filter -> filter.accept(address))) {
                filteredContacts.add(address);
            }
        }
        return filteredContacts;
    }

    /**
     * Find out if a contact name exist in specific provider
     *
     * @param name contact name
     * @param providers list of providers
     * @return true if the contact name exist in the chosen providers
     */
    public boolean contactOrGroupExistInProvider(String name, List<Class<? extends ContactsProvider>> providers) {

        // Names are compared case-insensitively here, unlike the case-sensitive lookups in
        // getProvider(String) and removeDuplicates.
        List<ProviderAddress> filteredAddressList = providerAddressMap
                                                        .entrySet()
                                                        .stream()
                                                        .filter(x -> providers.contains(x.getKey()))
                                                        .map(Map.Entry::getValue)
                                                        .flatMap(Collection::stream)
                                                        .collect(Collectors.toList());

        for (ProviderAddress address : filteredAddressList) {
            if (nameExistsInAddress(name, address)) {
                return true;
            }
        }

        List<ProviderAddress> filteredUserDefinedAddressList = providerUserDefinedAddressMap
                                                                    .entrySet()
                                                                    .stream()
                                                                    .filter(x -> providers.contains(x.getKey()))
                                                                    .map(Map.Entry::getValue)
                                                                    .flatMap(Collection::stream)
                                                                    .collect(Collectors.toList());

        for (ProviderAddress address : filteredUserDefinedAddressList) {
            if (nameExistsInAddress(name, address)) {
                return true;
            }
        }

        List<Group<ProviderAddress>> filteredGroupsList = providerGroupsMap
                                                                    .entrySet()
                                                                    .stream()
                                                                    .filter(x -> providers.contains(x.getKey()))
                                                                    .map(Map.Entry::getValue)
                                                                    .flatMap(Collection::stream)
                                                                    .collect(Collectors.toList());

        // Group names also count, so a contact name equal to an existing group name reports true.
        for (Group<ProviderAddress> group : filteredGroupsList) {
            if (group.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }

        return false;
    }

    private boolean nameExistsInAddress(String name, ProviderAddress address) {
        if (address.getName().equalsIgnoreCase(name)) {
            return true;
        }
        return false;
    }

    /**
     * Removes all contacts and groups from the model and reloads them from the registered providers.
     */
    public void refresh() {
        // Remove contacts from model
        for (ContactsProvider<ProviderAddress> provider : providers) {
            // All providers are emptied in a first pass and reloaded in a second, so listeners see
            // every removal before any addition. This also drops address book entries added
            // through the listener callbacks until the provider reports them again.
            removeContacts(provider.getClass(), getAddresses(provider.getClass()));
            removeUserDefinedContacts(provider.getClass(), getUserDefinedAddresses(provider.getClass()));
            removeGroups(provider.getClass(), getGroupAddresses(provider.getClass()));
        }

        // Load all provider contacts
        for (ContactsProvider<ProviderAddress> provider : providers) {
            loadProvider(provider);
        }
    }

    //Model listener control
    /**
     * Adds a listener for future model changes
     * @param listener listener for model changes
     */
    public void addModelListener(ContactsModelListener listener) {
        modelListeners.add(listener);
    }

    /**
     * Removes a listener for future model changes
     * @param listener listener for model changes
     */
    public void removeModelListener(ContactsModelListener listener) {
        modelListeners.remove(listener);
    }

    /**
     * Notify listeners of groups that were added
     * @param providerClass   source for the changes
     * @param addedGroups list of groups that were added
     */
    private void notifyGroupsAdded(Class<? extends ContactsProvider> providerClass, List<Group<ProviderAddress>> addedGroups) {
        // The copy-on-write list is iterated over a snapshot, so listeners added or removed during
        // notification do not affect this loop.
        for (ContactsModelListener listener : modelListeners) {
            if (shouldNotify(providerClass, listener)) {
                listener.groupsAdded(addedGroups);
            }
        }
    }

    /**
     * Notify listeners of group which was changed
     * @param providerClass   source for the changes
     * @param changedGroup the group that was changed
     */
    private void notifyGroupChanged(Class<? extends ContactsProvider> providerClass, Group<ProviderAddress> changedGroup) {
        for (ContactsModelListener listener : modelListeners) {
            if (shouldNotify(providerClass, listener)) {
                listener.groupChanged(changedGroup);
            }
        }
    }

    /**
     * Notify listeners of groups that were removed
     * @param providerClass   source for the changes
     * @param removedGroups list of groups that were removed
     */
    private void notifyGroupsRemoved(Class<? extends ContactsProvider> providerClass, List<String> removedGroups) {
        for (ContactsModelListener listener : modelListeners) {
            if (shouldNotify(providerClass, listener)) {
                listener.groupsRemoved(removedGroups);
            }
        }
    }

    /**
     * Notify listeners of contacts that were added
     * @param providerClass source for the changes
     * @param addedContacts contacts that were added
     */
    private void notifyContactsAdded(Class<? extends ContactsProvider> providerClass, List<ProviderAddress> addedContacts) {
        for (ContactsModelListener listener : modelListeners) {
            if (shouldNotify(providerClass, listener)) {
                listener.contactsAdded(addedContacts);
            }
        }
    }

    /**
     * Notify listeners of contacts that were removed
     * @param providerClass source for the changes
     * @param removedContacts contacts that were removed
     */
    private void notifyContactsRemoved(Class<? extends ContactsProvider> providerClass, List<String> removedContacts) {
        for (ContactsModelListener listener : modelListeners) {
            if (shouldNotify(providerClass, listener)) {
                listener.contactsRemoved(removedContacts);
            }
        }
    }

    /**
     * Notify listeners of user defined contacts that were added
     * @param providerClass source for the changes
     * @param addedContacts contacts that were added
     */
    private void notifyUserDefinedContactsAdded(Class<? extends ContactsProvider> providerClass, List<ProviderAddress> addedContacts) {
        for (ContactsModelListener listener : modelListeners) {
            if (shouldNotify(providerClass, listener)) {
                listener.userDefinedContactsAdded(addedContacts);
            }
        }
    }

    /**
     * Notify listeners of user defined contacts that were removed
     * @param providerClass source for the changes
     * @param removedContacts contacts that were removed
     */
    private void notifyUserDefinedContactsRemoved(Class<? extends ContactsProvider> providerClass, List<String> removedContacts) {
        for (ContactsModelListener listener : modelListeners) {
            if (shouldNotify(providerClass, listener)) {
                listener.userDefinedContactsRemoved(removedContacts);
            }
        }
    }

    private boolean shouldNotify(Class<? extends ContactsProvider> providerClass, ContactsModelListener listener) {
        // A listener is notified only when its provider list contains this exact class; a null
        // list means it gets no notifications.
        return listener.getListOfContactsProviders() != null && listener.getListOfContactsProviders().contains(providerClass);
    }

    /**
     * Return true if all providers selected allows multi recipient select
     * @param providerAddresses names of the selected addresses
     * @return true if multi recipient select is allowed for all selected addresses
     */
    public boolean isValidMultiSelect(List<String> providerAddresses){
        for (String providerAddress : providerAddresses) {
            // A name with no known provider does not block multi-select, and an empty list returns
            // true.
            ContactsProvider<ProviderAddress> provider = getProvider(providerAddress);
            if(provider != null && !provider.allowMultiRecipientSelect()) {
               return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void groupsAdded(List<ContactGroup> groups) {
        // Convert the address book contact groups into contacts providers group
        List<Group<ProviderAddress>> addedAddresses = new ArrayList<>();
        // Address book groups are converted into provider groups stored under
        // AddressBookContactsProvider.
        groups.stream().forEach(g -> addedAddresses.add(
                new Group(g.getName(), MessageConverter.convertContactsToProviderAddresses(g.getContacts(), null), null, null)));

        addGroups(AddressBookContactsProvider.class, addedAddresses);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void groupChanged(ContactGroup changedGroup) {
        // List over all the AddressBookContact Groups in the model
        List<Group<ProviderAddress>> modelGroups = getGroups(Collections.singletonList(AddressBookContactsProvider.class));

        // Find the matches
        Group<ProviderAddress> groupToChange = null;
        for(Group<ProviderAddress> group : modelGroups) {
            // The match is by exact, case-sensitive name and stops at the first hit.
            if (!group.getName().equals(changedGroup.getName()))
                continue;

            // Found the group and removed and add the contacts from the changed group.
            List<ProviderAddress> groupItem = group.getContactList();
            groupItem.clear();
            groupItem.addAll(MessageConverter.convertContactsToProviderAddresses(changedGroup.getContacts(), null));
            groupToChange = group;
            break;
        }

        // If no group matched, groupToChange stays null and listeners still get groupChanged with
        // null.
        changeGroup(AddressBookContactsProvider.class, groupToChange);
    }

    @Override
    public void groupsRemoved(List<String> groups) {
        // List over all the AddressBookContact Groups in the model
        List<Group<ProviderAddress>> modelGroups = getGroups(Collections.singletonList(AddressBookContactsProvider.class));

        // Find the matches
        List<Group<ProviderAddress>> groupsToRemove = new ArrayList<>();

        for(Group<ProviderAddress> group : modelGroups) {
            // Removal matches group names exactly and case-sensitively, like the match in
            // groupChanged.
            if (groups.contains(group.getName())) {
                groupsToRemove.add(group);
            }
        }

        removeGroups(AddressBookContactsProvider.class, groupsToRemove);
    }

    @Override
    public void contactsAdded(List<Contact> contacts, Node icon) {
        List<ProviderAddress> addedAddresses = new ArrayList<>();
        // Address book contacts are kept as user-defined entries, each carrying the icon passed
        // with the event.
        contacts.stream().forEach(c -> addedAddresses.add(new AddressBookProviderAddress(c.getName(), null, icon)));

        addUserDefinedContacts(AddressBookContactsProvider.class, addedAddresses);
    }

    @Override
    public void contactsRemoved(List<String> contacts) {
        // List over all the AddressBookContact in the model
        List<ProviderAddress> modelContacts = getUserDefinedContacts(Collections.singletonList(AddressBookContactsProvider.class), null);

        // Find the matches
        List<ProviderAddress> addressesToRemove = new ArrayList<>();

        for(ProviderAddress address : modelContacts) {
            if (contacts.contains(address.getName())) {
                addressesToRemove.add(address);
            }
        }

        removeUserDefinedContacts(AddressBookContactsProvider.class, addressesToRemove);
    }

    @Override
    public void chatRoomChanged(ChatRoomItem oldChatRoom, ChatRoomItem newChatRoom) {
        // Nothing to update in the model
    }

    @Override
    public void chatRoomDeleted(List<ChatRoomItem> chatRooms) {
        // getContacts triggers a full refresh before the chat room names are matched.
        List<ProviderAddress> addresses = getContacts(null, Collections.singletonList(ChatRoomContactsProvider.class));
        List<ProviderAddress> addressesToRemove = new ArrayList<>();

        for (ProviderAddress address : addresses) {
            for (ChatRoomItem chatRoom : chatRooms) {
                // Chat room names are matched exactly and case-sensitively; one match per address
                // is enough.
                if (address.getName().equals(chatRoom.getName())) {
                    addressesToRemove.add(address);
                    break;
                }
            }
        }

        removeContacts(ChatRoomContactsProvider.class, addressesToRemove);
    }

    @Override
    public void chatRoomAdded(List<ChatRoomItem> chatRooms) {
        List<ProviderAddress> chatRoomProviderAddresses = new ArrayList<>();
        for (ChatRoomItem chatRoom : chatRooms) {
            String prefix = ChatRoomItem.getAppropriatePrefix(chatRoom);
            ChatRoomProviderAddress chatProviderAddress = new ChatRoomProviderAddress(chatRoom.getName(),
                    prefix, null, true);
            chatProviderAddress.setClassification(chatRoom.getClassification());
            chatRoomProviderAddresses.add(chatProviderAddress);
        }
        // Chat rooms go into the plain address map, not the user-defined one, so a later refresh
        // replaces them with whatever the provider reports.
        addContacts(ChatRoomContactsProvider.class, chatRoomProviderAddresses);
    }
}
