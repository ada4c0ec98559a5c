package com.privivio.sitaware.tactical.comms.service.messaging.rest;

import com.privivio.sitaware.framework.utility.rest.RootPath;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.AttachmentIdentifier;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoomIdentifier;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ReceiverPasswordTuple;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * This is a RESTful interface to the messaging service.
 */
@RootPath("/v1/messaging")
public interface MessagingRestService {

    /**
     * Generates a secret key for which messages can be encrypted and decrypted.
     * @return Secret key field to use as the key within a Message object.
     */
    @GET
    @Path("/generate-key")
    @Produces(MediaType.TEXT_PLAIN)
    String generateKey();

    /**
     * Sends the Message.
     * @param message Message to be sent to its destination.
     * @return Message that have been sent.
     * @throws IllegalArgumentException If Message is null or invalid.
     * @throws MessagingWebServiceException If the message fails to be sent.
     */
    @POST
    @Path("/messages")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Message sendMessage(Message message) throws MessagingWebServiceException, IllegalArgumentException;

    /**
     * Get messages from the supplied (message) keys.
     * @param messageKeys MessageKeys for the requested Messages
     * @return list of messages associated with the message keys.
     * @throws MessagingWebServiceException If the messages could not be retrieved.
     * @throws IllegalArgumentException If the message keys are invalid.
     */
    @POST
    @Path("/messages/from-keys")
    @Produces(MediaType.APPLICATION_JSON)
    List<Message> getMessagesFromMessageKeys(Collection<String> messageKeys) throws MessagingWebServiceException, IllegalArgumentException;

    /**
     * Gets a ChangeSet with received Messages since the given token.
     * The ChangeSet contains a token and a list of Messages received.
     * These messages are filtered to the users receiver password.
     * @param token ChangeSet token number.
     * @param request Object containing the id and password to authenticate which users the messages are intended for
     * @return a ChangeSet with received Messages. Can return empty changeSets.
     * @throws IllegalArgumentException If the arguments are invalid.
     */
    @POST
    @Path("/messages/search")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    ExtendedMessageChangeSet getMessagesWithFilter(@QueryParam("token") Long token, ReceiverPasswordTuple request)
            throws MessagingWebServiceException, IllegalArgumentException;

    /**
     * Starts the download of a specified attachment. getAttachmentStatuses can be used
     * to follow the progress of the download.
     * @param attachmentIdentifier AttachmentIdentifier identifying the attachment.
     * @throws IllegalArgumentException If the supplied attachmentIdentifier is invalid.
     * @throws MessagingWebServiceException If the download could not be started.
     */
    @POST
    @Path("/attachments/start-download")
    @Consumes(MediaType.APPLICATION_JSON)
    void startDownloadingAttachment(AttachmentIdentifier attachmentIdentifier)
            throws MessagingWebServiceException, IllegalArgumentException;


    /**
     * This method stops further downloading of the specified attachment.
     * @param attachmentIdentifier AttachmentIdentifier identifying the attachment.
     * @throws MessagingWebServiceException If stopping the download of the attachment failed.
     * @throws IllegalArgumentException If the supplied attachmentIdentifier is invalid.
     */
    @POST
    @Path("/attachments/stop-download")
    @Consumes(MediaType.APPLICATION_JSON)
    void stopDownloadingAttachment(AttachmentIdentifier attachmentIdentifier)
            throws MessagingWebServiceException, IllegalArgumentException;

    /**
     * Gets the status and progress of one or more specified attachments.
     * @param attachmentIdentifiers AttachmentIdentifiers identifying the attachments.
     * @return Collection of DownloadInformation objects.
     * @throws MessagingWebServiceException If the statuses could not be retrieved.
     */
    @POST
    @Path("/attachments/statuses")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Collection<DownloadInformation> getAttachmentStatuses(Collection<AttachmentIdentifier> attachmentIdentifiers)
            throws MessagingWebServiceException;

    /**
     * Gets the contents of the specified attachment. Its data is returned as a byte array.
     * @param attachmentIdentifier AttachmentIdentifier identifying the attachment.
     * @throws MessagingWebServiceException If the attachment could not be retrieved.
     * @return Attachment contained in a byte array.
     */
    @POST
    @Path("/attachments/content")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    byte[] getAttachmentContent(AttachmentIdentifier attachmentIdentifier)
            throws MessagingWebServiceException, IllegalArgumentException;

    /**
     * Returns the number of unavailable attachments of the messages with the given keys.
     * @param messageKeys The keys of the messages whose attachments should be inspected.
     * @return The number of unavailable attachments.
     * @throws IllegalArgumentException if the supplied messageKeys are invalid
     * @throws MessagingWebServiceException if messages could not be retrieved
     * from messageKeys
     */
    @POST
    @Path("/attachments/unavailable-count-from-message-keys")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    int getNumberOfUnavailableAttachmentsFromMessageKeys(Collection<String> messageKeys)
            throws MessagingWebServiceException, IllegalArgumentException;

    /**
     * Gets a list of chat rooms.
     *
     * @param filter Filter on which to base the result.
     * @return A list of the requested chat rooms.
     */
    @GET
    @Path("/chat-rooms")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<ChatRoom> getChatRooms(@QueryParam("filter") String filter);

    /**
     * Creates a chat room
     */
    @POST
    @Path("/chat-rooms")
    @Consumes(MediaType.APPLICATION_JSON)
    void createChatRoom(ChatRoomIdentifier request);

    /**
     * Expires a chat room.
     *
     * @param name       chat room name
     * @param userCredentials attributes used to verify possession of the chat room
     */
    @DELETE
    @Path("/chat-rooms/{name}")
    @Consumes(MediaType.APPLICATION_JSON)
    void expireChatRoom(@PathParam("name") String name, ChatRoomAttributes userCredentials) throws IllegalArgumentException;

    /**
     * Verifies that a given request is authorised for the chat room. Returns true if it is allowed.
     *
     * @param name       chat room name
     * @param userCredentials identifier used to verify possession of the chat room
     */
    @POST
    @Path("/chat-rooms/{name}/verify-credentials")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    boolean verifyAuthorization(@PathParam("name") String name, ChatRoomIdentifier userCredentials) throws IllegalArgumentException;

    /**
     * This method sets the joined Chat Rooms for the given own callsign.
     *
     * @param canId own callsign for which the joined chat rooms should be updated.
     * @param joinedCanIds Set containing the names of the joined chat rooms.
     */
    @PUT
    @Path("/callsigns/{ownCallSign}/joined-chat-rooms")
    @Consumes(MediaType.APPLICATION_JSON)
    void setJoinedChatRooms(@PathParam("ownCallSign") String canId, Set<String> joinedCanIds);
}
