package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import java.util.Collection;

/**
 * The base modal used for creating a modal dialog that will be used to select an item or more items.
 * Depending on the ModalSelectionDialog's implementation the selection might be interactive by the user, or it might be used
 * as simple dialog to show the selection.
 * <br>
 * <br>
 * All instances implementing this interface are expected
 * to be constructed using implementing construction builders, such as a {@link ModalListDialogBuilder},
 * or a {@link ModalTreeDialogBuilder}.
 *
 * @param <T> the type of the items in this dialog's selection model.
 */
public interface ModalSelectionDialog<T> extends ModalDialogBase {

    /**
     * @param selection the elements to set selection
     */
    void setSelection(Collection<T> selection);

    /**
     * Add a selection listener to notify the changes in selection model.
     *
     * @param listener listener of the selection events
     */
    void addSelectionListener(ModalSelectionListener<T> listener);

    /**
     * Remove the specified listener from notifications to changes in selection model.
     *
     * @param listener listener to be removed.
     */
    void removeSelectionListener(ModalSelectionListener<T> listener);
}
