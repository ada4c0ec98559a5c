/*
 * Asks for a bookmark name in a modal dialog and saves the bookmark under it. initialize sets a
 * one-character minimum on the field, builds and shows the frame, then focuses the field. On OK
 * the name is validated and passed to the handler, then the controller saves. A successful save
 * shows an alert and closes the dialog. Either way the given panel, if any, reloads its list.
 * Cancel closes the dialog and calls the handler's cancelBookmark.
 */
package com.privivio.sitaware.bm.bookmarks.ui;

import com.privivio.sitaware.bm.bookmarks.BookmarksHandler;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarksController;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

/**
 * Shows a modal dialog to enter a name for a bookmark.
 */
public class BookmarkNameModalDialog extends VBox implements ModalDialogContent {
    private static final ResourceManager RM = new ResourceManager(BookmarkNameModalDialog.class);
    /**
     * A minimum of one character makes an empty name fail validation.
     */
    private static final int MIN_NAME_LENGTH = 1;

    /**
     * May be null; okAction checks for that before refreshing it.
     */
    private final BookmarksPanel bookmarkPanel;

    @FXML
    private TextField nameTextField;
    private ModalDialogFrame modalDialog;
    private BookmarksHandler handler;
    private BookmarksController controller;

    public BookmarkNameModalDialog(BookmarksController controller, BookmarksHandler handler, BookmarksPanel bookmarkPanel) {
        this.controller = controller;
        this.bookmarkPanel = bookmarkPanel;
        this.handler = handler;
        FXUtils.loadFx(this, "BookmarkNameModalDialog");
    }

    @FXML
    public void initialize() {
        nameTextField.setMinLength(MIN_NAME_LENGTH);
        nameTextField.setValidationMessage(RM.getString("Bookmarks.Validation.Message"));

        String styleSheet = FXUtils.getCssResource(this, "BookmarkNameModalDialog");
        String header = RM.getString("Bookmarks.Create.New");

        // hideOnConfirm is false, so OK leaves the dialog open. okAction hides it only after a
        // successful save, which lets the user correct an invalid name.
        modalDialog = new ModalDialogBuilder()
                .content(this)
                .header(header)
                .styleSheet(styleSheet)
                .height(366)
                .hideOnConfirm(false)
                .showCancel(true)
                .showOk(true)
                .build();

        modalDialog.show();
        // Deferred to a later pass of the FX thread, so focus is requested after show has taken
        // effect.
        Platform.runLater(() -> nameTextField.requestFocus());
    }

    public void okAction() {
        nameTextField.validate();

        if (nameTextField.isValid()) {
            // The name must reach the handler before saveBookmark runs, since saveBookmark takes
            // no arguments.
            handler.populateBookmarkName(nameTextField.getValue());

            if (controller.saveBookmark()) {
                UIAlerts.showAlert(RM.getString("Bookmarks.Alert.Added"));
                modalDialog.hide();
            }

            // Runs whether or not the save succeeded, as long as the name was valid.
            if (bookmarkPanel != null) {
                bookmarkPanel.initialize();
            }
        }
    }

    public void cancelAction() {
        // The dialog is hidden before the handler is told to cancel.
        modalDialog.hide();
        handler.cancelBookmark();
    }

    @Override
    public List<ActionEvent> getActions() {
        return Collections.emptyList();
    }

    public Node getPresentation() {
        return this;
    }
}
