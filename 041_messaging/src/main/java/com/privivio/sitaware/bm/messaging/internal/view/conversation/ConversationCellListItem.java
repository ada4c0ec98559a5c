package com.privivio.sitaware.bm.messaging.internal.view.conversation;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ConversationDisplayNameMapper;
import com.privivio.sitaware.bm.messaging.internal.conversation.model.ConversationDisplayName;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.DoubleBinding;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.apache.commons.lang3.StringUtils;

/**
 * The class represents one cell in the conversations list.
 */
class ConversationCellListItem extends VBox {

    // The min width of the classification label is limited to CLASSIFICATION_MIN_WIDTH_RATIO of the containing
    // panel to allow for a comfortable balance of the name and classification labels.
    private static final double CLASSIFICATION_MIN_WIDTH_RATIO = 0.6;

    /**
     * Matches a single carriage return, tab or line feed.
     */
    private static final String MESSAGE_PEEK_PATTERN = "\\r|\\t|\\n";

    private static final String UNREAD_MESSAGES_CSS_CLASS = "unread";

    private static final String CONVERSATION_ICON_NODE_STYLE = "unreadMessagesIcon";

    private static final String DISPLAY_NAME_CLASSIFICATION_SEPARATOR = " - ";

    /**
     * Counts above this are shown as a localized label instead of the number.
     */
    private static final int MAX_UNREAD_COUNT = 99;

    @FXML
    private HBox conversationItemMainPanel;

    @FXML
    private Label conversationItemImage;

    @FXML
    private VBox conversationHeadlineWithMessagePanel;

    @FXML
    private HBox conversationHeadlinePanel;

    @FXML
    private Label displayName;

    @FXML
    private Label classification;

    @FXML
    private Label unreadMessagesNumber;

    @FXML
    private Label messagePeek;

    @FXML
    private Label timestamp;

    @FXML
    private Label statusImage;

    private Conversation conversation;
    
    private ApplicationSettingsComponent applicationSettingsComponent;
    
    ConversationCellListItem(ApplicationSettingsComponent applicationSettingsComponent) {
    	this.applicationSettingsComponent = applicationSettingsComponent;
        FXUtils.loadFx(this, "ConversationCellListItem");
    }

    /**
     * Initialize components programmatically.
     */
    @FXML
    private void initialize() {

        // Ensuring timestamp text will not be shortened to dots, when insufficient width available.
        timestamp.minWidthProperty().bind(Bindings.max(textWidthProperty(timestamp), 82));

        //Set minimum width on unread messages label. Minimum width is important because it makes sure
        //that the node is displayed even if other nodes in the headline step on its territory
        unreadMessagesNumber.minWidthProperty().bind(Bindings.max(textWidthProperty(unreadMessagesNumber), 32));

        // Setting max widths explicitly so that JavaFX is properly limiting available space for each individual part of
        // ellipsis based text. Default ellipsis text width computation, gives reserved space for all parts,
        // causing element disappear on the right, instead of middle where dots are.
        conversationItemMainPanel.maxWidthProperty().bind(this.widthProperty());
        // The headline gets the row width minus the image and the timestamp, e.g. 400 - 40 - 82 =
        // 278 px.
        conversationHeadlineWithMessagePanel.maxWidthProperty().bind((conversationItemMainPanel.widthProperty().subtract(conversationItemImage.minWidthProperty()).subtract(timestamp.minWidthProperty())));
        conversationHeadlinePanel.maxWidthProperty().bind(conversationHeadlineWithMessagePanel.widthProperty());
        messagePeek.maxWidthProperty().bind(conversationHeadlineWithMessagePanel.widthProperty());

        // The classification keeps its full text width, but at most 60% of the headline width left
        // after the fixed content, e.g. (300 - 50) * 0.6 = 150 px.
        classification.minWidthProperty().bind(Bindings.min(
                textWidthProperty(classification),
                conversationHeadlinePanel.widthProperty().subtract(fixedSizeContentWidthProperty()).multiply(CLASSIFICATION_MIN_WIDTH_RATIO)));
        // The display name gets what remains, e.g. 300 - 50 - 150 = 100 px, or less if its text is
        // shorter.
        displayName.minWidthProperty().bind(Bindings.min(
                textWidthProperty(displayName),
                conversationHeadlinePanel.widthProperty().subtract(fixedSizeContentWidthProperty()).subtract(classification.minWidthProperty())));
    }

    private void setupLayout() {
        // The conversation's display name holds both the name and the classification; the two are
        // decoded and shown in separate labels.
        ConversationDisplayName displayNameAndClassification = ConversationDisplayNameMapper.fromStringDecoder().decode(conversation.getDisplayName());
        displayName.setText(displayNameAndClassification.getName());
        // The separator is only added when there is a classification, so a blank one leaves the
        // label empty.
        classification.setText(StringUtils.isNotBlank(displayNameAndClassification.getClassification()) ? DISPLAY_NAME_CLASSIFICATION_SEPARATOR + displayNameAndClassification.getClassification() : "");

        setupUnreadMessagesImage();
        setUnreadMessagesCount();
        setPeekText();
        setTimeStamp();
    }

    /**
     * Sum of the content that has a fixed pixel size.
     *
     * @return width property of fixed size content.
     */
    private DoubleBinding fixedSizeContentWidthProperty() {

        // The headline padding plus the unread label's padding and minimum width; it is recomputed
        // when either padding changes.
        DoubleBinding hbox = Bindings.createDoubleBinding(
                () -> conversationHeadlinePanel.getPadding().getLeft() + conversationHeadlinePanel.getPadding().getRight(),
                conversationHeadlinePanel.paddingProperty());

        return hbox.add(Bindings.createDoubleBinding(
                () -> unreadMessagesNumber.getPadding().getLeft() + unreadMessagesNumber.getPadding().getRight(),
                unreadMessagesNumber.paddingProperty())).add(unreadMessagesNumber.minWidthProperty());
    }

    /**
     * Double binding for the preferred width of a label's text.
     * @param label the label to measure
     * @return binding of the label's preferred width
     */
    private DoubleBinding textWidthProperty(Label label) {
        // prefWidth(-1) measures the text at its natural width; the value is recomputed only when
        // the text changes.
        return Bindings.createDoubleBinding(() -> label.prefWidth(-1d), label.textProperty());
    }

    private void setupUnreadMessagesImage() {

        // Get the default (or customized) icon node for conversation
        Node icon = conversation.getIconNode();

        // Add special styling if the conversation contains unread messages
        if (conversation.hasUnreadMessages()) {
            FXUtils.addStyles(icon, CONVERSATION_ICON_NODE_STYLE);
            FXUtils.addStyles(this, UNREAD_MESSAGES_CSS_CLASS);
        } else {
            FXUtils.removeStyle(this, UNREAD_MESSAGES_CSS_CLASS);
        }

        conversationItemImage.setGraphic(icon);
    }

    private void setPeekText() {
    	String peekText = getPeekText(conversation);
    	messagePeek.setText(peekText);
    }

    private String getPeekText(Conversation conversation) {

    	String peekText = conversation.getLastReceivedMessageContent();

    	// Null or blank content is returned unchanged.
    	if (StringUtils.isNotBlank(peekText)) {

    	    // Do a regular expression search on the message content to remove insignificant characters
    	    // E.g. Message => "My\n\n\n\nmessgae" should be to transformed into => "My"
    	    Pattern pattern = Pattern.compile(MESSAGE_PEEK_PATTERN);
    	    final Matcher matcher = pattern.matcher(peekText);

    	    if (matcher.find()) {
    	        // The text is cut at the first line break or tab, e.g. "Hi\nthere" becomes "Hi". A
    	        // message starting with one gives an empty string.
    	        peekText = peekText.substring(0, matcher.start());
    	    }
    	}

    	return peekText;
    }

    private void setTimeStamp() {
    	// If either is missing, the previous timestamp text stays.
    	if (applicationSettingsComponent != null && conversation.getLastActivityTime() != null) {
    		timestamp.setText(getLastActivityTimeString(conversation));
    	}
    }

    private void setUnreadMessagesCount() {
        int messageCount = conversation.getUnreadMessageCount();
    	unreadMessagesNumber.setText(getMessageCountString(messageCount));
    }

    void setConversation(Conversation conversation) {

        if(this.conversation != null) {
            // If nothing shown differs, the current bindings and layout are kept.
            if(!hasChanges(conversation)) {
                return;
            }
            // Before we set a new message, unhook it from the status image
            conversationItemImage.setGraphic(null);

            // The old conversation is unbound before the new one is stored, so it stops driving
            // the status image.
            this.conversation.unbindGraphicPropertyToStatus(statusImage.graphicProperty());

            if (statusImage.graphicProperty().isBound())
                statusImage.graphicProperty().unbind();

            statusImage.setGraphic(null);
        }

        this.conversation = conversation;

        if(conversation != null) {
            // When status cannot be shown, the status image is unmanaged and takes no layout
            // space.
            statusImage.setManaged(conversation.canShowStatus());
            if(conversation.canShowStatus())
                conversation.bindGraphicPropertyToStatus(statusImage.graphicProperty());

            setupLayout();
        }
    }

    /**
     * Checks if values properties currently shown on the cell is different from those on the given conversation.
     * @param conversation the conversation that will be shown on this cell if not changed.
     * @return true if the cell needs to be updated.
     */
    private boolean hasChanges(Conversation conversation) {
        // Clearing the cell always counts as a change.
        if(conversation == null) {
            return true;
        }

        String timeStampString = getLastActivityTimeString(conversation);
        // Only the timestamp, unread count, peek text and name are compared. A change limited to
        // the classification, icon or status does not count as a change.
        if(!timestamp.getText().equals(timeStampString)) {
            return true;
        }

        String messageCount = getMessageCountString(conversation.getUnreadMessageCount());

        if(!unreadMessagesNumber.getText().equals(messageCount)) {
            return true;
        }

        String messagePeekText = getPeekText(conversation);
        if (!messagePeek.getText().equals(messagePeekText)) {
            return true;
        }
        ConversationDisplayName displayNameAndClassification = ConversationDisplayNameMapper.fromStringDecoder().decode(conversation.getDisplayName());
        if (!displayName.getText().equals(displayNameAndClassification.getName())) {
            return true;
        }

        return false;
    }

    private String getMessageCountString(int messageCount) {
        // Zero shows nothing; e.g. 5 shows "(5)", and 150 shows the localized label in
        // parentheses.
        if (messageCount == 0)
            return "";

        String count = messageCount > MAX_UNREAD_COUNT ?
                "(" + R.R.getString("Max.Unread.Count.Label") +")" :
                "(" + messageCount +")";

        return count;
    }

    private String getLastActivityTimeString(Conversation conversation) {
        // Today's activity shows the time of day; older activity shows the date.
        return MessagingUIUtil.isToday(conversation.getLastActivityTime()) ?
                MessagingUIUtil.getTimeString(applicationSettingsComponent, conversation.getLastActivityTime()) :
                MessagingUIUtil.getDateString(applicationSettingsComponent, conversation.getLastActivityTime());
    }

    Conversation getConversation() {
        return conversation;
    }

    public void setApplicationSettingsComponent(ApplicationSettingsComponent applicationSettingsComponent) {
        // The new settings only apply to later updates; text already shown is not refreshed.
        this.applicationSettingsComponent = applicationSettingsComponent;
    }
}
