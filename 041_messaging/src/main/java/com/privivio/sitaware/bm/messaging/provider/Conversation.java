package com.privivio.sitaware.bm.messaging.provider;

import java.util.Date;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import javax.swing.Icon;

/**
 * Represents a conversation. A conversation has a display name, icon, parties, last activity time,
 * last received message and unread messages indication.
 */
public interface Conversation<T extends ProviderAddress> {
    /**
     * @return Display name of conversation
     */
    String getDisplayName();

    /**
     * Use getIconNode() instead.
     *
     * @return Icon of conversation
     */
    @Deprecated
    Icon getIcon();

    /**
     * @return The node that defines an icon for this contact.
     */
    Node getIconNode();

    /**
     * @return List of conversation participants
     */
    List<T> getConversationParticipants();

    /**
     * @return true if unread messages are present in conversation, otherwise false
     */
    boolean hasUnreadMessages();

    /**
     * Returns the unread message count. This optional method defaults to 0, and does not need to be implemented
     * unless the method canShowStatus() which returns true and the conversation shows unread message count.
     *
     * @return unread message count, or 0 if unsupported.
     */
    default int getUnreadMessageCount() {
        // Conversations that show an unread count should override this together with canShowStatus
        // returning true. Otherwise callers always see 0.
        return 0;
    }

    /**
     * @return last activity time by conversation parties
     */
    Date getLastActivityTime();

    /**
     * @return last received message
     */
    String getLastReceivedMessageContent();

    /**
     *  A conversation does, or does not, support a status indication (an icon shown in the group title cell).
     *
     *  If not redefined by the extending class, this defaults to "false". Redefine to "true" to request the group
     *  to show status in the title cell.
     *
     * @return true, iff, the conversation supports and uses a graphic property icon.
     */
    default boolean canShowStatus() {
        // With false, no status is shown in the group title cell, and the bind and unbind hooks
        // below keep their empty defaults.
        return false;
    }

    /**
     * This method offers an opportunity to load any status graphics to the supplied graphicProperty.
     * Default is NO-OP, implement if status indication is supported and used.
     *
     * @param graphicProperty The graphicProperty which this conversation may bind to and provided as a binding in
     * particular.
     */
    default void bindGraphicPropertyToStatus(ObjectProperty<Node> graphicProperty) {
    }

    /**
     * This method offers an opportunity to release any status graphics set on the supplied graphicProperty.
     * Default is NO-OP, implement if status indication is supported and used.
     *
     * @param graphicProperty The graphicProperty which this conversation may bind to and provided as a binding in
     * particular.
     */
    default void unbindGraphicPropertyToStatus(ObjectProperty<Node> graphicProperty) {
    }
}
