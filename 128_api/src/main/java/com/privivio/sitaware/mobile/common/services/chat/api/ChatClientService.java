package com.privivio.sitaware.mobile.common.services.chat.api;

import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;
import com.privivio.sitaware.mobile.common.services.chat.client.model.SendMessageResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.AuthorizationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateAddressDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateChatRoomDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageAckDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreatePrivateConversationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.DeleteConversationMessagesDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.JoinChatRoomsDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.ResetAddressCategoryDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.UpdateAddressCategoryDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.ValidateAttachmentsDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.VerifyAuthorizationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Interface of the client-side of the Chat service.
 */
@Path("/chat")
public interface ChatClientService {

    /**
     * Creates a new private conversation.
     *
     * @param privateConversationDto the dto which is used to
     *                               generate the new private conversation
     * @return the private conversation(s) created by this method call
     */
    @POST
    @Path("/private-conversations")
    @Consumes(MediaType.APPLICATION_JSON)
    public Collection<Conversation> createPrivateConversation(CreatePrivateConversationDto privateConversationDto);

    /**
     * Gets all conversations.
     *
     * @return a collection of all the conversations on the client
     */
    @GET
    @Path("/conversations")
    @Produces(MediaType.APPLICATION_JSON)
    public Collection<Conversation> getConversations();

    /**
     * Marks the specified conversation as read.
     *
     * @param conversationId the id of the conversation to be marked as read
     */
    @PUT
    @Path("/conversations")
    @Produces(MediaType.APPLICATION_JSON)
    public void markConversationAsRead(String conversationId);

    /**
     * Delete the specified conversation and the related messages.
     *
     * @param conversationId the id of the conversation to be deleted
     */
    @DELETE
    @Path("/conversations")
    @Consumes(MediaType.TEXT_PLAIN)
    public void deleteConversationMessages(String conversationId);

    /**
     * Delete the specified conversations and their related messages.
     *
     * @param conversations identifies the list of conversation ids
     */
    @POST
    @Path("/delete-conversations")
    @Consumes(MediaType.APPLICATION_JSON)
    void deleteManyConversationMessages(DeleteConversationMessagesDto conversations);

    /**
     * Gets the messages related to the specified conversation.
     *
     * @param conversationId the id of the conversation to get messages from
     * @return all the messages in the parents conversation
     */
    @GET
    @Path("/messages")
    @Produces(MediaType.APPLICATION_JSON)
    public Collection<Message> getMessages(@QueryParam("conversationId") String conversationId);

    /**
     * Creates a new message and tries to send it to the recipient given
     * in the passed message object.
     *
     * @param message the message create dto that will be used to create the
     *                message that will be sent
     * @return a SendMessageResult object describing the result of the send
     */
    @POST
    @Path("/message")
    @Consumes(MediaType.APPLICATION_JSON)
    public SendMessageResult createMessage(CreateMessageDto message);

    /**
     * Sends an acknowledgment to the parent message's sender.
     *
     * @param message the the message ack dto that will be used to create the
     *                message ack that will be sent
     * @return the acknowledgment message created
     */
    @POST
    @Path("/message-ack")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Message createMessageAck(CreateMessageAckDto message);

    /**
     * Gets all available chatrooms.
     *
     * @return a collection of metadata about chatrooms that are
     * available to the local client
     */
    @GET
    @Path("/available-chatrooms")
    @Produces(MediaType.APPLICATION_JSON)
    public Collection<ChatRoomMeta> getAvailableChatRooms();

    /**
     * Joins the chat rooms described by the specified dto.
     *
     * @param dto identifies the chat rooms which the local client
     *            wishes to join
     */
    @POST
    @Path("/join-chatrooms")
    @Consumes(MediaType.APPLICATION_JSON)
    public void joinChatRooms(JoinChatRoomsDto dto);

    /**
     * Creates a chat room with the specified parameters.
     *
     * @param createChatRoomDto the dto used to create a new chat room
     */
    @POST
    @Path("/chatroom")
    @Consumes(MediaType.APPLICATION_JSON)
    public void createChatRoom(CreateChatRoomDto createChatRoomDto);

    /**
     * Verifies an authorization ticket with the specified parameters
     *
     * @param request the parameters used to build a request to the authorization service.
     * @return the result of the authorization
     */
    @POST
    @Path("/verify-authorization")
    @Consumes(MediaType.APPLICATION_JSON)
    AuthorizationDto verifyAuthorization(VerifyAuthorizationDto request);

    //=================================================================
    //					Attachment service methods
    //=================================================================

    /**
     * Downloads an Attachment
     *
     * @param attachmentPersistentId persistentId of the attachment to download
     */

    @POST
    @Path("/attachment-download")
    @Produces(MediaType.APPLICATION_JSON)
    void downloadAttachment(final String attachmentPersistentId);

    /**
     * Stops an attachment download.
     *
     * @param attachmentPersistentId persistentId of the attachment to stop download of
     */
    @POST
    @Path("/attachment-download-stop")
    @Produces(MediaType.APPLICATION_JSON)
    void stopDownloadAttachment(String attachmentPersistentId);

    /**
     * Open an attachment
     *
     * @param attachmentPersistentId persistentId of the attachment to open
     * @return {@link AttachmentResult}
     */
    @POST
    @Path("/attachment-open")
    @Produces(MediaType.APPLICATION_JSON)
    AttachmentResult openAttachment(final String attachmentPersistentId);

    /**
     * Get the available attachment plugins
     *
     * @return the {@link AttachmentPluginInfo} of the attachment plugins
     */
    @GET
    @Path("/attachment-plugins")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<AttachmentPluginInfo> getAttachmentPlugins();

    /**
     * Get attachments from other applications
     *
     * @param id        the id of the attachment source
     * @param offset    File index start
     * @param limit     the maximum number of files
     * @return {@link AttachmentMeta}
     */
    @GET
    @Path("/application-attachments")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<AttachmentMeta> getAvailableAttachments(@QueryParam("id") String id,
            @QueryParam("offset") int offset, @QueryParam("limit") int limit);

    /**
     * Validates the specified attachments against the specified plugin config.
     *
     * @param dto identifies the config(s) and attachment(s)
     */
    @POST
    @Path("/attachment-validate")
    @Consumes(MediaType.APPLICATION_JSON)
    AttachmentResult validateAttachments(ValidateAttachmentsDto dto);

    //=================================================================
    //					Address service methods
    //=================================================================

    /**
     * Gets all addresses.
     *
     * @return a collection of all the addresses on the client
     */
    @GET
    @Path("/addresses")
    @Produces(MediaType.APPLICATION_JSON)
    public Collection<Address> getAddresses();

    /**
     * Create a new or updates an existing address
     *
     * @param createAddressDto the dto which is used to create a new address
     * @return the address created
     */
    @POST
    @Path("/addresses")
    @Consumes(MediaType.APPLICATION_JSON)
    public Address createAddress(CreateAddressDto createAddressDto);

    /**
     * Delete the specified address.
     *
     * @param addressId the id of the address to be deleted
     */
    @DELETE
    @Path("/addresses")
    @Consumes(MediaType.TEXT_PLAIN)
    void deleteAddress(final long addressId);

    /**
     * Updates an address category with the specified parameters.
     *
     * @param updateAddressCategoryDto the dto used to update address category
     */
    @POST
    @Path("/address-categories-update")
    @Consumes(MediaType.APPLICATION_JSON)
    void updateAddressCategory(UpdateAddressCategoryDto updateAddressCategoryDto);

    /**
     * Resets an address category with the specified parameters.
     *
     * @param resetAddressCategoryDto the dto used to reset address category
     */
    @POST
    @Path("/address-categories-reset")
    @Consumes(MediaType.APPLICATION_JSON)
    void resetAddressCategory(ResetAddressCategoryDto resetAddressCategoryDto);

}
