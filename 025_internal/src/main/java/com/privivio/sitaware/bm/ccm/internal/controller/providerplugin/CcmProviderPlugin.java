/*
 * Connects CCM chat to the messaging framework by showing panes owned by the radio status and
 * message list controllers, and hands itself to the message list controller. Selecting a
 * conversation puts both panes in a BorderPane on the supplied pane, pushes the selection to both
 * controllers and then tells listeners the conversation changed. Listeners are kept in a list and
 * receive the fire events in registration order; a new listener first gets an added event for
 * every existing conversation. The last selected conversation is held for the header text and
 * dropped when it is deleted.
 */
package com.privivio.sitaware.bm.ccm.internal.controller.providerplugin;

import com.privivio.sitaware.bm.ccm.internal.controller.MessageListController;
import com.privivio.sitaware.bm.ccm.internal.controller.ModelUpdater;
import com.privivio.sitaware.bm.ccm.internal.controller.RadioStatusController;
import com.privivio.sitaware.bm.ccm.internal.model.CcmConversation;
import com.privivio.sitaware.bm.ccm.internal.view.panes.MessageListPane;
import com.privivio.sitaware.bm.ccm.internal.view.panes.RadioStatusPane;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.provider.ConversationListener;
import com.privivio.sitaware.bm.messaging.provider.MessageProviderPlugin;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

import javax.swing.JComponent;

/**
 * Message provider plugin for CCM.
 */
public class CcmProviderPlugin implements MessageProviderPlugin<CcmProviderAddress>{

	/**
	 * Key looked up through the class resource manager to produce the type name.
	 */
	private static final String TYPE_NAME = "CCM.TYPE.NAME";
	private static final ResourceManager RM = new ResourceManager(CcmProviderPlugin.class);
	private List<ConversationListener> listeners = new ArrayList<>();
    private final RadioStatusController radioStatusController;
    private final MessageListController messageListController;
    private final ModelUpdater modelUpdater;
    private Pane componentToPaintOn;
    private RadioStatusPane radioStatusPane;
    private MessageListPane messageListPane;
    /**
     * Last conversation passed to conversationSelected; null before any selection and after that
     * conversation is deleted.
     */
    private Conversation<CcmProviderAddress> conversation;

    /**
     * Creates the plugin and initializes the radio status and message list panes.
     * @param radioStatusController radio status controller
     * @param messageListController message list controller
     * @param modelUpdater model updater
     */
    public CcmProviderPlugin(RadioStatusController radioStatusController, MessageListController messageListController,
                             ModelUpdater modelUpdater) {

    	this.radioStatusController = radioStatusController;
        this.messageListController = messageListController;
        this.modelUpdater = modelUpdater;

        // Run in the constructor so both panes exist before the first selection.
        initRadioStatus();
        initMessageList();
    }

    /**
     * Initializes the radio status pane
     */
    private void initRadioStatus() {
        // Get the radio status bar
        radioStatusPane = radioStatusController.getRadioStatusPane();
    }

    /**
     * Initializes the MessageList
     */
    private void initMessageList() {
        // The plugin is handed over before the pane is fetched.
        messageListController.setProviderPlugin(this);
        messageListPane = messageListController.getMessageListPane();
    }

    @Override
    public String getTypeName() {
		return RM.getString(TYPE_NAME);
	}

	@Override
	public Class<CcmProviderAddress> getProviderAddressClassType() {
		return CcmProviderAddress.class;
	}

	@Override
	public void addConversationListener(ConversationListener listener) {
		// Replays each existing conversation to the new listener before registering it, so it
		// starts with the full list.
		for (CcmConversation conversation : messageListController.getConversations()) {
			listener.conversationAdded(conversation, this);
		}
		listeners.add(listener);
	}

	@Override
	public void removeConversationListener(ConversationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The Swing overload does nothing; only the JavaFX overload below builds the view.
	 */
	@Override
	public void conversationSelected(Conversation<CcmProviderAddress> conversation, JComponent componentToPaintOn) {
	}

	@Override
	public void conversationSelected(Conversation<CcmProviderAddress> conversation, Pane paneToPaintOn, boolean isFullScreen, SidePanelActionBar sidePanelActionBar) {
        if (this.componentToPaintOn != paneToPaintOn) {
            this.componentToPaintOn = paneToPaintOn;
        }

        this.conversation = conversation;
        
        // Add all components to the supplied pane
        BorderPane borderPane = new BorderPane();
        // A new BorderPane is built on each selection, and the same two pane instances are placed
        // in it.
        borderPane.setTop(radioStatusPane);
        borderPane.setCenter(messageListPane);

        // Clearing first leaves this view as the only content of the supplied pane.
        paneToPaintOn.getChildren().clear();
        paneToPaintOn.getChildren().add(borderPane);

        // Only CcmConversation is accepted; any other Conversation type throws ClassCastException
        // here.
        setSelectedConversation((CcmConversation) conversation);
        // Listeners are notified after both controllers have the new selection.
        fireConversationUpdated((CcmConversation)conversation);
	}

	/**
     * Sets a conversation as selected.
     *
     * @param conversation The conversation to set selected
     */
    private void setSelectedConversation(CcmConversation conversation) {
        // Update the components that changed based on conversation
        radioStatusController.setSelected(conversation);
        messageListController.setSelected(conversation);
    }
	
	@Override
	public void componentToPaintOnResized(Dimension dimension) {
		//not needed
	}

	@Override
	public void conversationDeselected(Conversation<CcmProviderAddress> conversation) {
		// Clears the message list first, then the radio status.
		messageListController.setDeselected();
		radioStatusController.deselect();
	}

	@Override
	public void createConversation(List<CcmProviderAddress> addresses) {
		// Each address gets a conversation, but only the last one is selected; for addresses [A,
		// B] both are fetched or created and only B's is fired, and an empty list fires nothing.
		CcmConversation conversation = null;
        for(CcmProviderAddress address: addresses) {
            conversation = messageListController.getOrCreateConversation(address);
        }

        // Fire conversation selected for the last conversation, if any
        if (conversation != null) {
            fireConversationSelected(conversation);
        }
	}

	@Override
	public void deleteConversation(Conversation<CcmProviderAddress> conversationToDelete) {
		// Compared by reference, so only the held instance is cleared.
		if (conversation == conversationToDelete) {
            conversation = null;
        }
        messageListController.deleteConversation((CcmConversation)conversationToDelete);
	}

	@Override
	public List<CcmProviderAddress> getAddresses() {
        // Same mapping as CcmContactsProvider.getAddresses: a new address per current recipient.
        return modelUpdater.getCurrentRecipients().stream().map(CcmProviderAddress::new).collect(Collectors.toList());
	}

	@Override
	public boolean allowMultiRecipientSelect() {
		return false;
	}

	@Override
	public void loadDraftForCurrentConversation() {
		//not needed
	}

	@Override
	public void requestFocus() {
		//not needed
	}

	@Override
	public void markConversationRead(Conversation<CcmProviderAddress> conversation) {
		messageListController.markConversationAsRead(conversation);
	}

	@Override
	public String getHeaderText() {
		// Requires a selected conversation; with none held this throws NullPointerException.
		return conversation.getDisplayName();
	}

	@Override
	public void handleNavigateBack() {
		//Not needed
	}

	@Override
	public void handleClosing() {
		//Not needed
	}

	/**
     * Fires a conversation added event
     *
     * @param added a new conversation to be added to list.
     */
    public void fireConversationAdded(CcmConversation added) {
    	// Subscribes the conversation to its recipient's availability model before listeners hear
    	// of it; fireConversationRemoved undoes this for the same recipient.
    	radioStatusController.getRecipientAvailabilityModel(added.getAddress().getRecipient())
							 .addListener(added);
        for (ConversationListener listener : listeners) {
            listener.conversationAdded(added, this);
        }
    }

    /**
     * Fires a conversation updated event
     *
     * @param updated The updated conversation
     */
    public void fireConversationUpdated(CcmConversation updated) {
        for (ConversationListener listener : listeners) {
            listener.conversationChanged(updated, this);
        }
    }

    /**
     * Fires a conversation removed event
     *
     * @param removed The conversation that was removed
     */
    public void fireConversationRemoved(CcmConversation removed) {
    	// Mirror of fireConversationAdded: unsubscribes from the recipient's availability model,
    	// then notifies listeners.
    	radioStatusController.getRecipientAvailabilityModel(removed.getAddress().getRecipient())
		 					 .removeListener(removed);
        for (ConversationListener listener : listeners) {
            listener.conversationRemoved(removed, this);
        }
    }

    /**
     * Fires a conversation selected event
     *
     * @param selected The conversation that was selected
     */
    public void fireConversationSelected(CcmConversation selected) {
        // Only notifies listeners; the controllers are updated when conversationSelected is
        // called.
        for (ConversationListener listener : listeners) {
            listener.conversationSelected(selected, this);
        }
    }

}
