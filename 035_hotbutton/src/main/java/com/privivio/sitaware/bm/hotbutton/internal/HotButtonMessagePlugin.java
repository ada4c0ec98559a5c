/*
 * Handles incoming hot button messages. If a message was not sent under the user's own call sign,
 * it plays an information sound for Flash or Immediate priority and then passes the message to
 * each registered listener. Removed and opened messages both reach the listeners as
 * messageRemoved. The priority set is built once, in the constructor.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.bm.alert.Alert;
import com.privivio.sitaware.bm.alert.AlertLevel;
import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.MessageSendingResponse;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageListener;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageOpenListener;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNull;

/**
 * The <tt>MessagePlugin</tt> implementation for the HotButtonService plug-in.
 */
public class HotButtonMessagePlugin implements MessagePlugin2, MessageOpenListener {
    private static final Logger logger = LoggerFactory.getLogger(HotButtonMessagePlugin.class);
    /**
     * Listeners are notified in the order they were added; this is a plain ArrayList.
     */
    private final List<MessageListener> messageListeners = new ArrayList<>();
    private volatile UserInformation userInformation;
    private String callSign;
    private Alert alert;

    /**
     * Turned into PriorityType values by initializeReactOnPrioritiesList; a string that fromValue
     * rejects is logged and skipped.
     */
    private static final String[] priorities = {"Flash", "Immediate"};
    private HashSet<PriorityType> reactOnPriorities = new HashSet<>();

    /**
     * Constructor to be used from OSGi bundle activator.
     *
     * @param userInformation the user information service.
     * @param alert           the alert service.
     */
    public HotButtonMessagePlugin(UserInformation userInformation, Alert alert) {
        assertNotNull("userInformation", userInformation);
        assertNotNull("alert", alert);

        this.userInformation = userInformation;
        this.alert = alert;
        initializeReactOnPrioritiesList();
    }

    @Override
    public String getSupportedMessageType() {
        return MessageType.HOT_BUTTON.toString();
    }

    @Override
    public void messageReceived(Message message) {
        assertNotNull("message", message);

        // Messages from the user's own call sign get no sound and no notification.
        if (shouldNotifyMessageReceived(message)) {
            playSound(message);
            notifyMessageReceived(message);
        }
    }

    private boolean shouldNotifyMessageReceived(Message message) {
        // The comparison ignores case, so sender "alpha1" matches call sign "ALPHA1" and is
        // skipped. When getCallSign returns null, equalsIgnoreCase returns false and the message
        // goes through.
        return !message.getSender().equalsIgnoreCase(getCallSign());
    }

    private void notifyMessageReceived(Message message) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.messageReceived(message);
        }
    }

    private void playSound(Message message) {
        assertNotNull("message", message);

        // A message whose priority is not in the set still reaches the listeners, just without a
        // sound.
        if (reactOnPriorities.contains(message.getPriority())) {
            alert.playSoundClip(AlertLevel.Information);
        }
    }

    private void initializeReactOnPrioritiesList() {

        for (String aPriority : priorities) {
            try {
                reactOnPriorities.add(PriorityType.fromValue(aPriority));
            } catch (IllegalArgumentException iae) {
                logger.error("Invalid value '" + aPriority + "'in Alert.Important.Priorities. Skipped.", iae);
            }
        }
    }

    @Override
    public MessageSendingResponse sendingMessage(Message message) {
        return new MessageSendingResponse(null, false);
    }

    @Override
    public boolean showMessageInInbox() {
        return true;
    }

    @Override
    public void messageRemoved(Message message) {
        notifyMessageRemoved(message);
    }

    private void notifyMessageRemoved(Message message) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.messageRemoved(message);
        }
    }

    private String getCallSign() {
        // Cached after the first non-null result; while userInformation is null this returns null.
        if (callSign == null && userInformation != null) {
            // The call sign is only obtained once and cached.
            callSign = userInformation.getCallSign().getCallSignString();
        }

        return callSign;
    }

    /**
     * Add a <tt>MessageListener</tt> to the plug-in.
     *
     * @param messageListener message listener to add.
     */
    public void addMessageListener(MessageListener messageListener) {
        messageListeners.add(messageListener);
    }

    /**
     * Remove a <tt>MessageListener</tt> from the plug-in.
     *
     * @param messageListener message listener to remove.
     */
    public void removeMessageListener(MessageListener messageListener) {
        messageListeners.remove(messageListener);
    }

    @Override
    public void messageOpened(Message message) {
        // For listeners, opening a message counts the same as removing it.
        notifyMessageRemoved(message);
    }
}
