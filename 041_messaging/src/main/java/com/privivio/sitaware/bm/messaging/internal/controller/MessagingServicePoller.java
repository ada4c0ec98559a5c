package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherUtil;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.ReceivingCallSigns;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.model.ChatRoomModel;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Periodically fetches chat rooms, attachments and messages from the messaging service and
 * forwards them to the respective controllers.
 */
public class MessagingServicePoller {

	private static final Logger logger = LoggerFactory.getLogger(MessagingServicePoller.class);

	private final AttachmentController attachmentController;
	private final ChatRoomController chatRoomController;
	private final ReceivingCallSigns receivingCallSigns;
	private final ConversationControllerImpl conversationController;
	private final int receiveMessagesInterval;
	private final ServiceWatcherCallback callback;

	//The messaging service
	private MessagingService messagingService;

	//The scheduled executor service used to schedule get messages operations
	private ScheduledExecutorService ses;
	/**
	 * Single-thread executor used only for the threshold timer around the chat room update. It is
	 * created in initialize and is not shut down by shutdown.
	 */
	private ScheduledExecutorService timerEs;

	/**
	 * Handle of the periodic receiveMessages task. shutdown cancels it and sets it to null.
	 */
	private ScheduledFuture<?> scheduledFuture;

	//Handle of the delayed initialize task scheduled by setMessagingService
	private ScheduledFuture<?> initializeFuture;

	//Time since last full update of all messages was sent
	private long timeSinceLastFullUpdate = 0;

	//last change token to retrieve messages incrementally from service
	private AtomicLong lastChangeToken = new AtomicLong(-1);

	/**
	 * 7 * 60 * 1000 = 420000 ms. An incremental poll this long after the last full update becomes
	 * a full update instead.
	 */
	private static final long FULL_REFRESH_PERIOD = 7 * 60 * 1000; // 7 minutes
	private static final long INITIALIZE_TIME = 60 * 1000 ; // 1 minute

	//keeps track of currently receiving conversations
	private List<String> currentCallsigns = new ArrayList<>();

	private Map<String, String> chatRoomsClassifications = new HashMap<>();

	/**
	 * Initializes the messaging poller.
	 *
	 * @param chatRoomController
	 *			used to notify the chat room controller about new and deleted chat rooms
	 * @param attachmentController
	 *			used to update the controller about attachments
	 * @param receivingCallSigns
	 *			used to access the current receiving call signs
	 * @param conversationController
	 *			used to forward received messages
	 * @param receiveMessagesInterval
	 *			interval in second between each messages check
	 * @param callback
	 *			notified about the availability of the service
	 */
	public MessagingServicePoller(ChatRoomController chatRoomController, AttachmentController attachmentController,
								  ReceivingCallSigns receivingCallSigns, ConversationControllerImpl conversationController,
								  int receiveMessagesInterval, ServiceWatcherCallback callback) {
		this.chatRoomController = chatRoomController;
		this.attachmentController = attachmentController;
		this.receivingCallSigns = receivingCallSigns;
		this.conversationController = conversationController;
		this.receiveMessagesInterval = receiveMessagesInterval;
		this.callback = callback;
	}

	/**
	 * Sets the messaging service. Can be called with null to shutdown message retrieval.
	 *
	 * @param messagingService the messaging service
	 */
	public void setMessagingService(MessagingService messagingService) {
		// The field is assigned before shutdown runs. An initialize that is still pending is
		// cancelled before a new one is scheduled.
		this.messagingService = messagingService;

		if (initializeFuture != null) {
			initializeFuture.cancel(false);
			initializeFuture = null;
		}

		//shutdown any running pollers
		shutdown();

		if(messagingService != null) {
			//Initialize with a 60 seconds delay
			initializeFuture = ExecutorServiceFactory.getMainScheduledExecutorService().schedule(this::initialize, INITIALIZE_TIME, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Shuts down the executor service.
	 */
	public void shutdown() {

		if (scheduledFuture != null) {
			scheduledFuture.cancel(true);
			scheduledFuture = null;
		}

		if (ses != null) {
			// ses holds the executor obtained in initialize and stays null until initialize runs
			// again.
			ses.shutdownNow();
			ses = null;
		}
	}

	/**
	 * Initializes the poller.
	 */
	private void initialize() {
		// These call signs are recorded in currentCallsigns and also used for the first fetch. The
		// first poll therefore sees no change unless the call signs really changed.
		Map<String, byte[]> currentlyReceivingCallSigns = receivingCallSigns.getCallSignStringWithPasswords();
		currentCallsigns = new ArrayList<>(currentlyReceivingCallSigns.keySet());
		chatRoomsClassifications = receivingCallSigns.getCallSignStringWithClassification();

		// The first load is always a full update. It sets timeSinceLastFullUpdate and the first
		// change token.
		PlatformConnection.submitSync(() -> {
			updateChatRooms();
			updateAttachments();
			updateMessages(true, currentlyReceivingCallSigns);
		});

		ses = ExecutorServiceFactory.getScheduledExecutorService("Messaging Poller", 1);
		timerEs = ExecutorServiceFactory.getScheduledExecutorService("Messaging Poller Timer", 1);

		//set up periodic retrieval of incremental messages
		scheduledFuture = ses.scheduleWithFixedDelay(this::receiveMessages, 1,
				receiveMessagesInterval, TimeUnit.SECONDS);
	}

	private void receiveMessages() {
		// Returns without contacting the service and without notifying the callback.
		if(messagingService == null){
			logger.warn("Unable to receive messages from STC. No service available");
			return;
		}

		PlatformConnection.submitSync(() -> {
			long currentTime = SystemTimeProvider.getTime();
			Map<String, byte[]> currentlyReceivingCallSigns = receivingCallSigns.getCallSignStringWithPasswords();

			Map<String, String> currentlyReceivingClassifications = receivingCallSigns.getCallSignStringWithClassification();

			// Compares the call signs as collections, ignoring order and counting duplicates.
			boolean callSignsChanged = !CollectionUtils.isEqualCollection(currentlyReceivingCallSigns.keySet(), currentCallsigns);
			boolean classificationsUpdated = !chatRoomsClassifications.equals(currentlyReceivingClassifications);
			// Replaced at once, so the next poll compares against this poll's mapping.
			chatRoomsClassifications = currentlyReceivingClassifications; // Update classifications to have new mapping if needed

			currentCallsigns = new ArrayList<>(currentlyReceivingCallSigns.keySet());

			//Do a complete refresh if callsigns or classifications changed, if it has been too long since last update
			//or if the last full update lies in the future
			boolean fullUpdate = callSignsChanged || classificationsUpdated
					|| (currentTime - timeSinceLastFullUpdate) > FULL_REFRESH_PERIOD ||
					(timeSinceLastFullUpdate > currentTime);


			// Start timer to monitor how long we are doing updates - remember to cancel afterwards
			ScheduledFuture<?> scheduledFuture = ServiceWatcherUtil.startThresholdExceededTimer(timerEs, callback);

			try {
				updateChatRooms();
			} finally {
				scheduledFuture.cancel(true);
			}

			//attachments
			updateAttachments();

			updateMessages(fullUpdate, currentlyReceivingCallSigns);

			// The service is reported available only if the chat room, attachment and message
			// steps all finish. Any error raised inside submitSync reports it unavailable.
			callback.serviceAvailable(true);
		}).onError(e -> {
				callback.serviceAvailable(false);
		});
	}

	/**
	 * Gets the latest chat room information from the service and updates ChatroomController.
	 */
	private void updateChatRooms(){
		Collection<ChatRoom> chatRooms = messagingService.getChatRoomsWithClassificationAndPassword();

		// A null result from the service is treated as no rooms, so the controller is given an
		// empty collection.
		Collection<ChatRoomItem> chatRoomItems =
				chatRooms == null ? Collections.emptyList() : ChatRoomModel.toChatRoomItem(chatRooms);
		chatRoomController.setAvailableChatRooms(chatRoomItems);

		Collection<ChatRoom> staticRooms = messagingService.getStaticChatRooms();
		Collection<ChatRoomItem> staticRoomsItems = staticRooms == null ? Collections.emptyList() : ChatRoomModel.toStaticChatRoomItem(staticRooms);
		chatRoomController.setAvailableStaticChatRooms(staticRoomsItems);
	}

	/**
	 * Gets the latest attachment information from the service and updates AttachmentController.
	 */
	private void updateAttachments() {
		PlatformConnection.submitSync(() ->
			attachmentController.getAttachmentDownloadController().getDownloadInformations()
		);
	}

	private void updateMessages(boolean fullUpdate, Map<String, byte[]> currentlyReceivingCallSigns)
			throws MessagingServiceException {
		ExtendedMessageChangeSet messages;

		// A full fetch restarts the refresh period. An incremental fetch asks for changes since
		// lastChangeToken, which is -1 before the first fetch.
		if (fullUpdate) {
			messages = messagingService.getMessages(currentlyReceivingCallSigns);
			timeSinceLastFullUpdate = SystemTimeProvider.getTime();
		} else {
			messages = messagingService.getMessagesSince(currentlyReceivingCallSigns, lastChangeToken.longValue());
		}

		//set new token to retrieve incremental
		lastChangeToken.set(messages.getToken());

		Collection<Message> messageCollection = messages.getMessages();

		// For a null or empty result nothing is saved and no plugin is notified.
		if (messageCollection != null && messageCollection.size() > 0) {

			saveMessagesAndNotifyMessagePlugins(messageCollection);
		}
	}

	private void saveMessagesAndNotifyMessagePlugins(Collection<Message> receivedMessages) {
		// Runs before saving, so saving and plugin notification receive the collection after this
		// call.
		MessagingUtil.removeOldCommandLayers(receivedMessages);
		conversationController.saveMessagesAndNotifyPlugins(receivedMessages);
	}

}
