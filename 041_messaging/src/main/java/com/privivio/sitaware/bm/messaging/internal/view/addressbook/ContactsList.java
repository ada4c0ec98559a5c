package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper list class to hold several contacts and manipulate them in a single collection.
 * @see <p> {@link ContactsSelectionModel}</p>
 *
 */
public class ContactsList extends AbstractList<ContactItem> {
    /**
     * Bounds group expansion so that groups which contain each other, directly or through other
     * groups, cannot recurse without end.
     */
    private static final int CONTACTS_EXPAND_MAX_DEPTH = 10;
    private static final String DEFAULT_ITEMS_SEPARATOR = ",";
    private static final Logger LOGGER = LoggerFactory.getLogger(ContactsList.class);
    protected List<ContactItem> items;

    /**
     * Create empty list.
     */
    public ContactsList() {
        this(new ArrayList<>());
    }

    /**
     * Create list from existing contacts.
     * @param items {@code List<ContactItem>} object containing contacts.
     */
    public ContactsList(List<ContactItem> items) {
        init(items);
    }

    private void init(List<ContactItem> items) {
        // Copies the given list, so adding to or clearing this list never changes the caller's
        // list.
        this.items = new ArrayList<>(items);
    }

    /**
     * Check if all contacts of the group are in this list.
     * 
     * @param groupItem A group to be checked
     * @return True if all its contacts are in this list else false.
     */
    public boolean contains(GroupItem groupItem) {
        // A group with no contacts always counts as contained, because containsAll of an empty
        // collection is true.
        return containsAll(groupItem.getContacts());
    }

    /**
     * Get contact by display name, ignoring case.
     * @param contactName display name of the contact.
     * @return The first {@code ContactItem} found with this display name, {@code null} otherwise.
     */
    public ContactItem getByDisplayName(String contactName) {
        for (ContactItem existingItem : this) {
            // A null name matches nothing, since equalsIgnoreCase(null) is false.
            if (existingItem.getDisplayName().equalsIgnoreCase(contactName)) {
                return existingItem;
            }
        }
        return null;
    }

    /**
     * Get contact by name, ignoring case.
     * @param contactName name of the contact.
     * @return The first {@code ContactItem} found with this name, {@code null} otherwise.
     */
    public ContactItem getByName(String contactName) {
        for (ContactItem existingItem : this) {
            if (existingItem.getName().equalsIgnoreCase(contactName)) {
                return existingItem;
            }
        }
        return null;
    }
    
    /**
     * Replace the contacts of every {@link GroupItem} in {@code existingGroups} whose contacts are all in this list
     * by the group itself.<br><br>
     * Example:<br>
     * - Items in the current list: A, B, C<br>
     * - Items in the existing groups list: A, B; C, D; E<br>
     * => Resulting contacts: C, {A, B}
     * @param existingGroups a list of groups that may contain the items in the current list
     */
    public void extractGroups(Collection<GroupItem> existingGroups) {
        // Find groups whose contacts are all in the current list
        List<GroupItem> foundGroups = existingGroups.stream()
                .filter(this::contains)
                .collect(Collectors.toList());

        // Remove all items that are contained in the found groups
        removeItemsContainedInGroups(foundGroups);

        // Add the found groups
        addAll(foundGroups);
    }
    
    /**
     * Remove all items that are contained in the {@link GroupItem}.
     * @param groupsToRemove a list of groups which will be checked for found items and after items will be removed if contained in the groups
     */
    private void removeItemsContainedInGroups(Collection<GroupItem> groupsToRemove) {
        for (GroupItem group : groupsToRemove) {
            // removeAll drops every occurrence of each contact. Groups that share contacts were
            // all matched before any removal, so each of them is still added back.
            removeAll(group.getContacts());
        }
    }

    /**
     * Remove duplicated contacts from the list.
     * @see <p> {@link Set#add(Object)}</p>
     */
    public void removeDuplicates() {
        // A LinkedHashSet keeps the first occurrence of each equal item in its original order.
        Set<ContactItem> itemsSet = new LinkedHashSet<>(this);
        clear();
        addAll(itemsSet);
    }

    /**
     * Expand all groups stored in the list. This will result in only having contacts in the collection, no
     * groups.
     */
    public void expandGroups() {
        List<ContactItem> resultingList = new ArrayList<>();

        for (ContactItem existingItem : this) {
            if (existingItem instanceof GroupItem) {
                // Each top-level group starts its own counter. The counter is decremented after each
                // nested group is expanded, so it tracks the nesting depth. Groups nested deeper than
                // the limit are skipped with a warning.
                expand((GroupItem) existingItem, resultingList, new AtomicInteger(0));
            } else {
                resultingList.add(existingItem);
            }
        }

        // The result is built separately first, because clearing the list while iterating over it
        // would break the iterator.
        clear();
        addAll(resultingList);
    }

    private static void expand(GroupItem groupItem, List<ContactItem> expanded, AtomicInteger depth) {
        if (depth.intValue() < CONTACTS_EXPAND_MAX_DEPTH) {
            for (ContactItem contactItem : groupItem.getContacts()) {
                if (contactItem instanceof GroupItem) {
                    depth.getAndIncrement();
                    expand((GroupItem) contactItem, expanded, depth);
                    depth.getAndDecrement();
                } else {
                    expanded.add(contactItem);
                }
            }
        } else {
            LOGGER.warn("Contact groups expand error. Reached expand depth limit of " +
                    CONTACTS_EXPAND_MAX_DEPTH + ". Possibly recursive dependency. List: " + expanded + ", expanding: " + groupItem);
        }
    }

    /**
     * remove and removeAll come from AbstractCollection and go through iterator(), whose remove
     * acts on items.
     */
    @Override
    public boolean contains(Object contactItem) {
        return items.contains(contactItem);
    }

    @Override
    public boolean add(ContactItem contactItem) {
        return items.add(contactItem);
    }

    @Override
    public boolean addAll(Collection<? extends ContactItem> contacts) {
        return items.addAll(contacts);
    }

    @Override
    public ContactItem get(int index) {
        return items.get(index);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Iterator<ContactItem> iterator() {
        return items.iterator();
    }

    /**
     * Get human readable string with all the contact item names.
     * @return {@code String} displaying the names of each {@code ContactItem} in the list, separated by commas.
     */
    @Override
    public String toString() {
        List<String> names = items.stream()
                .map(ContactItem::getName)
                .collect(Collectors.toList());

        // Names are joined with a bare comma and no space, for example "A,B".
        return StringUtils.join(names, DEFAULT_ITEMS_SEPARATOR);
    }
}
