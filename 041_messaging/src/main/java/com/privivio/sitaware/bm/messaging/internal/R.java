package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Color;

/**
 * Resource manager for the component.
 */
@SuppressWarnings("PMD.TooManyMethods")
public class R extends ResourceManager {
    /**
     * Single instance of the class.
     */
    public static final R R = new R();

    private R() {
        super(com.privivio.sitaware.bm.messaging.internal.R.class, com.privivio.sitaware.commons.uilibrary.R.class);
    }

    /**
     * Get the specified color's hex representation.
     * @param key The color key
     * @param defaultColor Default color in hex to return if key is not found 
     * in the R file.
     * @return A string that represents the color's hex code
     */
    public String getColorHex(String key, String defaultColor) {
        String colorHex = defaultColor;
        Color color = R.getColor(key, null);
        if (color != null) {
            // Returns 8 char string, excludeAlphaIfNeeded excludes alpha
            colorHex = excludeAlphaIfNeeded(Integer.toHexString(color.getRGB()));
        }

        return colorHex;
    }
    
    private String excludeAlphaIfNeeded(String colorHex) {
        if (colorHex.length() == 8) {
            colorHex = colorHex.substring(2, colorHex.length());
        }
        return colorHex;
    }

    public interface string extends com.privivio.sitaware.commons.uilibrary.R.string {

        String error_couldNotOpenAttachment = "Error.CouldNotOpenAttachment";
        String error_saveMessageIncompose_title = "Error.SaveMessageInCompose.Title";
        String error_saveMessageInCompose_couldNotConvertToMessage = "Error.SaveMessageInCompose.CouldNotConvertToMessage";
        String chatDialog_title = "ChatDialog.Title";
        String private_chat = "PrivateChat";
        String back_main_paste = "Back.Main.Paste";
        String back_main_copy = "Back.Main.Copy";
        String priorityType_priority = "PriorityType.Priority";
        String paused = "Paused";
        String messaging = "Messaging";
        String chat_room = "ChatRoom";
        String createContactDialog_create = "CreateContactDialog.Create";
        String contacts_dialog_edit = "ContactsDialog.Edit";
        String addContact = "addContact";
        String addGroup = "addGroup";
        String groupContacts = "groupContacts";
        String addressBookSelectContacts = "addressBookSelectContacts";
        String name = "name";
        String sort = "Label.Sort";
        String attach = "Attach";
        String send = "Send";
        String send_acceleratorKey = "Send.acceleratorKey";
        String send_modifierKey = "Send.modifierKey";
        String conversation_removeUnknownChatRoom_message = "Conversation.RemoveUnknownChatRoom.Message";
        String newPrivateMessage = "NewPrivateMessage";
        String conversation_remove = "Conversation.Remove";
        String priorityType_immediate = "PriorityType.Immediate";
        String attachmentsInChatDialog_noAttachmentFilesFound = "AttachmentsInChatDialog.NoAttachmentFilesFound";
        String the_size_of_the_attachment_s_exceeds_the_recommended_size_are_you_sure_you_want_to_proceed_ = "The size of the attachment(s) exceeds the recommended size. Are you sure you want to proceed?";
        String maxAttachmentSizeDownload_message = "MaxAttachmentSizeDownload.message";
        String chatRoom_connection_lost_title = "ChatRoom.Connection.Lost.Title";
        String chatRoom_operation_failure_title = "ChatRoom.Operation.Failure.Title";
        String chatRoom_operation_creation_failure_msg = "ChatRoom.Operation.Creation.Failure.Message";
        String chatRoom_operation_creation_invalid_items_msg = "ChatRoom.Operation.Creation.InvalidItems.Message";
        String emptyNameChatRoomMsg = "EmptyNameChatRoomMsg";
        String attachmentDownloadsStatusDialog_header = "AttachmentDownloadsStatusDialog.Header";
        String downloading = "Downloading";
        String alert_important_enabled = "Alert.Important.Enabled";
        String error_replyToMessage_title = "Error.ReplyToMessage.Title";
        String filePlugin_various = "FilePlugin.Various";
        String noAttachments = "NoAttachments";
        String chatRoom_delete_confirmation_message = "ChatRoom.Delete.Confirmation.Message";
        String conversation_removeUnknownChatRoom_title = "Conversation.RemoveUnknownChatRoom.Title";
        String error_replyToMessage_couldNotCreateMessage = "Error.ReplyToMessage.CouldNotCreateMessage";
        String error_couldNotOpenLocalFileTryingToDownloadIt = "Error.CouldNotOpenLocalFileTryingToDownloadIt";
        String chatRoom_delete_confirmation_title = "ChatRoom.Delete.Confirmation.Title";
        String attachmentsInChatDialog_header = "AttachmentsInChatDialog.Header";        
        String contactsDialog_multiSelectNotAllowed = "ContactsDialog.MultiSelectNotAllowed";
        String contactsDialog_IllegalSelection = "ContactsDialog.IllegalSelection";
        String ContactsDialog_IllegalSequence = "ContactsDialog.IllegalSequence";
        String priorityType_routine = "PriorityType.Routine";
        String error_openAttachment_title = "Error.OpenAttachment.Title";
        String maxAttachmentSize_title = "MaxAttachmentSize.title";
        String noAvailaibleFiles_title = "NoAvailableFiles.Title";
        String noAvailaibleFiles_description = "NoAvailableFiles.Description";
        String imagePlugin_displayName = "ImagePlugin.DisplayName";
        String attachmentsInChatDialog_addAttachmentHeader = "AttachmentsInChatDialog.AddAttachmentHeader";
        String error_forwardMessage_couldNotCreateMessage = "Error.ForwardMessage.CouldNotCreateMessage";
        String alert_attachmentSizeWarning_title = "Alert.AttachmentSizeWarning.Title";
        String alert_important_text_flash = "Alert.Important.Text.Flash";
        String emptyNameChatRoomTitle = "EmptyNameChatRoomTitle";
        String conversation_clear = "Conversation.Clear";
        String attachmentProvidersDialog_header = "AttachmentProvidersDialog.Header";
        String chatRoom_prefix_deleted = "ChatRoom.Prefix.Deleted";
        String chatRoom_prefix_inactive = "ChatRoom.Prefix.Inactive";
        String groupContactsDialog_header = "GroupContactsDialog.Header";
        String attach_files = "Attach files";
        String chatRoomDialog_header = "ChatRoomDialog.Header";
        String priorityType_flash = "PriorityType.Flash";
        String attachment = "Attachment";
        String contactsDialog_groups_header = "ContactsDialog.Groups.Header";
        String oops = "oops";
        String attachmentDownloadsStatusDialog_noDownloadsFound = "AttachmentDownloadsStatusDialog.NoDownloadsFound";
        String txt_false = "false";
        String error_forwardMessage_title = "Error.ForwardMessage.Title";
        String duplicateChatRoomTitle = "DuplicateChatRoomTitle";
        String maxAttachmentSizeAdd_message = "MaxAttachmentSizeAdd.message";
        String contactsDialog_contacts_header = "ContactsDialog.Contacts.Header";
        String alert_attachmentSizeWarning_message = "Alert.AttachmentSizeWarning.Message";
        String no_attachment_files_found = "No attachment files found";
        String conversation_noConversationSelected = "Conversation.NoConversationSelected";
        String conversation_noChatHistory = "Conversation.NoChatHistory";
        String error_couldNotOpenLocalFile = "Error.CouldNotOpenLocalFile";
        String large_attachment_s_ = "Large attachment(s)";
        String chatRoom_connection_lost_msg = "ChatRoom.Connection.Lost.Msg";
        String chatRoom_delete_error_msg = "ChatRoom.Expire.Error.Msg";
        String chatRoom_delete_error_title = "ChatRoom.Expire.Error.Title";
        String various = "Various";
        String error_sendMessage_title = "Error.SendMessage.Title";
        String contactsDialog_mixedTypesNotAllowed = "ContactsDialog.MixedTypesNotAllowed";
        String duplicateChatRoomMsg = "DuplicateChatRoomMsg";
        String InvalidClassificationChatRoomMsg = "InvalidClassificationChatRoomMsg";
        String receiptRequested = "Label.ReceiptRequested";
        String receiptRequestSent = "Label.ReceiptRequestSent";
        String receipt = "Label.Receipt";
        String receipt_from = "Label.ReceiptFrom";

        String banner_timestamp = "Banner.Label.Timestamp";
        String banner_open = "Banner.Button.Open";
        String banner_dismiss = "Banner.Button.Dismiss";
        String max_unread_count_label = "Max.Unread.Count.Label";

        String chatRoomConversation = "chatRoomConversation";
        String privateMessageConversation = "privateMessageConversation";
        String multipleReceiversConversation = "multipleReceiversConversation";
        String me = "me";
        String downloadList = "downloadList";
        String addressBook = "addressBook";
        String clearMessages = "clearMessages";
        String chatRooms = "chatRooms";
        String deleteAllConversations = "deleteAllConversations";
        String editConversationHeader = "editConversationHeader";
        String editConversationEmptyList = "editConversationEmptyList";
        String selectAll = "selectAll";
        String WriteMessage = "WriteMessage";
        String Routine = "PriorityType.Routine";
        String Priority = "PriorityType.Priority";
        String Immediate = "PriorityType.Immediate";
        String Flash = "PriorityType.Flash";
        String To = "To";
        String Own = "Own";
        String All = "All";
        String Recent = "Recent";

        String listOfAttachmentsModal_title = "AddAttachments.ListOfAttachments.Title";
        String attachMoreModal_title = "AddAttachments.AttachMore.Title";
        String selectTypeModal_title = "AddAttachments.SelectType.Title";
        String availableAttachmentsModal_title = "AddAttachments.AvailableAttachments.Title";
        String copy = "Copy.Label";
        String paste = "Paste.Label";
        String forward = "Forward.Label";
        
        String unsupportedStc_header = "UnsupportedStcVersion.Header";
        String unsupportedStc_text = "UnsupportedStcVersion.Text";
    }

    public interface drawable extends com.privivio.sitaware.commons.uilibrary.R.drawable {

        String ic_addressbook_chat = "addressbook_chat";
        String ic_callsign = "ic_callsign";
        String ic_new_group = "new_group";
        String ic_new_contact = "new_contact";
        String ic_select_all = "select-all";
        String ic_paste = "paste";
        String ic_chat_private_toolbar = "chat-private-toolbar";
        String ic_group_contact = "group_contact";
        String ic_attachment = "attachment";
        String ic_chat_private_new = "chat-private-new";
        String ic_chat_room = "chat-room";
        String ic_static_chat_room = "static-chat-room";
        String ic_message_file_icon = "message_file_icon";
        String ic_error_icon = "Error_icon";
        String ic_chat_private = "chat-private";
        String ic_contact = "contact";
        String ic_downloads_toolbar = "downloads-toolbar";
        String ic_chat_room_new = "chat-room-new";
        String ic_image_icon = "image_icon";
        String ic_download_btn = "download-btn";
        String ic_attachment_pause = "attachment_pause";
        String ic_open_button = "open_Button";
        String ic_done_icon = "Done_icon";
        String ic_message = "message";
        String ic_attachment_toolbar = "attachment-toolbar";
        String ic_chat_room_toolbar = "chat-room-toolbar";
        String ic_chat_room_new_toolbar = "chat-room-new-toolbar";
        String ic_chat_topbar_unread = "chat-topbar-unread";
        String ic_chat_topbar_read = "chat-topbar-read";
        String ic_attachment_message = "attachment_message";
        String ic_precedence_flash = "precedence-flash";
        String ic_precedence_immediate = "precedence-immediate";
        String ic_precedence_priority = "precedence-priority";
        String ic_precedence_routine = "precedence-routine";
        String ic_sorting = "sorting";

        String ic_read_receipt_small = "ic_read_receipt";
        String ic_read_receipt_small_btn = "ic_read_receipt_button";
        String ic_read_receipt_checked_small = "ic_read_receipt_checked";
        String ic_read_receipt = "read_receipt";
        String ic_read_receipt_checked = "read_receipt_checked";
        String ic_banner_chatroom = "banner_chatroom";
        String ic_banner_message = "banner_message";
    }

    public interface style extends com.privivio.sitaware.commons.uilibrary.R.style {

        String manageAttachment_text_fontstyle = "ManageAttachment.text.fontstyle";
        String conversation_message_text_fontstyle = "conversation.message.text.fontstyle";
    }

    public interface color extends com.privivio.sitaware.commons.uilibrary.R.color {

        String manageAttachment_text_color = "ManageAttachment.text.color";
        String person_icon_color = "Message.person.icon.color";
        String person_icon_own_color = "Message.person.icon.own.color";
        String message_background_color = "Message.background.color";
        String message_background_own_color = "Message.background.own.color";
        String callsign_font_color = "Message.callsign.font.color";
        String message_text_font_color = "Message.text.font.color";
        String timestamp_font_color = "Message.timestamp.font.color";
        String timestamp_own_font_color = "Message.timestamp.own.font.color";
        String size_text_color = "Message.size.text.color";
        String join_leave_font_color = "Message.join.leave.font.color";
        String precedence_priority_color = "Precedence.priority.color";
        String precedence_immediate_color = "Precedence.immediate.color";
        String precedence_flash_color = "Precedence.flash.color";
    }
}
