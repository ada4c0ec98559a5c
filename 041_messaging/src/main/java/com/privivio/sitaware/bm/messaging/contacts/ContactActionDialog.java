package com.privivio.sitaware.bm.messaging.contacts;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.layout.Pane;

/**
 * {@code ContactActionDialog} wraps an {@link ContactsController} to perform a
 * dialog action like ok and cancel.
 * 
 */
public interface ContactActionDialog {

    /**
     * @param okButtonLabel   String Label for the ok button
     * @param eventHandler 	  Logic that should be executed when the ok button is clicked
     */
    public void showDialog(String okButtonLabel, EventHandler<ActionEvent> eventHandler);
    
    /**
     * 
     * @param dialogTitle The title of the dialog.
     * @param toFieldLabel The label for the to field.
     * @param okButtonLabel The OK button label.
     * @param eventHandler 	Logic that should be executed when the ok button is clicked
     */
    public void showDialog(String dialogTitle, String toFieldLabel, String okButtonLabel, EventHandler<ActionEvent> eventHandler);

    /**
     * @param toFieldLabel String Label for the to field.
     * @return The Pane with contacts content.
     */
    public Pane getContent(String toFieldLabel);
}
