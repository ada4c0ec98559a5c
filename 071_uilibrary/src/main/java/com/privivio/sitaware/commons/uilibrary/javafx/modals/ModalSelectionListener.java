package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import java.util.Collection;

/**
 * Generic listener to be implemented by users of selection-based dialogs such as
 * {@link ModalListDialog} and {@link ModalSelectionDialog}.
 * <br>
 *
 * @param <T> the type of the items in the dialog's selection context.
 */
public interface ModalSelectionListener<T> {

    /**
     * Pass the selection to the listener. This callback will be invoked when pressing the
     * confirm button in the dialog.
     * <br>
     *
     * @param selection the selection confirmed by the user.
     */
    void selectionConfirmed(Collection<T> selection);
}
