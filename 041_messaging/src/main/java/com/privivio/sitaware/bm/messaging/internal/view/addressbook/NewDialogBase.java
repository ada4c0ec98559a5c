/*
 * Base pane for the add-contact and add-group dialogs: it holds the name field, builds its own
 * modal frame and leaves okAction to subclasses. initialize depends on label and nameText being
 * injected by the FXML load in the constructor, and it shows the frame as soon as it is built. The
 * frame is built with hideOnConfirm(false), so a subclass's okAction decides whether the dialog
 * closes. getAddressBookProvider gives subclasses the provider through which they create addresses
 * or groups.
 */
package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.contacts.ContactsModel;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.util.AddressBookUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;

import java.util.Collections;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * Base class for New Group and New Contact dialogs.
 *
 */
public abstract class NewDialogBase extends GridPane implements ModalDialogContent {
    private final String header;
    private final ContactsModel contactsModel;
    /**
     * Stays null until initialize builds the frame, so cancelAction and getModalDialogFrame depend
     * on initialize having run.
     */
    private ModalDialogFrame modalDialogFrame;

    @FXML
    Label label;
    
    @FXML
    LabeledTextField nameText;
    
    /**
     * Creates and returns a new instance of this class.
     * @param contactsModel The backend
     * @param header the header of this dialog
     */
    public NewDialogBase(String header, ContactsModel contactsModel) {
        this.header = header;
        this.contactsModel = contactsModel;

        // Both dialog types load the same NewContactDialog layout, and later the same stylesheet,
        // through NewDialogBase's class loader.
        FXUtils.loadFx(this, NewDialogBase.class.getClassLoader(), "NewContactDialog");
    }

    @FXML
    public void initialize() {
        label.setText(R.R.getString("name"));

        // Each change to the field is capped and then re-validated, so validation marks show while
        // the user types and not only on OK.
        nameText.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (nameText.getValue() != null) {
                // Caps the name at 64 characters: a pasted 70-character name is cut to its first
                // 64. The setValue call re-enters this listener, which then sees exactly 64
                // characters.
                if (nameText.getValue().length() >= 64) {
                    nameText.setValue(nameText.getValue().substring(0, 64));
                }
                
                AddressBookUtils.validateText(nameText);
            }
        });

        // Load CSS style file
        String styleSheet = FXUtils.getCssResource(NewDialogBase.class, "NewContactDialog");

        // Create dialog using builder
        modalDialogFrame = new ModalDialogBuilder(). 
            content(this).
            header(header).
            width(300).
            height(190).
            styleSheet(styleSheet).
            showCancel(true).
            showOk(true).
            hideOnConfirm(false).
            build();
        // The frame is shown here, so the dialog becomes visible as soon as it is constructed.
        modalDialogFrame.show();

        // Stops the characters matched by the address-book field filter from being entered in the
        // name.
        nameText.setNotAllowedRegEx(AddressBookUtils.TO_FIELD_FILTER_REGEX);
    }

    @Override
    public void cancelAction() {
        modalDialogFrame.hide();
    }

    @Override
    public List<ActionEvent> getActions() {
        // No extra actions; the frame's own OK and Cancel buttons are the only ones.
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        // The pane is its own content node in the modal frame.
        return this;
    }

    AddressBookContactsProvider getAddressBookProvider() {
        return contactsModel.getProvider(AddressBookContactsProvider.class);
    }

    public ModalDialogFrame getModalDialogFrame() {
        return modalDialogFrame;
    }
}
