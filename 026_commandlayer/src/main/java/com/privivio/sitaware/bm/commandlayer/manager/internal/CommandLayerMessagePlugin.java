package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.MessageSendingResponse;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageListener;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * Handles receiving of command layers.
 */
public class CommandLayerMessagePlugin implements MessagePlugin2{
	
	private final CommandLayerMessagingController messagingController;
	private final List<MessageListener> listeners = new LinkedList<>();
	private final CommandLayerService commandlayerService;
	
    /**
     * Create an instance of this plugin.
     * 
     * @param clService
     *            Command layer service.
     * @param messageController
     *            Command Layer Messaging controller service, responsible for
     *            initiating download of command layer.
     */
    public CommandLayerMessagePlugin(CommandLayerService clService,
            CommandLayerMessagingController messageController) {
        this.commandlayerService = clService;
        // Only the controller is checked, and a null controller fails here. The service is stored
        // without a check.
        ArgumentValidation.assertNotNull("messagingController", messageController);
        this.messagingController = messageController;
    }

    @Override
    public String getSupportedMessageType() {
        return MessageType.COMMAND_LAYER.toString();
    }

    @Override
    public void messageReceived(Message message) {
		// Every received message of this type goes straight to the controller for download.
		messagingController.downloadCommandLayer(message);
    }

    @Override
    public MessageSendingResponse sendingMessage(Message message) {
    	// Sending is not handled here. Every message gets a response of null and false.
    	return new MessageSendingResponse(null, false);
    }
	
	@Override
	public boolean showMessageInInbox() {
		return true;
	}

	@Override
	public void messageRemoved(Message message) {
		//Does nothing;
	}

	public void addListener(MessageListener messageListener) {
		// Adding the same listener twice stores it twice, and removeListener takes out one
		// occurrence at a time.
		listeners.add(messageListener);
		
	}

	public void removeListener(MessageListener messageListener) {
		listeners.remove(messageListener);
		
	}

}
