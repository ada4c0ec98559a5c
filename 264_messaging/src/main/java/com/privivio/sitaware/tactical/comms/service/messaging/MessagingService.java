package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.jaxb.adapter.MapAdapter;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The messaging service is an extension of the phone servers messaging service
 * that can send text to a group of recipients. To send text between clients the
 * Messaging service uses chat rooms.
 * <p>
 * A typical usage scenario is the following:
 * <p>
 * Subscribe for messaging changes through MessagingServiceListener Get the
 * current set of messages through either a regular type (getMessagesWithPass)
 * operation or the extended operations on the messages. Every GetMessages call
 * will return all messages since the last call to those operation.
 * <p>
 * To join a chat room (e.g. Chat) call setJoinedChatRooms with the chat room
 * name you want to join
 * <p>
 * To enter messages into a chat room call sendMessage with a message that has
 * its ChatRoom property filled. (e.g. "Chat")
 * <p>
 * Any received messages will trigger the OnMessagesChanged event.
 * 
 *
 */
@WebService(name = "Messaging",
        targetNamespace = "http://schemas.privivio.com/2011/products/messaging-definition-v1",
        serviceName = "MessagingService")
@JapiAnnotations.SDKProvidedService
@SuppressWarnings("java:S2163")
public interface MessagingService {

    /**
     * Send any messages given in list
     * Messages (List) containing messages to send
     *
     * @param message The message to send
     * @throws MessagingServiceException if messaging service can not be equipped for sending operation.
     * @return The sent message.
     */
    @WebMethod(operationName = "sendMessage")
    public Message sendMessage(
            @WebParam(name = "message", mode = WebParam.Mode.IN) Message message) throws MessagingServiceException;

    /**
     * Get all messages newer than the given token from all authorised chat rooms.
     *
     * @param receiverPasswordTuples - a list of tuples with <ChatRoomName, Password> values that the client wants to authorise to in order to access the data set
     * @return all new messages from all authorised chat rooms. Token is equal to the latest messages in the set.
     * @throws MessagingServiceException on error
     * @deprecated Replaced by {@link MessagingService#getMessageChanges(Map, String, int)}
     */
    @WebMethod(operationName = "getMessagesWithPass")
    @Deprecated
	public ExtendedMessageChangeSet getMessages(@WebParam(name = "receiverPasswordTuples", mode = WebParam.Mode.IN) @XmlJavaTypeAdapter(MapAdapter.class) Map<String, byte[]> receiverPasswordTuples) throws MessagingServiceException;

    /**
     * Gets the message changes since the last token seen by the client. There is no guarantee that this method will have fetched all new data
     * as the service is limited to fetching up to <code>limit</code> amount of messages.
     * <br>
     * If no token is provided the service will return all database data up to the provided limit. A new token is returned by this method, and the client can fetch
     * additional data by providing the token as part of the next method call.
     * <br>
     * The service may provide as many messages up to <it>limit</it>, but should stop at the provided limit even if more data is available.
     * <p>
     * If <i>hasMoreData</i> is set in the returned MessageChangeSetV2, then the client should do an additional call to this method as
     * messages have been left out and are still to be send to the client.
     *
     * @param receiverPasswordTuples - a list of tuples with <ChatRoomName, Password> values that the client wants to authorise to in order to access the data set
     * @param token - the latest token available on the client. May be empty in order to force the service to send data.
     * @param limit - the max amount of messages the service should send at a given time during this request.
     * @return the latest messages. Token is equal to the token for the latest messages in the set.
     * @throws MessagingServiceException on error
     */
    @WebMethod(operationName = "getMessageChanges")
    MessageChangeSetV2 getMessageChanges(@WebParam(name = "receiverPasswordTuples", mode = WebParam.Mode.IN) @XmlJavaTypeAdapter(MapAdapter.class) Map<String, byte[]> receiverPasswordTuples,
                                         @WebParam(name = "token", mode = WebParam.Mode.IN) String token,
                                         @WebParam(name = "limit", mode = WebParam.Mode.IN) int limit) throws MessagingServiceException;

    /**
     * Gets all messages. There is no guarantee that this method will have fetched all new data
     * as the service is limited to fetching up to <code>limit</code> amount of messages.
     * <p>
     * The service may provide as many messages up to <it>limit</it>, but should stop at the provided limit even if more data is available.
     * <br>
     * If <i>hasMoreData</i> is set in the returned MessageChangeSetV2, then the client should do an additional call to this method with the new token (this method doesn't take a token)
     * as messages have been left out and are still to be send to the client.
     *
     * @param receiverPasswordTuples - a list of tuples with <ChatRoomName, Password> values that the client wants to authorise to in order to access the data set
     * @param limit - the max amount of messages the service should send at a given time during this request.
     * @return all new messages from all authorised chat rooms. Token is equal to the latest messages in the set.
     * @throws MessagingServiceException on error
     */
    @WebMethod(operationName = "getAllMessages")
    MessageChangeSetV2 getAllMessages(@WebParam(name = "receiverPasswordTuples", mode = WebParam.Mode.IN) @XmlJavaTypeAdapter(MapAdapter.class) Map<String, byte[]> receiverPasswordTuples,
                                         @WebParam(name = "limit", mode = WebParam.Mode.IN) int limit) throws MessagingServiceException;

    /**
     * Get all changes since last change.
     *
     * @param receiverPasswordTuples - a list of tuples with <ChatRoomName, Password> values that the client wants to authorise to in order to access the data set
     * @param token - the last known change token.
     * @throws MessagingServiceException when error occurs
     * @return All data added or changed since the last getMessagesSinceWithPass call with the same token.
     * @deprecated Replaced by {@link MessagingService#getMessageChanges(Map, String, int)}
     */
    @WebMethod(operationName = "getMessagesSinceWithPass")
    @Deprecated
	public ExtendedMessageChangeSet getMessagesSince(@WebParam(name = "receiverPasswordTuples", mode = WebParam.Mode.IN) @XmlJavaTypeAdapter(MapAdapter.class) Map<String, byte[]> receiverPasswordTuples, @WebParam(name = "token", mode = WebParam.Mode.IN) long token) throws MessagingServiceException;

    /**
     * Starts downloading an attachment file.
     * 
     * @param attachment attachment to start downloading.
     * @throws MessagingServiceException
     */
    @WebMethod(operationName = "startDownloadingAttachment")
    public void startDownloadingAttachment(@WebParam(name = "attachment", mode = WebParam.Mode.IN) Attachment attachment) throws MessagingServiceException;

    /**
     * Cancels an attachment download.
     *
     * @param attachment attachment to stop downloading.
     * @throws MessagingServiceException
     */
    @WebMethod(operationName = "stopDownloadingAttachment")
    public void stopDownloadingAttachment(@WebParam(name = "attachment", mode = WebParam.Mode.IN) Attachment attachment) throws MessagingServiceException;

	/**
	 * Gets download information (i.e. the status) about a collection of attachments.
	 * 
	 * @param attachment a list of attachments to get download status for
	 * @return the download information (i.e. the status) of attachments.
	 * @throws MessagingServiceException
	 */
	@WebMethod(operationName = "getAttachmentStatuses")
	public Collection<DownloadInformation> getAttachmentStatuses(@WebParam(name = "attachments", mode = WebParam.Mode.IN) Collection<Attachment> attachment) throws MessagingServiceException;

	/**
	 * Gets the content of the attachment.
	 *
     * Please be aware that the attachment will not be sent outside the phone server until it has been authorized. Can produce a AttachmentNotAuthorizedException, throw a MessagingServiceException.
	 *
	 * @param attachment the attachment to fetch the content from
	 * @return a byte array containing the contents of the attachment
	 * @throws MessagingServiceException error
	 */
    @WebMethod(operationName = "getAttachmentContent")
    public byte[] getAttachmentContent(@WebParam(name = "attachment", mode = WebParam.Mode.IN) Attachment attachment)
            throws MessagingServiceException;
    
	/**
	 * Get a list of all chat rooms that is available for joining.
	 * @return the available chat rooms
	 */
    @WebMethod(operationName = "getChatRooms")
    public Collection<ChatRoom> getChatRooms();

    
	/**
	 * Get a list of all static chat rooms that is available for joining.
	 * @return the available chat rooms
	 */
    @WebMethod(operationName = "getStaticChatRooms")
	public Collection<ChatRoom> getStaticChatRooms();
 
    
	/**
	 * Get a list of all password chat rooms which is available for joining.
	 * @return the available password chat rooms
	 */
    @WebMethod(operationName = "getChatAndPasswordRooms")
    public Collection<ChatRoom> getChatAndPasswordRooms();
    
    
	/**
	 * Get a list of all classification chat rooms which is available for joining.
	 * @return the available classification chat rooms
	 */
    @WebMethod(operationName = "getChatRoomsWithClassificationAndPassword")
	public Collection<ChatRoom> getChatRoomsWithClassificationAndPassword();
    
    
	/**
	 * Creates a new chat room and enables joining it automatically.
	 * 
	 * @param name
	 *            the name of the chat room to create
	 * @param password
	 *            the password protecting access to the chat room
	 * @param classification
	 *            the classification necessary to access the chat room
	 */
    @WebMethod(operationName = "createChatRoomWithPasswordAndClassification")
    public void createChatRoom(@WebParam(name = "name", mode = WebParam.Mode.IN) String name,
            @WebParam(name = "password", mode = WebParam.Mode.IN) String password,
            @WebParam(name = "classification", mode = WebParam.Mode.IN) ChatRoomExtensionPoint1 classification);
    
    
    
    /**
     * Expires a password or classification protected chat room. Only the owner is allowed to expire a chat room and if successful, the service
     * will send an expiration message to the whole network received by the applicable password / classification holders. Using the expire operation will remove
     * the chat room locally and its messages.
     * 
     * @param chatRoom
     *            the chat room to expire
     * @deprecated Replaced by {@link MessagingService#expireChatRoom(ChatRoom, byte[])}
     */
    @Deprecated
	@WebMethod(operationName = "expireChatRoom")
    public void expireChatRoom(@WebParam(name = "chatRoom", mode = WebParam.Mode.IN) ChatRoom chatRoom);


    /**
	 * Expires a password or classification protected chat room. Only the owner is allowed to expire a chat room and if successful, the service
	 * will send an expiration message to the whole network received by the applicable password / classification holders. Using the expire operation will remove
	 * the chat room locally and its messages.
	 * 
	 * @param chatRoom
	 *            the chat room to expire
	 * @param hashedPassword hashed (with SHA-512) password byte array. For chat rooms not protected with password - {@code null} or {@code byte[0]} must be provided
	 */
    @WebMethod(operationName = "expireChatRoomWithPass")
	public void expireChatRoom(@WebParam(name = "chatRoom", mode = WebParam.Mode.IN) ChatRoom chatRoom, @WebParam(name = "hashedPassword", mode = WebParam.Mode.IN) byte[] hashedPassword);
    
    /**
     * Reloads the messaging service on the currently active call sign and stores the given list of chat rooms as joined chat rooms that will later on
     * be restored. This function most be called in order to restore joined chat rooms. If this function isn't called the already persisted
     * chat rooms will disappear. This function must also be called in order to persist that any chat rooms no longer is active due to the removal of
     * their messages.
     * 
     * If null or an empty list is supplied, all chatrooms will be closed, just like when logging out.
     *
     * @param ownCallSign the can be change to reload as
     * @param chatRooms a HashSet that defines joined chat rooms
	 */
    @WebMethod(operationName = "setJoinedChatRooms")
    public void setJoinedChatRooms(@WebParam(name = "ownCallSign", mode = WebParam.Mode.IN) String ownCallSign, @WebParam(name = "chatRooms", mode = WebParam.Mode.IN) Set<ChatRoom> chatRooms);

    /**
     * Gets a list of messages from a list of message keys.
     * @param keys
     * @return the messages
     * @throws MessagingServiceException error 
     */
    @WebMethod(operationName = "getMessagesFromMessageKeys")
    List<Message> getMessagesFromMessageKeys(
    		@WebParam(name = "keys", mode = WebParam.Mode.IN) Collection<String> keys) throws MessagingServiceException;
    
    /**
     * Gets the number of unavailable attachments for a list of message keys. A message with attachments that is marked as unavailable (after authorization) is not available on the client for viewing.
     * 
     * @param keys
     * @return number of unavailable attachments
     * @throws MessagingServiceException error 
     */
    @WebMethod(operationName = "getNumberOfUnavailableAttachmentsFromMessageKeys")
    int getNumberOfUnavailableAttachmentsFromMessageKeys(
    		@WebParam(name = "keys", mode = WebParam.Mode.IN) Collection<String> keys) throws MessagingServiceException;
    
    /**
     * Sets a known password for a chat room in order for the service to decrypt messages received either before it were possible to decrypt them otherwise. Or saved messages that
     * can't be decrypted on restart. By setting the password on the chat room, the service will decrypt any received messages based on the provided known password
     * and if success - send out an event saying that all messages has been added / updated for the provided chat room.
     * 
     * @param chatRoom the chat room to set the password on.
     * @param hashedPassword hashed (with SHA-512) password byte array.
     * @return true if provided password matches real password. True is returned if chatroom is not password protected at all. False - otherwise
     */
    @WebMethod(operationName = "verifyAuthorization")
    boolean verifyAuthorization(
    		@WebParam(name = "chatRoom", mode = WebParam.Mode.IN) ChatRoom chatRoom,
    		@WebParam(name = "hashedPassword", mode = WebParam.Mode.IN) byte[] hashedPassword);
}
