package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.Pane;

/**
 * This class provides features which are common between different types of selection views
 *
 * @param <T> the element to select
 */
public abstract class SelectionDialog<T> extends ModalWithActionMenu implements
        ModalSelectionDialog<T> {

    /**
     * Source of the localised OK and Cancel button labels.
     */
    private final static ResourceManager RM =
            new ResourceManager(SelectionDialog.class);

    @FXML
    private Label headerLabel;
    @FXML
    private Button exitButton;
    @FXML
    private Pane contentHolder;
    @FXML
    private Button confirmButton;
    @FXML
    private Button cancelButton;

    /**
     * Listeners run in the order they were added, and only on confirm.
     */
    private List<ModalSelectionListener<T>> selectionListeners = new ArrayList<>();

    private ReadOnlyObjectWrapper<T> selectedItem = new ReadOnlyObjectWrapper<>(this, "selectedItem");

    /**
     * Constructor accepting the header, the modal event and the selection mode to use.
     *
     * @param header the header to display in the dialog
     * @param modalEvent the modal event to invoke when a selection has been confirmed
     * @param selectionMode the selection mode to use
     */
    public SelectionDialog(String header, ModalEvent<T> modalEvent, SelectionMode selectionMode) {
        // OK is shown only for MULTIPLE. In SINGLE mode, a change of the selected item confirms at
        // once, so no OK press is needed. Cancel and exit are always shown.
        this(header, modalEvent, selectionMode, SelectionMode.MULTIPLE.equals(selectionMode), true, true);
    }

    /**
     * Constructor accepting the header, the modal event and the selection mode to use.
     *
     * @param header the header to display in the dialog
     * @param modalEvent the modal event to invoke when a selection has been confirmed
     * @param selectionMode the selection mode to use
     * @param showOk specify if ok button should be shown
     * @param showCancel specify if cancel button should be shown
     */
    public SelectionDialog(String header, ModalEvent<T> modalEvent, SelectionMode selectionMode,
                              boolean showOk, boolean showCancel) {
        this(header, modalEvent, selectionMode, showOk, showCancel, true);
    }

    /**
     * Constructor accepting the header, the modal event and the selection mode to use.
     *
     * @param header the header to display in the dialog
     * @param modalEvent the modal event to invoke when a selection has been confirmed
     * @param selectionMode the selection mode to use
     * @param showOk specify if ok button should be shown
     * @param showCancel specify if cancel button should be shown
     * @param showExit specify if exit button should be shown
     */
    public SelectionDialog(String header, ModalEvent<T> modalEvent, SelectionMode selectionMode, boolean showOk,
                           boolean showCancel, boolean showExit) {
        // Loading the "selectionDialog" FXML injects the @FXML fields. Every setup step below uses
        // them, so it must run first.
        super(SelectionDialog.class.getClassLoader(), "selectionDialog");
        setupHeader(header);
        setupMenu();
        setupButtons(showOk, showCancel, showExit);
        setupSelectionMode(selectionMode);
        addSelectionListenerForModalEvent(modalEvent);
        addSupportForRTL();
    }

    private void setupHeader(String header) {
        headerLabel.setText(header);
    }

    /**
     * Set the content of the dialog.
     *
     * @param content the content to set
     */
    protected final void setContent(Node content) {
        // The holder only ever has one child: any previous content is removed.
        contentHolder.getChildren().clear();
        contentHolder.getChildren().add(content);
    }

    private void setupButtons(boolean showOk, boolean showCancel, boolean showExit) {
        // Labels are shown upper-cased, whatever case the resource strings use.
        confirmButton.setText(RM.getString("Label.OK").toUpperCase());
        cancelButton.setText(RM.getString("Label.Cancel").toUpperCase());
        exitButton.setGraphic(GlyphReader.instance().getGlyph('\uE687'));
        // Exit is both hidden and taken out of layout. For OK and Cancel, only the managed flag is
        // set here.
        exitButton.setVisible(showExit);
        exitButton.setManaged(showExit);
        confirmButton.setManaged(showOk);
        cancelButton.setManaged(showCancel);
    }

    private void setupSelectionMode(SelectionMode selectionMode) {
        if (SelectionMode.SINGLE.equals(selectionMode)) {
            // In SINGLE mode any real change of selectedItem, including to null, calls confirm(),
            // which notifies listeners and hides the dialog. Setting the same value again triggers
            // nothing.
            selectedItem.addListener((observable, oldSelection, newSelection) -> confirm());
        }
    }

    private void addSelectionListenerForModalEvent(ModalEvent<T> modalEvent) {
        // With a null event, no listener is added, and confirming only notifies listeners added
        // later.
        if (modalEvent != null) {
            // The event gets its own list copy of the confirmed selection.
            addSelectionListener(result -> modalEvent.confirmAction(new ArrayList<>(result)));
        }
    }

    private void addSupportForRTL() {
        if (DisplayUtils.isRTL()) {
            setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Returns the selection made by the user.
     *
     * @return the selection
     */
    protected abstract Collection<T> getSelection();

    /**
     * Handles completion of selection when the confirm button is used.
     */
    @FXML
    protected void confirm() {
        // The selection is copied once, so every listener sees the same snapshot. The dialog hides
        // only after all listeners have run.
        Collection<T> copyOfSelectedItems = new ArrayList<>(getSelection());
        selectionListeners.forEach(listener -> listener.selectionConfirmed(copyOfSelectedItems));
        hide();
    }

    /**
     * Handles cancel when the cancel button is used.
     */
    @FXML
    protected void cancel() {
        hide();
    }

    /**
     * Add a listener for selection actions.
     *
     * @param listener the listener to add
     */
    @Override
    public void addSelectionListener(ModalSelectionListener<T> listener) {
        selectionListeners.add(listener);
    }

    /**
     * Remove a listener for selection actions.
     *
     * @param listener the listener to remove
     */
    @Override
    public void removeSelectionListener(ModalSelectionListener<T> listener) {
        selectionListeners.remove(listener);
    }

    protected final T getSelectedItem() {
        return selectedItem.get();
    }

    /**
     * In SINGLE mode this confirms and closes the dialog when the value changes.
     */
    protected final void setSelectedItem(T value) {
        selectedItem.set(value);
    }

    protected final Button getConfirmButton() {
        return confirmButton;
    }
}
