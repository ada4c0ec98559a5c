/*
 * Password entry content for a modal dialog. On OK it passes the typed text and its error label to
 * a caller-supplied callback, which decides whether the password is valid and can write an error
 * into the label. The panel neither checks the password nor closes the dialog itself. The
 * constructor loads the FXML first and then shows or hides an optional message line above the
 * field.
 */
package com.privivio.sitaware.bm.messaging.internal.view.chatroom;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;

import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.layout.VBox;

/**
 * A FXML custom panel for entering a password for a password protected chat room.
 *
 */
public class PasswordPanel extends VBox implements ModalDialogContent
{
    PasswordCallBack callBack;
    @FXML
    PasswordField passwordText;
    @FXML
    Label errorLabel;
    @FXML
    Label additionalTextLabel;

    public PasswordPanel(PasswordCallBack callBack, String additionalMessage)
    {
        this.callBack = callBack;
        // The labels are injected only during loading, so loading has to come before the
        // additionalTextLabel setup below.
        FXUtils.loadFx(this, "PasswordPanel");

        // Only null hides the message line and removes it from layout; an empty string still shows
        // an empty label.
        if (additionalMessage == null)
        {
            additionalTextLabel.managedProperty().set(false);
            additionalTextLabel.setVisible(false);
        }
        else
        {
            additionalTextLabel.managedProperty().set(true);
            additionalTextLabel.setVisible(true);
            additionalTextLabel.setText(additionalMessage);
        }
    }

    @FXML
    public void initialize()
    {
        // The error label starts empty; only the callback fills it.
        errorLabel.setText("");
        passwordText.setPrefWidth(150.0);
    }

    public void setInitialFocus()
    {
        // Focus is requested on a later pulse, so callers can use this before the dialog is on
        // screen.
        Platform.runLater(() -> passwordText.requestFocus());
    }

    @Override
    public void okAction()
    {
        // The raw text goes to the callback unchanged, together with errorLabel, so the callback
        // can report a wrong password in place.
        callBack.validatePassword(passwordText.getText(), errorLabel);
    }

    @Override
    public void cancelAction()
    {
        // Do nothing
    }

    @Override
    public List<ActionEvent> getActions()
    {
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation()
    {
        return this;
    }

    /**
     * Allows an event handler to be added for the password field input.
     */
    public <T extends Event> void addEventHandlerToInputField(EventType<T> eventType, EventHandler<? super T> eventHandler)
    {
        // Adds a handler directly on the password field, for example a key handler, without
        // exposing the field itself.
        passwordText.addEventHandler(eventType, eventHandler);
    }

    public interface PasswordCallBack
    {
        /**
         * Callback to validate a password.
         */
        void validatePassword(String currentPassword, Label errorLabel);
    }
}
