/*
 * Composes a message in a JavaFX pane loaded from FXML, with a text area, an attachment button and
 * a box for a selected-data summary. The pane registers itself with its controller and forwards
 * send, attach and data-selection actions to it. The text area's height follows the wrapped height
 * of its text, measured with a Text node that is never added to the pane. That height is capped by
 * screen height, the radio status pane and the on-screen keyboard, and each resize also sets the
 * pane's minimum height and panelHeightProperty. Model changes arrive through modelChanged and are
 * applied on the FX thread, and addListeners and removeListeners must be called in pairs to attach
 * and detach the keyboard hooks and the key-release send shortcut.
 */
package com.privivio.sitaware.bm.ccm.internal.view.panes;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.controller.CcmUtilities;
import com.privivio.sitaware.bm.ccm.internal.controller.NewMessageController;
import com.privivio.sitaware.bm.ccm.internal.model.CcmConversation;
import com.privivio.sitaware.bm.ccm.internal.model.ModelBase;
import com.privivio.sitaware.bm.ccm.internal.model.NewMessageModel;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.RemoveSelectedDataInfoListener;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.commons.osk.KeyboardListener;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.ContextMenuAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.awt.ComponentOrientation;
import java.util.Collections;
import java.util.Locale;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Bounds;
import javafx.geometry.NodeOrientation;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TextArea;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/**
 * The new message view. Used for composing messages.
 */
public class NewMessagePane extends BorderPane implements ModelBase.ModelChangeListener<NewMessageModel> {

    /**
     * Floor for the text area height, and also the starting value of oldHeight.
     */
    private static final int MESSAGE_TEXT_MIN_HEIGHT = 50;
    
    private static final int SELECTED_DATA_INFO_MIN_HEIGHT = 60;

    static final int PANEL_MIN_HEIGHT = 198;
    
    /**
     * Added to the text area height when computing the panel height, and subtracted from the
     * screen height when capping the text area.
     */
    private static final int BUTTON_AND_SPACING = 80;

    /**
     * Upper bound used by getPrefHeightForMessageText before the radio status height is taken off;
     * on an 800-pixel screen it is 800 - 105 - 60 - 80 = 555.
     */
    private final int MESSAGE_TEXT_MAX_HEIGHT = DisplayUtils.getScreenHeightPixels() - 105
    - SELECTED_DATA_INFO_MIN_HEIGHT - BUTTON_AND_SPACING;

    /**
     * Text longer than this is cut back to this many characters by the length listener.
     */
    private static final int MAX_MESSAGE_TEXT_LENGTH = 1000;

    @FXML
    private TextArea messageTextArea;

    @FXML
    private Button attachmentButton;

    @FXML
    private VBox dataSelectionInfoVBox;

    private NewMessageController newMessageController;

    /**
     * shortCutHandler holds the handler last installed on a scene, so clearShortCut can remove it
     * by identity.
     */
    private ChangeListener<Scene> shortCutListener;
    private EventHandler<KeyEvent> shortCutHandler;

    private KeyboardListener oskListener;

    private ChangeListener<? super Boolean> oskVisibleListener;

    private ChangeListener<Bounds> boundsChangeListener;

    private ChangeListener<Number> numberChangeListener;

    private ChangeListener<Boolean> focusedListener;

    private RemoveSelectedDataInfoListener removeSelectedDataInfoListener;

    private OnScreenKeyboardController osk;

    /**
     * Holds the panel height last computed by setPanelHeight, and can be read from within the
     * package.
     */
    DoubleProperty panelHeightProperty = new SimpleDoubleProperty();

    private ContextMenuAdapter longClickAdapter;

    /**
     * Its text and wrapping width are bound to the text area in setupTextArea, so its layout
     * height is the height the wrapped message needs.
     */
    private Text textHolder = new Text();

    private ShortSelectedDataInfoPane shortSelectedDataInfoPane;

    /**
     * Last measured text height; a bounds change with the same height is ignored, so typing that
     * adds or removes no wrapped line causes no resize.
     */
    private double oldHeight = MESSAGE_TEXT_MIN_HEIGHT;
    
    private boolean isFullScreenPanel;

    /**
     * The controller learns of the pane before FXML is loaded, and FXML loading must come before
     * setupRTL and the setup calls because they use the injected fields. resetNewMessagePane
     * dereferences the controller's model, so that model must already be set.
     */
    NewMessagePane(boolean isFullScreenPanel, OnScreenKeyboardController osk, NewMessageController newMessageController) {
        this.isFullScreenPanel = isFullScreenPanel;
        this.osk = osk;
        this.newMessageController = newMessageController;
        newMessageController.setNewMessagePane(this);

        FXUtils.loadFx(this, "NewMessagePane");

        setupRTL();

        // Fires only when the scene changes; addListeners sets the shortcut on a scene the pane is
        // already in.
        shortCutListener = (observable, oldValue, newValue) -> {
            clearShortCut(oldValue);
            if (newValue != null) {
                associateShortCut();
            }
        };

        setupAttachmentButton();
        setupTextArea();
        resetNewMessagePane();

        // Any keyboard callback requests focus for this pane.
        oskListener = this::requestFocus;

        // Runs only when the keyboard becomes visible while the text area has focus. The argument
        // is only stored as oldHeight, while the sizes themselves come from the current text
        // bounds.
        oskVisibleListener = (observable, oldValue, newValue) -> {
            if (newValue && messageTextArea.isFocused()) {
                calculateHeights(textHolder.layoutBoundsProperty().getValue().getHeight() - osk.getHeight());
            }
        };

        // The reset is queued on the FX thread, so the selected-data box is always changed there,
        // whichever thread fires the listener.
        removeSelectedDataInfoListener = () -> Platform.runLater(() -> resetSelectedData(newMessageController));
    }

    /**
     * Updates selected data info with number of kilobytes selected. If reported
     * data size is 0, it removes any info and resets panel height based on the
     * content height.
     *
     * @param totalSize Total size in kilobytes of selected data.
     */
    public void updateSelectedDataInfo(String totalSize) {
        // The zero test is a string comparison, so totalSize must use the same format that
        // CcmUtilities.getSizeInKbString produces.
        if (totalSize.equals(CcmUtilities.getSizeInKbString(0.0))) {
            resetSelectedData(newMessageController);
            return;
        }

        // The summary pane is created once and then reused, with later calls only updating its
        // text.
        if (shortSelectedDataInfoPane == null) {
            shortSelectedDataInfoPane = new ShortSelectedDataInfoPane(totalSize, removeSelectedDataInfoListener);
        } else {
            shortSelectedDataInfoPane.updateTotalSizeText(totalSize);
        }
        dataSelectionInfoVBox.getChildren().setAll(shortSelectedDataInfoPane);
        // Recomputed so that SELECTED_DATA_INFO_MIN_HEIGHT is counted now that the box is not
        // empty.
        setPanelHeight(messageTextArea.getHeight());
    }

    /**
     * Notifies listeners that selected data info should be removed.
     */
    public void removeSelectedData() {
        // The listener defers the reset, so the box is cleared only after this method returns.
        removeSelectedDataInfoListener.onSelectedDataInfoRemove();
    }

    /**
     * Restores the text area's min and pref height to the floor; its max height stays as
     * calculateHeights last set it.
     */
    void initializePanelHeight() {
        messageTextArea.setMinHeight(MESSAGE_TEXT_MIN_HEIGHT);
        messageTextArea.setPrefHeight(MESSAGE_TEXT_MIN_HEIGHT);
    }

    /**
     * Set the RTL orientation.
     */
    private void setupRTL() {
        // Uses the AWT mapping from the default locale, and turns both the pane and the text area
        // right-to-left.
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
            messageTextArea.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Example: a 315-pixel text area with the keyboard shown and a data summary present gives 315
     * + 80 + 20 + 60 = 475, used both as panelHeightProperty and as the pane's minimum height.
     */
    private void setPanelHeight(double prefHeight) {
        double panelHeight = prefHeight + BUTTON_AND_SPACING;
        if (osk.isVisible()) {
            panelHeight += 20;
        }
        if (!dataSelectionInfoVBox.getChildren().isEmpty()) {
            panelHeight += SELECTED_DATA_INFO_MIN_HEIGHT;
        }
        panelHeightProperty.setValue(panelHeight);
        setMinHeight(panelHeight);
    }

    private void associateShortCut() {
        // The key is compared with the event's upper-cased key name, so the resource value must be
        // upper case to match; the modifier is lower-cased before comparing.
        String keyCode = CcmResourceManager.getRM().getString("Send.acceleratorKey");
        String temp = CcmResourceManager.getRM().getString("Send.modifierKey");

        if (temp != null) {
            temp = temp.toLowerCase();
        }

        String modifier = temp;

        if (keyCode != null) {
            // setOnKeyReleased replaces any key-release handler the scene had. The new handler is
            // also kept in shortCutHandler for clearShortCut.
            getScene().setOnKeyReleased(shortCutHandler = new EventHandler<KeyEvent>() {
                @Override
                public void handle(KeyEvent event) {
                    // Sends when the key matches and either no modifier is configured or the
                    // configured ctrl or alt key is held; any other modifier value never matches.
                    if (event.getCode().getName().toUpperCase().equals(keyCode) && (modifier != null && (isAltEvent(modifier, event) || isControlEvent(modifier, event)) || modifier == null)) {
                        sendMessage();
                    }
                }

                private boolean isControlEvent(String modifier, KeyEvent event) {
                    return "ctrl".equals(modifier) && event.isControlDown();
                }

                private boolean isAltEvent(String modifier, KeyEvent event) {
                    return "alt".equals(modifier) && event.isAltDown();
                }

            });
        }
    }

    /**
     * Pair with removeListeners, which removes these same listener instances held in fields.
     */
    void addListeners() {
        osk.getVisibilityProperty().addListener(oskVisibleListener);
        osk.addKeyboardListener(oskListener);
        sceneProperty().addListener(shortCutListener);
        if (getScene() != null) {
            associateShortCut();
        }
    }

    void removeListeners() {
        osk.getVisibilityProperty().removeListener(oskVisibleListener);
        osk.removeKeyboardListener(oskListener);
        sceneProperty().removeListener(shortCutListener);
        // Removing the scene listener alone would leave the handler on the current scene, so it is
        // cleared here as well.
        clearShortCut(getScene());
    }

    private void clearShortCut(Scene scene) {
        // The identity check leaves alone any handler that another component set after ours.
        if (scene != null && scene.getOnKeyReleased() == shortCutHandler) {
            scene.setOnKeyReleased(null);
        }
    }

    /**
     * Example on an 800-pixel screen with a 300-pixel keyboard shown, a 40-pixel radio status and
     * 400-pixel text: pref is min(400, 555 - 40) - 15 = 385, the cap is 800 - 105 - 80 - 300 =
     * 315, so the text area is pinned at 315.
     */
    private void calculateHeights(double newValue) {
        oldHeight = newValue;
        double prefHeight = getPrefHeightForMessageText();

        // Unlike MESSAGE_TEXT_MAX_HEIGHT, this cap does not reserve room for the selected-data
        // area, but it is reduced by the keyboard height.
        int maxHeight = DisplayUtils.getScreenHeightPixels() - 105 - BUTTON_AND_SPACING;

        // Reduce the max height with the height of osk.
        if (osk.isVisible()) {
            maxHeight = (int) (maxHeight - osk.getHeight());
        }

        if (prefHeight > maxHeight) {
            prefHeight = maxHeight;
        }
        // Min, pref and max are set equal to pin the text area height. The capped prefHeight
        // above is used when the queued task runs.
        final double textAreaPrefHeight = prefHeight;
        Platform.runLater(() -> {
            messageTextArea.setMinHeight(textAreaPrefHeight);
            messageTextArea.setPrefHeight(textAreaPrefHeight);
            messageTextArea.setMaxHeight(textAreaPrefHeight);
        });

        // The panel height is set at once from the capped value, before the queued text area
        // resize runs.
        setPanelHeight(prefHeight);
    }

    /**
     * Reads rendered text height and calculates maximal text area height.
     *
     * @return Text area height.
     */
    private double getPrefHeightForMessageText() {
        // The wrapped text height is clamped to between 50 and MESSAGE_TEXT_MAX_HEIGHT minus the
        // radio status height, then reduced by 15 with the keyboard visible, so the result can go
        // as low as 35.
        double prefHeight = textHolder.getLayoutBounds().getHeight();

        if (prefHeight > MESSAGE_TEXT_MAX_HEIGHT - newMessageController.getRadioStatusPaneHeight()) {
            prefHeight = MESSAGE_TEXT_MAX_HEIGHT - newMessageController.getRadioStatusPaneHeight();
        } else if (prefHeight < MESSAGE_TEXT_MIN_HEIGHT) {
            prefHeight = MESSAGE_TEXT_MIN_HEIGHT;
        }

        if (osk.isVisible()) {
            prefHeight -= 15;
        }

        return prefHeight;
    }

    private void setupAttachmentButton() {
        attachmentButton.setGraphic(GlyphReader.instance().getGlyph('\ue6e2'));
    }

    /**
     * Sets text to "Attach (NumberOfAttachments)". Text will be empty if full
     * screen display pane panel is not used.
     */
    public void updateAttachButtonText() {

        // The label shows only in full-screen mode on screens wider than 801 pixels; otherwise
        // only the count appears, e.g. " (2)" for two attachments.
        String text = isFullScreenPanel && DisplayUtils.getScreenWidthPixels() > 801
                ? CcmResourceManager.getRM().getString("CCM.NewMessagePane.Attach") : "";

        if (hasAttachments()) {
            text += " (" + newMessageController.getNewMessageModel().getAttachments().size() + ")";
        }

        attachmentButton.setText(text);
    }

    public boolean hasAttachments() {
        // Checks each link for null, so a missing model or attachment list counts as no
        // attachments.
        return newMessageController.getNewMessageModel() != null && newMessageController.getNewMessageModel().getAttachments() != null && newMessageController.getNewMessageModel().getAttachments().size() > 0;
    }

    private void setupTextArea() {
        // Listen for sidepanel or textarea width changes.
        FXUtils.addTextAreaWidthListener(messageTextArea);
        // Ensure initial height is set correctly.
        messageTextArea.setMinHeight(MESSAGE_TEXT_MIN_HEIGHT);
        messageTextArea.setPrefHeight(MESSAGE_TEXT_MIN_HEIGHT);

        textHolder.textProperty().bind(messageTextArea.textProperty());
        // The 10-pixel reduction makes the measured text wrap before it reaches the full text area
        // width.
        textHolder.wrappingWidthProperty().bind(messageTextArea.widthProperty().subtract(10));
        boundsChangeListener = (observable, oldValue, newValue) -> {
            // Only resize pane if text has wrapped.
            if (oldHeight != newValue.getHeight()) {
                // Ensure font needed for bounds is same as message text area.
                textHolder.setFont(messageTextArea.getFont());
                calculateHeights(newValue.getHeight());
            }
        };

        textHolder.layoutBoundsProperty().addListener(boundsChangeListener);

        // Listen for max length in text area
        numberChangeListener = (observable, oldValue, newValue) -> {
            // If there was a new character number has increased.
            if ((newValue.intValue() > oldValue.intValue()) && messageTextArea.getText().length() >= MAX_MESSAGE_TEXT_LENGTH) {
                // Runs only when the length grows, so cutting the text back does not re-enter;
                // pasted text beyond the limit is cut too.
                messageTextArea.setText(messageTextArea.getText().substring(0, MAX_MESSAGE_TEXT_LENGTH));
            }
        };
        messageTextArea.lengthProperty().addListener(numberChangeListener);

        // Change model when message text area is not focused.
        focusedListener = (observable, oldValue, newValue) -> {
            if (!newValue) {
                // The model receives the text only on focus loss, so it can lag behind the text
                // area while the user types.
                newMessageController.getNewMessageModel().setMessageText(messageTextArea.getText());
            }
        };
        messageTextArea.focusedProperty().addListener(focusedListener);

        if (longClickAdapter == null) {
            initPasteContextMenu();
        }
    }

    @SuppressWarnings("unchecked")
    private void initPasteContextMenu() {
        ActionBarMenuItem pasteItem
                = createPasteMenuItem();

        // The adapter filters every mouse event on the text area and offers the single Paste item.
        longClickAdapter = new ContextMenuAdapter(this, Collections.singletonList(pasteItem));
        longClickAdapter.setShowParameters(messageTextArea);

        messageTextArea.addEventFilter(MouseEvent.ANY, longClickAdapter);
        // An empty ContextMenu replaces the text area's built-in menu.
        messageTextArea.setContextMenu(new ContextMenu());
    }

    private ActionBarMenuItem createPasteMenuItem() {
        return new ActionBarMenuItem(
                CcmResourceManager.getRM().getString("Paste.Label"),
                MessagingUIUtil.getActionBarGlyph('\ue613'),
                (ActionEvent event) -> {
                    // Clipboard content that is not text, or is empty, is ignored; otherwise the
                    // insertion at the caret is queued and reads the clipboard again when it runs.
                    if (Clipboard.getSystemClipboard().hasString() && !Clipboard.getSystemClipboard().getString().isEmpty()) {
                        Platform.runLater(() -> messageTextArea.insertText(messageTextArea.getCaretPosition(), Clipboard.getSystemClipboard().getString()));
                    }
                });
    }

    private String getMessageText() {
        String text = messageTextArea.getText();

        // Null text and the placeholder resource text are both sent as an empty string.
        if (text == null || text.equals(CcmResourceManager.getRM().getString("CCM.NewMessagePane.WriteMessage"))) {
            text = "";
        }

        return text;
    }

    public void resetNewMessagePane() {
        messageTextArea.setText(null);
        updateAttachButtonText();
        // Also tells the controller to drop its selected data.
        resetSelectedData(newMessageController);
        enablePanel();
    }

    public void enablePanel() {
        CcmConversation currentConversation = newMessageController.getNewMessageModel().getConversation();

        // Disabled when no conversation is selected or the selected one is deleted; the
        // controller's model must be non-null.
        boolean enabled = currentConversation != null && !currentConversation.isDeleted();

        setDisable(!enabled);
    }

    private void resetSelectedData(NewMessageController newMessageController) {
        // The controller clears first, and then the box is emptied so setPanelHeight no longer
        // adds the data-summary height.
        newMessageController.removeSelectedData();
        dataSelectionInfoVBox.getChildren().clear();
        setPanelHeight(messageTextArea.getHeight());
    }

    private void update(NewMessageModel model) {
        // Model callbacks may arrive off the FX thread. The text is trimmed, and null stays null.
        Platform.runLater(() -> {

            String text = model.getMessageText() != null ? model.getMessageText().trim() : model.getMessageText();

            messageTextArea.setText(text);
            updateAttachButtonText();
        });
    }

    @FXML
    private void sendMessage() {
        // Reached both from FXML and from the key-release shortcut.
        newMessageController.sendMessage(getMessageText());
    }

    @FXML
    private void showAttachmentModalWindow() {
        newMessageController.openAttachmentWindow();
        // The label is refreshed once openAttachmentWindow returns.
        updateAttachButtonText();
    }

    @FXML
    private void showDataSelectionModalWindow() {
        newMessageController.showDataSelectionModal();
    }

    @Override
    public void modelChanged(NewMessageModel modelObj, Object... args) {
        // args are ignored, and every change rewrites the text from the model.
        update(modelObj);
    }
}
