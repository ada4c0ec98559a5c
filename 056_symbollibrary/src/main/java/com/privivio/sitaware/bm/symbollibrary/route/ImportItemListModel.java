/*
 * Keeps an ordered list of items behind a Swing list and, after each bulk insert or removal, tells
 * listeners which index range changed so attached views update just that range.
 */
package com.privivio.sitaware.bm.symbollibrary.route;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Used for adding and removing items from JList
 *
 */
public class ImportItemListModel<T> extends AbstractListModel {

    private final List<T> items = new ArrayList<>();

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public Object getElementAt(int index) {
        return items.get(index);
    }

    public void addItems(List<T> item, int index) {
        if (item == null) {
            throw new NullPointerException("The items list is null");
        }

        items.addAll(index, item);

        fireIntervalAdded(this, index, index + item.size() - 1);
    }

    public void removeItems(int start, int end) {
        // Removing from end down to start keeps the lower indexes valid while elements are
        // dropped; both bounds are inclusive.
        for (int i = end; i >= start; i--) {
            items.remove(i);
        }
        fireIntervalRemoved(this, start, end);
    }

    public void clear() {
        if (items.size() == 0) {
            return;
        }

        removeItems(0, items.size() - 1);
    }
}
