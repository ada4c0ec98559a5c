package com.privivio.sitaware.mobile.common.services.tacdrop.model.data;

import java.io.Serializable;

/**
 * A GroupData consists of a group name and an array of items that belong to that group.
 * A group is used to easier locate a particular data entry, and should be a human-readable string - for example "icons", "overlays" and so on.
 */
public class GroupData<T extends Serializable> implements Serializable {
    /**
     * The name of the group to which all belong
     */
    private final String group;

    /**
     * All the items in the group. This should be sorted by name.
     */
    private final T[] items;

    public GroupData(String group, T[] items) {
        this.group = group;
        // The array is kept as given, neither copied nor sorted, so sorting by name is the
        // caller's job.
        this.items = items;
    }

    /**
     * @return the name of the group
     */
    public String getGroup() {
        return group;
    }

    /**
     * @return all the items in the group
     */
    public T[] getItems() {
        // Returns the stored array itself, so changes made through it show in this group.
        return items;
    }
}
