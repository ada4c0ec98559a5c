/*
 * A single-selection modal dialog for changing the hostility and civilian parts of a symbol code.
 * Its content shows the choices, and confirm stays disabled until a hostility is selected. The
 * dialog gives back a one-element collection holding the rewritten code.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.HostilityListCellItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.SelectionDialog;

import java.util.Collection;
import java.util.Map;

import javafx.beans.binding.Bindings;
import javafx.scene.control.SelectionMode;

/**
 * HostilityDialog modal dialog content used to display and change hostility type
 */
class HostilityPropertyDialog extends SelectionDialog<String> {

    private HostilityPropertyDialogContent content;

    HostilityPropertyDialog(String header,
                            Map<String, HostilityListCellItem> hostilityMap,
                            String symbolCode,
                            ModalEvent<String> modalEvent,
                            SymbolDetailsDialogContent symbolDetailsDialogContent) {
        super(header, modalEvent, SelectionMode.SINGLE, true, true);
        // The content is built after the superclass constructor, so the confirm button it binds to
        // already exists.
        setupContent(hostilityMap, symbolCode, symbolDetailsDialogContent);
    }

    private void setupContent(Map<String, HostilityListCellItem> hostilityMap, String symbolCode,
                              SymbolDetailsDialogContent symbolDetailsDialogContent) {
        content = new HostilityPropertyDialogContent(hostilityMap, symbolCode, symbolDetailsDialogContent);
        // The binding tracks the list's selected items, so confirm re-enables as soon as one
        // hostility is picked.
        getConfirmButton().disableProperty().bind(Bindings.isEmpty(content.getSelectedItems()));
        setContent(content);
    }

    @Override
    public void setSelection(Collection<String> selection) {
        // Ignores the passed collection; the content instead derives the hostility and civilian
        // selection from the symbol code given at construction.
        content.setSelection();
    }

    protected Collection<String> getSelection() {
        return content.getSelection();
    }
}
