package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.SelectionDialog;

import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.value.ObservableBooleanValue;
import javafx.scene.control.SelectionMode;

/**
 * Size property dialog to display size
 */
public class SizePropertyDialog extends SelectionDialog<String> {

    private SizePropertyDialogContent content;

    /**
     * Constructor.
     *
     * @param header                    modal header
     * @param sizemap                   list of size options for command unit buttons.
     * @param modalEvent                eventsList of button select events
     * @param isHeadquarterEnabled      whether the symbol can have headquarter size code or not
     * @param symbolDetailsDialogContent logic container for symbol details dialog
     */
    public SizePropertyDialog(String header, Map<SymbolDetailsHelper.Echelon, EchelonItemModalCell> sizemap,
                              ModalEvent<String> modalEvent, boolean isHeadquarterEnabled, SymbolDetailsDialogContent symbolDetailsDialogContent) {
        super(header, modalEvent, SelectionMode.SINGLE, true, true);
        setupContent(sizemap, isHeadquarterEnabled, symbolDetailsDialogContent);
    }

    /**
     * Helper method to set up the content.
     *
     * @param sizemap                   list of command unit buttons.
     * @param isHeadquarterEnabled      whether the symbol can have headquarter size code or not
     * @param symbolDetailsDialogContent logic container for symbol details dialog
     */
    private void setupContent(Map<SymbolDetailsHelper.Echelon, EchelonItemModalCell> sizemap,
                              boolean isHeadquarterEnabled, SymbolDetailsDialogContent symbolDetailsDialogContent) {
        // Setup content (disable ok button if nothing is selected and the symbol code has an unsupported echelon)
        content = new SizePropertyDialogContent(sizemap, isHeadquarterEnabled, symbolDetailsDialogContent);

        Supplier<String> symbolCodeSupplier = symbolDetailsDialogContent::getSymbolCode;
        // Disabled only when both hold: no size is selected and the current code has an
        // unsupported echelon. With no selection and a supported echelon, confirm stays enabled.
        getConfirmButton().disableProperty().bind(noSizeIsSelected().and(symbolCodeHasUnsupportedEchelon(symbolCodeSupplier)));

        // Set content
        setContent(content);
    }

    /**
     * Helper method to provide observable "nothing is selected" value
     *
     * @return observable boolean value
     */
    private BooleanBinding noSizeIsSelected() {
        // Relies on content already being assigned, which setupContent does before building the
        // bindings.
        return Bindings.isNull(content.selectedItemProperty());
    }

    /**
     * Helper method to disable continue button if symbol code has unsupported echelon
     *
     * @param symbolCodeSupplier is a supplier of the symbol code
     * @return observable boolean value
     */
    private ObservableBooleanValue symbolCodeHasUnsupportedEchelon(Supplier<String> symbolCodeSupplier) {
        // Only a selection change triggers re-evaluation, and the supplier then reads the current
        // symbol code. A code change alone does not update the binding.
        return Bindings.createBooleanBinding(() -> SymbolDetailsHelper.doesSymbolHaveUnsupportedEchelon(symbolCodeSupplier.get()), content.selectedItemProperty());
    }

    @Override
    public void setSelection(Collection<String> selection) {
        // The argument is ignored; the selection is always derived from the symbol code in the
        // details content.
        content.setSelection();
    }

    protected Collection<String> getSelection() {
        // Always a single-element list holding the full updated symbol code.
        return content.getSelection();
    }

}
