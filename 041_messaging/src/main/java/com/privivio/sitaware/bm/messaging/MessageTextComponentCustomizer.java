package com.privivio.sitaware.bm.messaging;

import javax.swing.text.JTextComponent;

/**
 * Allows customization of messages.
 * This service will appear as a button in the Messaging UI in the Messaging use case with the title and image provided by this service. The service can be used for populating the message editor.
 * An example of implementation could be customization of the body of the message.
 * 
 * @deprecated Use {@link MessageCustomizer} instead.
 */
@Deprecated
public interface MessageTextComponentCustomizer {

    /**
     * Configures the {@link JTextComponent#getClientProperty(java.lang.Object)} using key CUSTOMIZED_MESSAGE_KEY,
     * with a text message it shall be populated with after customization.
     */
    public static final Object CUSTOMIZED_MESSAGE_KEY = new Object();
    
    /**
     * Initialize the component(s) displayed in the Messaging UI and permit the user to customize the message.
     * For example the message customization could be performed by a text-component that is added to the UI and will be visible when the customizer button has been pressed.
     * It is the responsibility of MessageTextComponentCustomizer to add the component(s) to the visible state of the UI. The implementor of MessageTextComponentCustomizer can assume that all component(s)
     * will be hidden again once the message-window and the UI are closing.
     * The method will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT  
     * that might block the UI.
     * @param textComponent The JTextComponent that will contain the customized message.
     */
    void customizeComponent(JTextComponent textComponent);

}
