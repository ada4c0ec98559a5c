package com.privivio.sitaware.bm.plans.manager.internal;

/**
 * Callback class which is triggered when an item is selected.
 */
public interface ItemSelectionCallback<T> {
    /**
     * Invoked when an item has been selected.
     *
     * @param item the selected item.
     */
    void itemSelected(T item);
}
