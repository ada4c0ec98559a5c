/*
 * Shows a confirmation dialog for deleting a named bookmark and, on confirmation, calls the
 * handler's deleteBookmark. The constructor keeps the handler and loads the FXML layout. It then
 * fills the injected row with a warning icon and a question formatted with the bookmark name.
 * initialize builds the modal frame with this pane as content and shows it. okAction passes no
 * bookmark. In BookmarksCellList the bookmark is set as selected on the handler before this dialog
 * is created.
 */
package com.privivio.sitaware.bm.bookmarks.ui;

import com.privivio.sitaware.bm.bookmarks.BookmarksHandler;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.ComponentOrientation;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.TextAlignment;

import org.controlsfx.glyphfont.Glyph;

public class BookmarkDeleteModal extends StackPane implements ModalDialogContent {
    protected ModalDialogFrame modalDialog;
    protected Label promtedText;
    protected BookmarksHandler handler;
    private ResourceManager RM = new ResourceManager(BookmarkDeleteModal.class);

    @FXML
    private HBox missingSymbol;

    private Label warningIcon;

    public BookmarkDeleteModal(BookmarksHandler handler, String bookmarkName) {
        this.handler = handler;
        // setupLayout uses the FXML-injected missingSymbol row, so it can only run after the
        // layout is loaded.
        FXUtils.loadFx(this, "BookmarkDeleteModal");
        setupLayout(bookmarkName);
    }

    @FXML
    public void initialize() {
        String header = RM.getString("Bookmarks.Edit.Delete.Bookmark");
        String delete = RM.getString("Bookmarks.Edit.Delete");

        // Only an OK button is requested, labelled with the localized delete text, and
        // hideOnConfirm closes the frame itself once it is confirmed.
        modalDialog = new ModalDialogBuilder()
                .content(this)
                .header(header)
                .height(366)
                .hideOnConfirm(true)
                .showOk(true)
                .confirmButtonText(delete)
                .build();

        modalDialog.show();
    }

    private void setupLayout(String bookmarkName) {
        missingSymbol.setAlignment(Pos.CENTER_LEFT);

        warningIcon = new Label();
        FXUtils.addStyles(warningIcon, "warning-dialog-icon");

        Glyph warning = GlyphReader.instance().getGlyph('\ue61b');
        warningIcon.setGraphic(warning);

        promtedText = new Label();
        promtedText.setWrapText(true);
        promtedText.setTextAlignment(TextAlignment.JUSTIFY);
        FXUtils.addStyles(promtedText, "delete-modal-dialog-text");
        // The localized question is a format string whose first placeholder receives the bookmark
        // name.
        promtedText.setText(String.format(RM.getString("Bookmarks.Delete.Question"), bookmarkName));

        // Direction comes from the JVM default locale through AWT. For right-to-left locales the
        // row is mirrored, so the icon moves to the right, and the text is anchored top-right.
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            missingSymbol.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
            promtedText.setAlignment(Pos.TOP_RIGHT);
        }

        missingSymbol.getChildren().add(warningIcon);
        missingSymbol.getChildren().add(promtedText);
    }

    @Override
    public void okAction() {
        handler.deleteBookmark();
    }

    /**
     * Cancelling deletes nothing, so no handler call is made.
     */
    @Override
    public void cancelAction() {
    }

    @Override
    public List<ActionEvent> getActions() {
        // No extra actions beyond the frame's own buttons.
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }
}
