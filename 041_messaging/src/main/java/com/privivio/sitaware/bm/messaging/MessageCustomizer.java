package com.privivio.sitaware.bm.messaging;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import javax.swing.ImageIcon;

/**
 * Allows customization of messages.
 * This service will appear as a button in the Messaging UI in the Messaging use-case with the title and image provided by this service. The service can be used for populating the message editor.
 * An example of implementation could be customization of the body of the message.
 */
public interface MessageCustomizer {
    
    /**
     * Initialize the component(s) displayed in the Messaging UI and permit the user to customize this message.
     * This method will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT  
     * that might block the UI.
     * @param message Message for customization.
     * @param callback Callback to be performed on customization.
     */
    void customizeMessage(Message message, MessageCustomizedCallback callback);

    /**
     * Initialize the component(s) displayed in the Messaging UI and permit the user to customize this message.
     * This method will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT
     * that might block the UI.
     * @param message Message for customization.
     * @param callback Callback to be performed on customization.
     * @param previous Action bar to keep when showing sidepanel.
     */
    default void customizeMessage(Message message, MessageCustomizedCallback callback, SidePanelActionBar previous) {
        // Customizers written against the two-argument form keep working here. The previous action
        // bar is dropped and customization proceeds unchanged. Override this overload when the
        // side panel must keep that bar. This default never calls the callback itself. Reporting
        // the result through MessageCustomizedCallback.messageCustomized, which is marked for the
        // EDT, stays with the implementation.
        customizeMessage(message, callback);
    }

    /**
     * Get the message customizer's display name, which will appear as tool tip on the associated button in the user interface of Messaging use-case. 
     * This method may be called from any thread.
     * @return Display name of Message Customizer's button.
     */
    String getDisplayName();

    /**
     * Get the message customizer's icon, which will be drawn to the associated button in the user interface of Messaging use-case.
     * This method may be called from any thread.
     * @return Icon of Message Customizer's button.
     */
    ImageIcon getToolbarIcon();

    /**
     * Callback performed upon message customization in order to inform Messaging use-case of changes to the customized message.
     */
    interface MessageCustomizedCallback {

        /**
         * Inform Messaging use-case of a customized message
         * @param message, The customized Message
         */
        @CallFromEDT
        void messageCustomized(Message message);
    }

}
