package com.privivio.sitaware.bm.messaging.internal.view.messages;

import com.privivio.sitaware.bm.messaging.internal.ChatUIController;
import com.privivio.sitaware.bm.messaging.internal.MessageControl;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentPluginHandler;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationChangeListener;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerImpl;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.controller.DraftMessageController;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.attachment.AddAttachmentUIController;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.KeyboardListener;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.ContextMenuAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageValidator;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.awt.ComponentOrientation;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Side;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TextArea;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Text;
import javafx.util.Duration;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * New message panel at the bottom
 *
 */
public class NewMessagePanel extends BorderPane {

    private static final Logger logger = LoggerFactory.getLogger(NewMessagePanel.class);
    private static final String PRECEDENCE_HIGH = "HIGH";
    private static final String PRECEDENCE_URGENT = "URGENT";
    private static final Insets FULL_SCREEN_INSETS = new Insets(16, 16, 16, 16);
    private static final Insets SIDE_PANEL_INSETS = new Insets(8, 8, 8, 8);
    private static final int MAX_MESSAGE_TEXT_LENGTH = 1000;
    /**
     * The height of the Send Button / Attachment button and the vbox spacings
     */
    private static final int BUTTON_AND_SPACING = 80;
    /**
     * The panel width in pixels above which the precedence text is shown on
     * the precedence button.
     */
    private static final int MIN_SUPPORTED_PANEL_WIDTH = 341;
    private ChangeListener<Scene> shortCutListener;
    private EventHandler<KeyEvent> shortCutHandler;
    private ConversationProviderController conversationProviderController;
    /**
     * OSK visibility listener
     */
    private ChangeListener<? super Boolean> oskVisibleListener;
    /**
     * Message control used for sending messages and receipts
     */
    private MessageControl messageControl;
    /**
     * Conversation controller
     */
    private ConversationControllerImpl conversationController;
    /**
     * Add attachment user interface controller
     */
    private AddAttachmentUIController addAttachmentUIController;
    /**
     * On screen keyboard
     */
    private OnScreenKeyboardController osk;
    private License license;
    private DraftMessageController draftMessageController;
    private String TEMPLATE_TEXT = R.R.getString("WriteMessage");
    private boolean closeAfterSend;
    private ConversationChangeListener conversationChangeListener;
    private ConversationImpl selectedConversationImpl;
    private KeyboardListener oskListener;
    /**
     * Indicates whether the panel is full screen (chat view) or in side panel
     * (chat window)
     */
    private boolean isFullScreenPanel;
    private String oldPrecedenceStyle;
    /**
     * Upper bound for the text area derived from the screen height. On a 1080 pixel screen it is
     * 1080 - 105 - 80 = 895.
     */
    private final int MESSAGE_TEXT_MAX_HEIGHT = DisplayUtils.getScreenHeightPixels() - 105 - BUTTON_AND_SPACING;
    private static final int MESSAGE_TEXT_MIN_HEIGHT = 50;
    static final int PANEL_MIN_HEIGHT = 138;
    DoubleProperty panelHeightProperty = new SimpleDoubleProperty();
    private Text textHolder = new Text();
    private double oldHeight = MESSAGE_TEXT_MIN_HEIGHT;
    @FXML
    private Button attachmentButton;
    @FXML
    private Button receiptButton;
    @FXML
    private Button precedenceButton;
    @FXML
    private TextArea messageTextField;
    @FXML
    private Button sendButton;
    private ContextMenuAdapter longClickAdapter;
    private ChangeListener<Bounds> boundsChangeListener;
    private ChangeListener<Number> numberChangeListener;
    private ChangeListener<Boolean> focusedListener;

    /**
     * Listens to changes in the textArea text.
     */
    private ChangeListener<String> textListener = (observable, oldValue, newValue)
            -> setMessageTextInDraft(newValue);

    /**
     * Constructs a new messages panel
     *
     * @param conversationProviderController conversation control
     * @param messageControl message control
     * @param conversationController conversation controller
     * @param isFullScreenPanel indicates whether the panel is full screen (chat
     * view) or in side panel (chat window)
     */
    NewMessagePanel(ConversationProviderController conversationProviderController, MessageControl messageControl,
            ConversationControllerImpl conversationController,
            boolean isFullScreenPanel, OnScreenKeyboardController osk, AttachmentPluginHandler attachmentPluginHandler,
            ConfigurationService configurationService, ApplicationSettingsComponent applicationSettingsComponent,
            License license, DraftMessageController draftMessageController) {

        this.messageControl = messageControl;
        this.conversationController = conversationController;
        this.osk = osk;
        this.license = license;
        this.draftMessageController = draftMessageController;
        this.conversationProviderController = conversationProviderController;
        this.isFullScreenPanel = isFullScreenPanel;
        this.addAttachmentUIController = new AddAttachmentUIController(attachmentPluginHandler, this, configurationService, applicationSettingsComponent);

        // The FXML must be loaded first, because the @FXML fields used below are null until then.
        FXUtils.loadFx(this, "NewMessagePanel");
        setupRTL();

        if (isFullScreenPanel) {
            setPadding(FULL_SCREEN_INSETS);
        } else {
            setPadding(SIDE_PANEL_INSETS);
        }

        // The shortcut lives on the scene rather than on the panel, so it must be attached each
        // time the panel is placed in a scene.
        shortCutListener = (observable, oldValue, newValue) -> {
            clearShortCut(oldValue);
            if (newValue != null) {
                associateShortCut();
            }
        };

        setupButtons();
        setupTextArea();
        setSelectedConversation();
        // resetNewMessagePane queues its work immediately, while the selection above runs after
        // 200 ms. The fields are therefore cleared before the draft is loaded into them.
        resetNewMessagePane();
        oskListener = this::requestFocus;
        oskVisibleListener = (observable, oldValue, newValue) -> {
            if (newValue && messageTextField.isFocused()) {
                // The height passed here is offset by the keyboard height, so it differs from the
                // real text height. The next bounds change of textHolder will then fail the
                // oldHeight comparison and trigger a recalculation. Heights are recalculated only
                // when the keyboard appears while the text area has focus, not when it hides.
                calculateHeights(textHolder.layoutBoundsProperty()
                        .getValue().getHeight() - osk.getHeight());
            }
        };
    }

    /**
     * Sets the side panel action bar
     *
     * @param chatSidePanel chat side panel
     */
    void setSidePanelActionBar(SidePanelActionBar chatSidePanel) {
        addAttachmentUIController.setSidePanelActionBar(chatSidePanel);
    }

    private void setupRTL() {
        // Check the current locale orientation and set content accordingly.
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
            messageTextField.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Add listeners to handle conversation and conversation change operations.
     */
    void addListeners() {
        setupConversationListener();
        // The listeners are created in the constructor but attached only here. Until this is
        // called, text edits do not reach the draft and heights do not follow the text. Each call
        // should be paired with removeListeners.
        osk.getVisibilityProperty().addListener(oskVisibleListener);
        osk.addKeyboardListener(oskListener);
        sceneProperty().addListener(shortCutListener);
        if (getScene() != null) {
            associateShortCut();
        }
        messageTextField.textProperty().addListener(textListener);
        messageTextField.removeEventFilter(MouseEvent.ANY, longClickAdapter);
        messageTextField.addEventFilter(MouseEvent.ANY, longClickAdapter);
        messageTextField.lengthProperty().addListener(numberChangeListener);
        messageTextField.focusedProperty().addListener(focusedListener);
        textHolder.layoutBoundsProperty().addListener(boundsChangeListener);
    }

    /**
     * Remove the listeners to handle conversations and conversation change
     * operations.
     */
    void removeListeners() {
        if (conversationChangeListener != null) {
            conversationProviderController.removeConversationChangeListener(conversationChangeListener);
        }
        if (osk != null) {
            osk.getVisibilityProperty().removeListener(oskVisibleListener);
            osk.removeKeyboardListener(oskListener);
        }
        if (messageTextField != null) {
            messageTextField.lengthProperty().removeListener(numberChangeListener);
            messageTextField.focusedProperty().removeListener(focusedListener);
            messageTextField.setContextMenu(null);
            messageTextField.removeEventFilter(MouseEvent.ANY, longClickAdapter);
            messageTextField.textProperty().removeListener(textListener);
        }
        textHolder.layoutBoundsProperty().removeListener(boundsChangeListener);
        if (sceneProperty() != null) {
            sceneProperty().removeListener(shortCutListener);
        }
        clearShortCut(getScene());
    }

    /**
     * Setup the buttons in the panel.
     */
    private void setupButtons() {
        attachmentButton.setGraphic(GlyphReader.instance().getGlyph('\ue6e2'));
        FXUtils.addStyles(attachmentButton, "secondary-button");
        attachmentButton.setOnAction((event) -> {
            addAttachmentUIController.showModal();
            updateAttachButtonText();
        });

        // The receipt button is made visible and managed only when the license has this feature.
        // Without it, the button keeps its FXML state.
        boolean hasReceiptLicense = license.hasFeature("sitaware-frontline@version/chat-read-receipt");
        if (hasReceiptLicense) {
            receiptButton.setVisible(true);
            receiptButton.setManaged(true);
            receiptButton.setText(R.R.getString("Label.Receipt"));
            FXUtils.addStyles(receiptButton, "secondary-button");
            receiptButton.setOnAction((event) -> {
                // Without a draft the click changes nothing. Otherwise the flag is toggled in the
                // draft and the graphic is taken from the new value.
                MessageItem draft = draftMessageController.getDraft(selectedConversationImpl);
                if (draft != null) {
                    setConfirmReadInDraft(!draft.isConfirmRead());
                    setReceiptButtonSelection(draft.isConfirmRead());
                }
            });
        }
        sendButton.setText(R.R.getString("Send"));
        FXUtils.addStyles(sendButton, "primary-button");
        sendButton.setOnAction((event) -> {
            sendMessage();
        });
        setupPrecedenceButton();
    }

    /**
     * Setup precedence button.
     */
    private void setupPrecedenceButton() {
        ContextMenu contextMenu = new ContextMenu(
                createAndAddPrecedenceItem(PriorityType.FLASH),
                createAndAddPrecedenceItem(PriorityType.IMMEDIATE),
                createAndAddPrecedenceItem(PriorityType.PRIORITY),
                createAndAddPrecedenceItem(PriorityType.ROUTINE));

        contextMenu.setStyle("-fx-padding: 8 8 8 8; -fx-pref-height: 232px;");
        FXUtils.addDefaultCSS(contextMenu.getScene());
        FXUtils.addStyles(precedenceButton, "secondary-button");
        precedenceButton.setOnAction(event -> {
            if (DisplayUtils.isRTL()) {
                // In right-to-left layouts the menu is shifted left by twice the button width plus
                // 12. For a 40 pixel button the offset is -92.
                contextMenu.show(precedenceButton, Side.TOP, -12 - 2 * precedenceButton.getWidth(), -2);
            } else {
                contextMenu.show(precedenceButton, Side.TOP, -8, -8);
            }
        });
    }

    /**
     * Sets the current conversation as the selected conversation in the new message panel.
     */
    void setSelectedConversation() {
        ConversationImpl conversation = conversationController.getCurrentConversation();
        if (conversation != null) {
            // The selection is applied after a short delay on the FX thread
            Timeline timeline = new Timeline(new KeyFrame(Duration.millis(200),
                    ae -> setSelectedConversation(conversation)));
            timeline.play();
        }
    }

    /**
     * Creates precedence menu item and adds it to the button.
     *
     * @param precedence precedence
     * @return menu item
     */
    private ActionBarMenuItem createAndAddPrecedenceItem(PriorityType precedence) {
        ActionBarMenuItem menuItem = new ActionBarMenuItem(getPrecedenceText(precedence), event -> {
            setPrecedence(precedence);
            setPrecedenceInDraft(precedence);

        });
        menuItem.setText(getPrecedenceText(precedence));
        menuItem.setGraphic(getPrecedenceGlyph(precedence));
        FXUtils.addStyles(menuItem, "precedence-menu-item");
        FXUtils.addStyles(menuItem, getPrecedenceStyle(precedence));
        // ROUTINE gets grey text and the other precedences white, to contrast with their menu item
        // backgrounds.
        if (precedence.equals(PriorityType.ROUTINE)) {
            menuItem.setStyle("-fx-text-fill: swfl-grey15;");
        } else {
            menuItem.setStyle("-fx-text-fill: white;");
        }
        return menuItem;
    }

    private void setPaddingOnPanel(Boolean newValue) {
        if (newValue) {
            //This is full screen with padding 16 px all around
            setStyle("-fx-padding: 16;");
        } else {
            setStyle("-fx-padding: 16 8 16 8;");
        }
    }

    private void clearShortCut(Scene scene) {
        if (scene != null && shortCutHandler != null && scene.getOnKeyReleased() == shortCutHandler) {
            scene.setOnKeyReleased(null);
        }
    }

    private void associateShortCut() {

        // Adding keyboard shortcut for Send button
        String keyCode = R.R.getString("Send.acceleratorKey");
        String temp = R.R.getString("Send.modifierKey");
        if (temp != null) {
            temp = temp.toLowerCase();
        }
        final String modifier = temp;

        if (keyCode != null) {
            // This replaces any key-released handler already set on the scene. It is installed
            // again whenever the panel moves to a new scene.
            shortCutHandler = new EventHandler<KeyEvent>() {

                /**
                 * @param modifier - Alt or Control
                 * @param event
                 * @return whether the Alt is down when the pressed key event is fired.
                 */
                private boolean isAltEvent(final String modifier, KeyEvent event) {
                    return "alt".equals(modifier) && event.isAltDown();
                }

                /**
                 * @param modifier - Alt or Control
                 * @param event
                 * @return whether the Control is down when the pressed key event is fired.
                 */
                private boolean isControlEvent(final String modifier, KeyEvent event) {
                    return "ctrl".equals(modifier) && event.isControlDown();
                }

                /**
                 * {@inheritDoc }
                 */
                @Override
                public void handle(KeyEvent event) {
                    // The key name is upper-cased before comparison, so the accelerator resource
                    // must be upper case. A null modifier means the key alone sends. Otherwise
                    // only "alt" or "ctrl" (already lower-cased) can match, and any other modifier
                    // value never sends.
                    if (event.getCode().getName().toUpperCase().equals(keyCode) && ((modifier != null && (isAltEvent(modifier, event) || isControlEvent(modifier, event))) || modifier == null)) {
                        sendMessage();
                    }
                }
            };
            getScene().setOnKeyReleased(shortCutHandler);
        }
    }

    /**
     * Sets up the text area.
     */
    private void setupTextArea() {
        FXUtils.addStyles(messageTextField, "messageText");
        messageTextField.setPromptText(TEMPLATE_TEXT);
        messageTextField.setMinHeight(MESSAGE_TEXT_MIN_HEIGHT);
        messageTextField.setPrefHeight(MESSAGE_TEXT_MIN_HEIGHT);
        messageTextField.setWrapText(true);
        FXUtils.addTextAreaWidthListener(messageTextField);
        textHolder.textProperty().bind(messageTextField.textProperty());
        // textHolder is never shown. It mirrors the text area's text and wrapping width, so its
        // layout height tells how tall the typed text is. The 10 pixels roughly account for the
        // area's inner padding so the lines wrap at the same places.
        textHolder.wrappingWidthProperty().bind(messageTextField.widthProperty().subtract(10));
        setupTextAreaListeners();
        // The paste menu is created only once, even if the text area is set up again.
        if (longClickAdapter == null) {
            initPasteContextMenu();
        }
    }

    /**
     * Listeners for the message text area for listening to height and width
     * changes. Also one for limiting the length of the sent message.
     */
    private void setupTextAreaListeners() {
        boundsChangeListener = (observable, oldValue, newValue) -> {
            if (oldHeight != newValue.getHeight()) {
                // The font is copied on every change so the measurement uses the text area's
                // current font. The oldHeight check skips recalculation when only the width
                // changed and the height did not.
                textHolder.setFont(messageTextField.getFont());
                calculateHeights(newValue.getHeight());
            }
        };

        numberChangeListener = (observable, oldValue, newValue) -> {
            // The length is trimmed only when text grows. Typing or pasting past the limit keeps
            // the first 1000 characters, so pasting 1200 characters leaves 1000. Trimming shrinks
            // the length, so this listener does not fire again for its own change.
            if (newValue.intValue() > oldValue.intValue() && (messageTextField.getText().length() >= MAX_MESSAGE_TEXT_LENGTH)) {
                setMessageTextField(messageTextField.getText().substring(0, MAX_MESSAGE_TEXT_LENGTH));
            }
        };

        focusedListener = (observable, oldValue, newValue) -> {
            if (!newValue) {
                setMessageTextInDraft(messageTextField.getText());
            }
        };
    }

    /**
     * Initializes the paste menu, which pops up when the message text field is
     * pressed and held on touch devices.
     */
    private void initPasteContextMenu() {
        ActionBarMenuItem pasteItem = createPasteMenuItem();
        longClickAdapter = new ContextMenuAdapter(this, Collections.singletonList(pasteItem));
        longClickAdapter.setShowParameters(messageTextField);
        // The adapter is registered as a filter, so it sees mouse events before the text area
        // handles them. This lets a long press open the paste menu.
        messageTextField.addEventFilter(MouseEvent.ANY, longClickAdapter);
        // An empty ContextMenu is installed on the text area. The paste menu shown on a long press
        // comes from the adapter.
        messageTextField.setContextMenu(new ContextMenu());
    }

    private ActionBarMenuItem createPasteMenuItem() {
        return new ActionBarMenuItem(
                R.R.getString("Paste.Label"),
                MessagingUIUtil.getActionBarGlyph('\ue613'),
                event -> {
                    // Do not insert missing or empty strings
                    if (StringUtils.isNotEmpty(Clipboard.getSystemClipboard().getString())) {
                        //Need to use run later since we are inside
                        //an event handler for the context menu and cannot change
                        //the content of it while we are still in the event handling
                        Platform.runLater(() -> {
                            //Insert the text in the message input field
                            messageTextField.insertText(messageTextField.getCaretPosition(),
                                    Clipboard.getSystemClipboard().getString());
                        });
                    }
                });
    }

    /**
     * Calculates panel height depending on the textarea height
     */
    void initializePanelHeight() {
        messageTextField.setPrefHeight(MESSAGE_TEXT_MIN_HEIGHT);
        // Passing 138 - 80 = 58 makes setPanelHeight add the 80 back, so the panel lands on
        // PANEL_MIN_HEIGHT (143 while the keyboard is visible).
        setPanelHeight(PANEL_MIN_HEIGHT - BUTTON_AND_SPACING);
    }

    /**
     * Calculates text area height and panel height depending on the height of
     * the text in the text area
     *
     * @param newValue new bounds height of the message text
     */
    private void calculateHeights(double newValue) {
        // The argument is only stored as oldHeight for the next bounds-change comparison. The
        // height actually applied is always measured again from textHolder in
        // getPrefHeightForMessageText.
        oldHeight = newValue;
        double prefHeight = getPrefHeightForMessageText();
        // Same bound as MESSAGE_TEXT_MAX_HEIGHT, recomputed so it can be reduced by the on-screen
        // keyboard. With a 1080 pixel screen and a 300 pixel keyboard the text area can grow to
        // 895 - 300 = 595.
        int maxHeight = DisplayUtils.getScreenHeightPixels() - 105 - BUTTON_AND_SPACING;

        if (osk.isVisible()) {
            maxHeight = (int) (maxHeight - osk.getHeight());
        }

        if (prefHeight > maxHeight) {
            prefHeight = maxHeight;
        }

        messageTextField.setMinHeight(prefHeight);
        messageTextField.setPrefHeight(prefHeight);
        messageTextField.setMaxHeight((prefHeight));

        setPanelHeight(prefHeight);
    }

    /**
     * Calculates panel height
     *
     * @param prefHeight text area height
     */
    private void setPanelHeight(double prefHeight) {
        // The panel is the text area plus the button row and spacing. A 50 pixel text area gives
        // 130, or 135 while the keyboard is visible. Min, pref and max are all set to the same
        // value, which pins the panel to exactly this height.
        double panelHeight = prefHeight + BUTTON_AND_SPACING;
        if (osk.isVisible()) {
            //Leave some room on the bottom of the osk for the send button
            panelHeight = panelHeight + 5;
        }
        panelHeightProperty.setValue(panelHeight);
        setMinHeight(panelHeight);
        setPrefHeight(panelHeight);
        setMaxHeight(panelHeight);
        setHeight(panelHeight);
    }

    /**
     * Calculates the preferred height of the message text area.
     *
     * @return The preferred height of the message text area. Either the
     * calculated height, or the min/max height if that exceeds the bounds.
     */
    private double getPrefHeightForMessageText() {
        // The 36 pixels added to the measured text height leave room for the text area's own
        // insets around the text. For example, a text height of 20 gives 56. The clamp keeps the
        // result between MESSAGE_TEXT_MIN_HEIGHT and MESSAGE_TEXT_MAX_HEIGHT, but the later
        // subtraction of 15 while the on-screen keyboard is visible can take it below the minimum:
        // 50 becomes 35.
        double prefHeight = textHolder.getLayoutBounds().getHeight() + 36;
        // Safety check in case we write a rediculous amount of text
        if (prefHeight > MESSAGE_TEXT_MAX_HEIGHT) {
            prefHeight = MESSAGE_TEXT_MAX_HEIGHT;
        } else if (prefHeight < MESSAGE_TEXT_MIN_HEIGHT) {
            prefHeight = MESSAGE_TEXT_MIN_HEIGHT;
        }

        if (osk.isVisible()) {
            prefHeight -= 15;
        }

        return prefHeight;
    }

    /**
     * Set up conversationChangeListener
     */
    private void setupConversationListener() {
        conversationChangeListener = new ConversationChangeListener() {
            @Override
            public void conversationsLoaded(Collection<Conversation> conversations) {
                for (Conversation c : conversations) {
                    // Identity comparison against the provider's current conversation. Only the
                    // first match is selected.
                    if (conversationProviderController.getCurrentConversation() == c) {
                        setSelectedConversation((ConversationImpl) c);
                        return;
                    }
                }
            }

            @Override
            public void conversationAdded(Conversation added) {
                //We do not need to add conversation to new message panel
            }

            @Override
            public void conversationRemoved(Conversation removed) {
                resetNewMessagePane();
                selectedConversationImpl = null;
                enablePanel();
            }

            @Override
            public void conversationUpdated(Conversation updated) {

                if (!(updated instanceof ConversationImpl)) {
                    return;
                }
                ConversationImpl updatedConversation = (ConversationImpl) updated;
                Conversation currentConversation = conversationProviderController.getCurrentConversation();
                // Identity comparison: only the exact current conversation instance counts. It is
                // re-selected only when it is a new instance, so updates to the already selected
                // object do not re-populate the fields.
                if (currentConversation == updated) {
                    // Update the selected conversation in the panel only if is a different instance.
                    if (updated != selectedConversationImpl) {
                        setSelectedConversation(updatedConversation);
                    }
                }
                // Update the enabled/disabled state of the panel.
                enablePanel();
            }
        };
        conversationProviderController.addConversationChangeListener(conversationChangeListener);
    }

    /**
     * Enable the new message panel if there is a current conversation that is
     * not deleted and no item is being edited.
     */
    private void enablePanel() {
        // The panel is usable only with a current, non-deleted conversation and while no item is
        // being edited.
        boolean enabled
                = conversationController.getCurrentConversation() != null
                && !conversationController.getCurrentConversation().isDeleted()
                && !ChatUIController.isEditItemMode();
        // The enabled state is computed now but applied on the FX thread. That is why enabled is
        // captured as an effectively final local.
        Platform.runLater(() -> {
            attachmentButton.setDisable(!enabled);
            precedenceButton.setDisable(!enabled);
            sendButton.setDisable(!enabled);
            receiptButton.setDisable(!enabled);
            messageTextField.editableProperty().set(enabled);
        });
    }

    /**
     * Set the selection of the receipt button
     *
     * @param receiptSelected whether the receipt is selected or not
     */
    private void setReceiptButtonSelection(boolean receiptSelected) {
        if (receiptSelected) {
            // Set the receipt and letter background
            Glyph glyph = GlyphReader.instance().getGlyph('\ue93b');
            glyph.setStyle("-fx-text-fill: swfl-link");
            receiptButton.setGraphic(glyph);
        } else {
            // Set only the letter background
            Glyph glyph = GlyphReader.instance().getGlyph('\ue93a');
            glyph.setStyle("-fx-text-fill: swfl-grey40");
            receiptButton.setGraphic(glyph);
        }
    }

    /**
     * Set the selected conversation and populate the panel from its draft.
     *
     * @param conversation the conversation
     */
    private void setSelectedConversation(ConversationImpl conversation) {
        this.selectedConversationImpl = conversation;
        populate();
    }

    /**
     * Populate attachments, receipt, precedence and message text.
     */
    private void populate() {
        Platform.runLater(() -> {
            // The fields are filled from the controller's current conversation at the time this
            // runnable runs. With none, the panel is reset instead.
            ConversationImpl conversation = conversationController.getCurrentConversation();
            if (conversation == null) {
                resetNewMessagePane();
                return;
            }

            MessageItem draft = draftMessageController.getDraft(conversation);

            setMessageTextField(draft.getMessageText());
            setPrecedence(draft.getPriority());
            setReceiptButtonSelection(draft.isConfirmRead());
            updateAttachButtonText();
            // As in the keyboard listener, the argument only seeds oldHeight. The heights
            // themselves come from the text now loaded from the draft.
            calculateHeights(messageTextField.getHeight() + 80);
        });
    }

    /**
     * Returns whether the draft of the selected conversation has attachments
     *
     * @return true if it has attachments.
     */
    public boolean hasAttachments() {
        MessageItem messageItem = draftMessageController.getDraft(selectedConversationImpl);
        return messageItem != null
                && messageItem.getAttachments() != null
                && (messageItem.getAttachments().size() > 0);
    }

    /**
     * Update the button text depending on whether the selected conversation has
     * attachments or not and the width of the screen
     */
    public void updateAttachButtonText() {
        // The "Attach" label appears only in full screen on screens wider than 801 pixels. The
        // attachment count is appended either way, giving for example "Attach (3)" or " (3)".
        String text = isFullScreenPanel && DisplayUtils.getScreenWidthPixels() > 801
                ? R.R.getString("Attach")
                : "";
        if (hasAttachments()) {
            int numAttachments;
            MessageItem messageItem = draftMessageController.getDraft(selectedConversationImpl);
            numAttachments = messageItem.getAttachments().size();
            text += " (" + numAttachments + ')';
        }
        attachmentButton.setText(text);
    }

    /**
     * This method will be called when the user presses the send button on the
     * new message panel.
     */
    @FXML
    protected void sendMessage() {
        // The send button stays disabled until the outcome is known. It is re-enabled on a failed
        // send or failed validation. After a successful send it is re-enabled through
        // resetNewMessagePane and enablePanel.
        sendButton.setDisable(true);
        MessageItem draft = draftMessageController.getDraft(selectedConversationImpl);
        setMessageTextIfNull(draft);
        setClassificationInDraft();
        // One draft may become several messages, one per classification. Each is validated and
        // sent separately, so some can be sent while others are rejected.
        List<Message> messages = MessageConverter.convertToClassifiedMessages(draft);
        // This split across multiple classifications if needed to be able to send messages without classifications
        AtomicInteger pending = new AtomicInteger(1);
        AtomicBoolean sendFailed = new AtomicBoolean(false);
        boolean anySubmitted = false;
        for (Message message : messages) {
            if (validateMessage(message)) {
                Callable<Void> callable = () -> {
                    //Will be true when true is returned form the message control
                    boolean hasSent = false;
                    try {
                        // The receipt flag in the draft selects which send call is used for the
                        // whole message.
                        hasSent = draft.isConfirmRead()
                                ? messageControl.sendReceipt(message)
                                : messageControl.sendMessage(message);
                    } catch (Exception e) {
                        logger.error("Could not send message", e);
                    } finally {
                        if (!hasSent) {
                            sendFailed.set(true);
                        }
                        onSendFinished(pending, sendFailed);
                    }
                    return null;
                };
                pending.incrementAndGet();
                anySubmitted = true;
                ExecutorServiceFactory.getMainExecutorService().submit(callable);
                closeAfterSend = false;
            } else {
                //Validation failed
                Platform.runLater(() -> {
                    sendButton.setDisable(false);
                });
            }
        }
        if (anySubmitted) {
            onSendFinished(pending, sendFailed);
        }
    }

    private void onSendFinished(AtomicInteger pending, AtomicBoolean sendFailed) {
        if (pending.decrementAndGet() == 0) {
            Platform.runLater(() -> {
                closeAfterSend = false;
                if (sendFailed.get()) {
                    setClassificationInDraft();
                    draftMessageController.saveDraft(selectedConversationImpl);
                    sendButton.setDisable(false);
                } else {
                    onMessageSent();
                }
            });
        }
    }

    /**
     * Method called when a message has been sent.
     */
    private void onMessageSent() {
        resetNewMessagePane();
        // For conversations with multiple receivers, the whole conversation is deleted after
        // sending instead of only its draft.
        if (selectedConversationImpl != null && MessagingUtil.isMultipleReceivers(selectedConversationImpl)) {
            // Delete conversation
            conversationController.deleteConversation(selectedConversationImpl);
        } else {
            // Delete draft
            draftMessageController.deleteDraft(selectedConversationImpl);
        }
    }

    /**
     * Validate the message.
     *
     * @param message the message to validate
     * @return true if the message has attachments, or a non empty text and it
     * is valid
     */
    private boolean validateMessage(Message message) {
        // Check if the message does not have empty text and empty attachments together
        if (message.getAttachments().getAttachment().size() == 0 && StringUtils.isBlank(message.getMessageText())) {
            return false;
        }

        MessageValidator messageValidator = new MessageValidator();
        List<Exception> list = new LinkedList<>();
        return messageValidator.validate(message, list);
    }

    /**
     * Updates the classification in the draft. Note - the messageItem will also contain
     * attachments if there are any.
     *
     * @return the updated messageItem
     */
    public MessageItem getMessageItem() {
        setClassificationInDraft();
        return draftMessageController.getDraft(selectedConversationImpl);
    }

    /**
     * Try to save the currently edited message as a draft.
     */
    void tryToSaveDraft() {
        try {
            setClassificationInDraft();
            draftMessageController.saveDraft(selectedConversationImpl);
        } catch (Exception e) {
            logger.error("Could not convert messageItem to message", e);
            MessagingUIUtil.showError(R.R.getString("Error.SaveMessageInCompose.CouldNotConvertToMessage"));
        }
    }

    /**
     * Reset fields for new message
     */
    private void resetNewMessagePane() {
        Platform.runLater(() -> {
            setMessageTextField(null);
            setPrecedence(PriorityType.ROUTINE);
            updateAttachButtonText();
            setReceiptButtonSelection(false);
            // Resetting also clears the receipt flag and text in the selected conversation's
            // draft, not only the controls.
            setConfirmReadInDraft(false);
            enablePanel();
        });
    }

    /**
     * Sets both the message text area text and the draft message text
     *
     * @param text The text to set.
     */
    private void setMessageTextField(String text) {
        messageTextField.setText(text);
        setMessageTextInDraft(text);
    }

    /**
     * Sets the current message text in the draft
     *
     * @param text The message text to set.
     */
    private void setMessageTextInDraft(String text) {
        MessageItem draft = draftMessageController.getDraft(selectedConversationImpl);
        if (draft != null) {
            // A null text is stored as an empty string, so the draft's text is never set to null
            // here. With no draft the call does nothing.
            draft.setMessageText(text != null ? text : "");
        }
    }

    /**
     * Sets the precedence in the draft
     *
     * @param precedence The precedence to set in the draft.
     */
    private void setPrecedenceInDraft(PriorityType precedence) {
        MessageItem draft = draftMessageController.getDraft(selectedConversationImpl);
        if (draft != null) {
            draft.setPriority(precedence);
        }
    }

    /**
     * Sets the confirm read flag in the draft
     *
     * @param receiptSelected whether the confirmReceipt should be set or not in
     * the draft.
     */
    private void setConfirmReadInDraft(boolean receiptSelected) {
        MessageItem draft = draftMessageController.getDraft(selectedConversationImpl);
        if (draft != null) {
            draft.setConfirmRead(receiptSelected);
        }
    }

    /**
     * Sets the classification identifier in the draft
     */
    private void setClassificationInDraft() {
        MessageItem draft = draftMessageController.getDraft(selectedConversationImpl);
        if (draft != null) {
            draft.setClassification(selectedConversationImpl.getClassification() != null
                    ? selectedConversationImpl.getClassification().getClassificationId()
                    : null);
        }
    }

    private void setMessageTextIfNull(MessageItem draft) {
        if (draft.getMessageText() == null) {
            draft.setMessageText("");
        }
    }

    /**
     * Sets the given precedence in the precedence button.
     *
     * @param precedence the precedence
     */
    private void setPrecedence(PriorityType precedence) {
        String precedenceStyle = getPrecedenceStyle(precedence);
        // The label is shown only when the panel is wider than 341 pixels at the time of the call.
        // Before the first layout the width is 0, so the button then shows only the glyph.
        String precedenceText = getWidth() > MIN_SUPPORTED_PANEL_WIDTH ? getPrecedenceText(precedence) : "";

        precedenceButton.setText(precedenceText);
        //Remove old style
        if (oldPrecedenceStyle != null) {
            FXUtils.removeStyle(precedenceButton, oldPrecedenceStyle);
        }
        FXUtils.addStyles(precedenceButton, precedenceStyle);
        precedenceButton.setGraphic(getPrecedenceGlyph(precedence));
        oldPrecedenceStyle = precedenceStyle;
        // Setting the precedence on the button also writes it into the draft. Resetting the panel
        // therefore resets the draft's precedence to ROUTINE.
        setPrecedenceInDraft(precedence);
    }

    /**
     * Returns the precedence text to be displayed to the user.
     *
     * @param precedence the precedence
     * @throws IllegalArgumentException if the PriorityType is unsupported
     */
    private String getPrecedenceText(PriorityType precedence) {
        String text;
        switch (precedence) {
            case ROUTINE:
                text = R.R.getString("PriorityType.Routine");
                break;
            case PRIORITY:
                text = R.R.getString("PriorityType.Priority");
                break;
            case IMMEDIATE:
                text = R.R.getString("PriorityType.Immediate");
                break;
            case FLASH:
                text = R.R.getString("PriorityType.Flash");
                break;
            default:
                // Reached only for a PriorityType other than the four handled above.
                throw new IllegalArgumentException("Unknown precedence " + precedence);
        }
        return text;
    }

    /**
     * Returns the precedence style.
     *
     * @param precedence the precedence
     * @throws IllegalArgumentException if the PriorityType is unsupported
     */
    private String getPrecedenceStyle(PriorityType precedence) {
        switch (precedence) {
            case ROUTINE:
                return "routine";
            case PRIORITY:
                return "priority";
            case IMMEDIATE:
                return "immediate";
            case FLASH:
                return "flash";
            default:
                throw new IllegalArgumentException("Unknown precedence " + precedence);
        }
    }

    /**
     * Returns the precedence icon to be displayed to the user.
     *
     * @param precedence the precedence
     * @throws IllegalArgumentException if the PriorityType is unsupported
     */
    private Glyph getPrecedenceGlyph(PriorityType precedence) {
        Glyph glyph;
        switch (precedence) {
            case ROUTINE:
                glyph = GlyphReader.instance().getGlyph('\ue936');
                glyph.setStyle("-fx-text-fill: swfl-grey40; -fx-background-color: message-precedence-routine;");
                break;
            case PRIORITY:
                glyph = GlyphReader.instance().getGlyph('\ue937');
                glyph.setStyle("-fx-text-fill: white; -fx-background-color: message-precedence-priority;");
                break;
            case IMMEDIATE:
                // The glyph depends on the localized label being exactly "HIGH". Any other
                // translation uses the default immediate glyph.
                if (R.R.getString("PriorityType.Immediate").equals(PRECEDENCE_HIGH)) {
                    glyph = GlyphReader.instance().getGlyph('\ue94f');
                } else {
                    glyph = GlyphReader.instance().getGlyph('\ue938');
                }
                glyph.setStyle("-fx-text-fill: white; -fx-background-color: message-precedence-immediate;");
                break;
            case FLASH:
                // The glyph depends on the localized label being exactly "URGENT". Any other
                // translation uses the default flash glyph.
                if (R.R.getString("PriorityType.Flash").equals(PRECEDENCE_URGENT)) {
                    glyph = GlyphReader.instance().getGlyph('\ue94e');
                } else {
                    glyph = GlyphReader.instance().getGlyph('\ue939');
                }
                glyph.setStyle("-fx-text-fill: white; -fx-background-color: message-precedence-flash;");
                break;
            default:
                throw new IllegalArgumentException("Unknown precedence " + precedence);
        }
        return glyph;
    }

    /**
     * Request focus in the message text field.
     */
    void requestTextFieldFocus() {
        messageTextField.requestFocus();
    }

    /**
     * Set padding around the panel
     *
     * @param isFullScreen true if the panel is displayed in the full screen
     * UI and false for sidePanel UI
     */
    void setPadding(boolean isFullScreen) {
        setPaddingOnPanel(isFullScreen);
    }

}
