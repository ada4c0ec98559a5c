/*
 * Builds the content of a modal that asks the user to confirm a symbol deletion: a warning glyph
 * next to wrapped, justified message text, mirrored for right-to-left locales. The constructor
 * stores the two callbacks and then builds the layout once. Confirming runs the delete callback
 * and then the optional handler given through setOKAction. Cancelling runs only the keep callback.
 * The reported height includes the modal's bottom bar.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.awt.ComponentOrientation;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.TextAlignment;

/**
 * Modal dialog asking the user to confirm the deletion of a symbol
 */
public class DeleteConfirmationModal extends StackPane
        implements ModalDialogContent {
    /**
     * Added to CONTENT_HEIGHT in getContentHeight, so the reported height is 125 + 56 = 181.
     */
    private static final int MODAL_BOTTOM_BAR_HEIGHT = 56;
    private static final int CONTENT_HEIGHT = 125;
    private static final int CONTENT_WIDTH = 400;
    private HBox exitDialogContent;
    private Label warningIcon;
    private Label contentText;
    private Runnable deleteSymbolAction;
    private Runnable doNotDeleteSymbol;
    /**
     * Stays null until setOKAction is called; while null, okAction runs only the delete callback.
     */
    private EventHandler okActionHandler;

    /**
     * Constructor
     */
    public DeleteConfirmationModal(String textContent, Runnable deleteSymbolAction, Runnable doNotDeleteSymbol) {
        this.deleteSymbolAction = deleteSymbolAction;
        this.doNotDeleteSymbol = doNotDeleteSymbol;
        setupLayout(textContent);
    }

    /**
     * Initial layout of the modal content
     */
    private void setupLayout(String textContent) {
        exitDialogContent = new HBox();
        FXUtils.addCSS(DeleteConfirmationModal.class.getClassLoader(), exitDialogContent, "SketchSymbols");
        exitDialogContent.setAlignment(Pos.CENTER_LEFT);

        warningIcon = new Label();
        FXUtils.addCSS(DeleteConfirmationModal.class.getClassLoader(), warningIcon, "SketchSymbols");
        FXUtils.addStyles(warningIcon, "exit-dialog-icon");
        warningIcon.setGraphic(GlyphReader.instance().getGlyph('\ue61b'));

        contentText = new Label();
        FXUtils.addCSS(DeleteConfirmationModal.class.getClassLoader(), contentText, "SketchSymbols");
        contentText.setWrapText(true);
        contentText.setTextAlignment(TextAlignment.JUSTIFY);
        contentText.setText(textContent);
        FXUtils.addStyles(contentText, "exit-modal-dialog-text");

        // Must run after exitDialogContent is created, because it sets the orientation on that
        // box. The children added below inherit that orientation by default.
        setupRTL();

        exitDialogContent.getChildren().add(warningIcon);
        exitDialogContent.getChildren().add(contentText);

        getChildren().add(exitDialogContent);
    }

    /**
     * Make sure the content is shown the correct way for right to left languages
     */
    private void setupRTL() {
        // Uses the JVM default locale, read once when the modal is built. Changing the locale
        // later does not re-mirror an existing modal.
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            exitDialogContent.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }
    }


    /**
     * The delete callback runs before the handler, which receives a new ActionEvent with no
     * source. If the callback throws, the handler is never reached.
     */
    @Override
    public void okAction() {
        // Trigger callback action of delete symbol
        deleteSymbolAction.run();
        handleOKAction();
    }

    @Override
    public void cancelAction() {
        // The OK handler is not notified on cancel.
        doNotDeleteSymbol.run();
    }

    @Override
    public List<ActionEvent> getActions() {
        // Always returns an empty list, never null.
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    /**
     * For example, 125 + 56 = 181; the width stays fixed at 400.
     */
    public int getContentHeight() {
        return CONTENT_HEIGHT + MODAL_BOTTOM_BAR_HEIGHT;
    }

    public int getContentWidth() {
        return CONTENT_WIDTH;
    }

    /**
     * Replaces any earlier handler; passing null turns off the extra notification.
     */
    public void setOKAction(EventHandler eventHandler) {
        okActionHandler = eventHandler;
    }

    /**
     * Trigger the handling of the OK action if a handler has been set
     */
    private void handleOKAction() {
        if (okActionHandler != null) {
            okActionHandler.handle(new ActionEvent());
        }
    }
}
