package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import java.util.List;

/**
 * Callback that receives the selected items of type T when a selection is confirmed.
 */
public interface ModalEvent<T> {

    /**
     * This callback function allows a user to make changes to a list
     *
     * @param results, contains the items selected from a list
     */
    void confirmAction(List<T> results);
}
