package com.privivio.sitaware.bm.settings.internal.providers.views;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.admin.core.api.model.hotbutton.MessageRecipient;
import com.privivio.sitaware.admin.core.api.model.hotbutton.RelayTransport;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsProviderAddress;
import com.privivio.sitaware.bm.settings.internal.util.HotButtonsUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;

import java.awt.ComponentOrientation;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reusable node to be placed in the HotButton Settings panel to edit HotButton settings
 *
 */
public class HotButtonSettingView extends GridPane {

    private static final Logger logger = LoggerFactory.getLogger(HotButtonSettingView.class);
    private static final ResourceManager RM = new ResourceManager(new Class[]{HotButtonSettingView.class});
    private static final String IMAGE_DIR = "images";
    private ContactsController contactsController;
    private List<ProviderAddress> contacts;
    private PersistenceStorage storage;
    private HotButtonDescriptor descriptor;
    private HotButtonSettingsPanel hotButtonSettingsPanel;

    @FXML
    private Label title;
    @FXML
    private Label icon;

    @FXML
    private GridPane contactsPane;
    @FXML
    private Label contactsField;
    @FXML
    private Button contactsBtn;

    @FXML
    private GridPane hfRecipientsPane;
    @FXML
    private Label hfRecipientsField;
    @FXML
    private Button hfRecipientsBtn;

    private ModalListDialog hfDialog;
    private Map<String, Recipient> recipientsMap;
    private ObservableList<ModalListItem> modalItems;

    /**
     * Creates a new HotButtonSettingView, sets up the UI and event handlers
     *
     * @param descriptor                the HotButtonDescriptor to edit from this panel
     * @param contactsController        the ContactsController to offer contact selection
     * @param storage                   the PersistenceStorage to load button images
     * @param hotButtonSettingsPanel    the HotButtonSettingsPanel that is parent to this node
     */
    public HotButtonSettingView(HotButtonDescriptor descriptor, ContactsController contactsController,
                                PersistenceStorage storage, HotButtonSettingsPanel hotButtonSettingsPanel) {
        // Loading the FXML first injects the @FXML controls, and setup() at the end relies on them
        // and on every field assigned here.
        FXUtils.loadFx(this, "HotButtonSettingView");
        this.descriptor = descriptor;
        this.contactsController = contactsController;
        this.storage = storage;
        this.hotButtonSettingsPanel = hotButtonSettingsPanel;
        this.contacts = new ArrayList<>();
        this.recipientsMap = new HashMap<>();
        this.modalItems = FXCollections.observableArrayList();
        setup();
    }

    public void setHFFieldsVisible(boolean visible) {
        hfRecipientsPane.setVisible(visible);
        hfRecipientsPane.setManaged(visible);
    }

    public void setContactFieldsVisible(boolean visible) {
        contactsPane.setVisible(visible);
        contactsPane.setManaged(visible);
    }

    /**
     * Adds only recipients whose call sign is not yet in the map, so repeated polling with the
     * same list leaves the items unchanged. A second recipient with a known call sign is ignored
     * even if its socket name differs. Items read "callSign@socketName".
     */
    public void setHFRecipients(List<Recipient> recipientList) {
        for (Recipient recipient : recipientList) {
            if (!recipientsMap.containsKey(recipient.getCallSign())) {
                recipientsMap.put(recipient.getCallSign(), recipient);
                modalItems.add(new ModalListItem(recipient.getCallSign() + "@" + recipient.getCcmSocketName(), null,
                        false));
            }
        }

        // Rebinds the dialog's list view to the shared item list. This is skipped when the dialog
        // returns no list view.
        ListView listView = (ListView) hfDialog.getListView();
        if (listView != null) {
            listView.setItems(modalItems);
        }
    }



    /**
     * Sets up the UI and event handlers
     */
    private void setup() {
        // The dialog is built first because it wraps modalItems, which later recipient updates
        // fill in.
        createHFContactDialog();
        title.setText(descriptor.getButtonLabel());
        icon.setGraphic(new ImageView(createImageIcon(descriptor.getButtonImageFile())));
        contactsBtn.setGraphic(GlyphReader.instance().getGlyph('\ue6ca'));
        hfRecipientsBtn.setGraphic(GlyphReader.instance().getGlyph('\ue6ca'));

        // Built from the persisted relay receivers. It is empty when the descriptor has no relay
        // transport.
        hfRecipientsField.setText(HotButtonsUtils.getCallSignString(getPersistedRecipientsList()));

        // A descriptor without a message holds only HF recipients. getContactsList and
        // setupContacts dereference the message, so the contact pane is hidden and no contact
        // handler is attached.
        if (!isHFRecipientsOnly()) {
            contactsField.setText(filterCallSignString(getContactsList()));
            setContactsEventHandler();
        } else {
            setContactFieldsVisible(false);
        }
        setupRTL();
    }

    /**
     * Sets up the MouseClicked and ActionEvent for the contacts Button and node
     */
    private void setContactsEventHandler() {
        contactsPane.setOnMouseClicked(e -> contactsClicked());
        contactsBtn.setOnAction(e -> contactsClicked());
    }

    /**
     * Shows a ContactSelectionDialog, on dialog exit, stores selected contacts and
     * updates the UI
     */
    private void contactsClicked() {
        // The callback replaces contacts with the dialog's selection and then saves it. The
        // preselection from the descriptor is set after showDialog is called.
        contactsController.getContactActionDialog().showDialog(null, event -> {
            contacts = contactsController.getSelectedContacts();
            updateRecipientsField();
            setupContacts();
        });
        contactsController.setSelectedContacts(getContactsList());
    }

    /**
     * Setup RTL
     */
    private void setupRTL() {
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Updates the recipients text field
     */
    private void updateRecipientsField() {
        // Deferred to the FX application thread, so the text changes after this callback returns.
        Platform.runLater(() -> contactsField.setText(filterCallSignString(contacts)));
    }

    /**
     * Filters prefixes from an array list of Provider address to be displayed
     * in the call sign pane text field.
     * @param contactsList the contacts to display
     * @return prettified callsign list for the text box
     */
    private String filterCallSignString(List<ProviderAddress> contactsList) {

        // Each name is checked against these chat room type prefixes in this order. A matching
        // prefix has its text removed so only the room name is shown.
        String[] prefixesToRemove = {MessagingConstants.ChatRoomType.CHAT_ROOM.value(),
                MessagingConstants.ChatRoomType.STATIC_CHAT_ROOM.value(),
                MessagingConstants.ChatRoomType.PROTECTED_CHAT_ROOM.value(),
                MessagingConstants.ChatRoomType.CLASSIFIED_PROTECTED_CHAT_ROOM.value(),
                MessagingConstants.ChatRoomType.CLASSIFIED_CHAT_ROOM.value()};

        List<String> callSigns = new ArrayList<>();
        for (ProviderAddress providerAddress : contactsList) {
            String callSign = providerAddress.getName();
            for (String prefix : prefixesToRemove) {
                if (callSign.startsWith(prefix)) {
                    callSign = callSign.replace(prefix, "");
                }
            }
            callSigns.add(callSign);
        }

        return HotButtonsUtils.getCallSignString(callSigns);
    }

    /**
     * Sets up the HF Recipients dialog, with a list view
     */
    private void createHFContactDialog() {
        ModalListDialogBuilder builder = new ModalListDialogBuilder();
        hfDialog = builder.height(500)
                .width(400)
                .header(RM.getString("HotButtons.SendToHF"))
                .showOk(true)
                .showCancel(true)
                .listItems(modalItems)
                .modalEvent(this::confirmAction)
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE)
                .build();

        setHfRecipientsEventHandler();
    }

    /**
     * Sets the MouseClicked and ActionEvent for the Button and node
     */
    private void setHfRecipientsEventHandler() {
        hfRecipientsPane.setOnMouseClicked(e -> hfRecipientsClicked());
        hfRecipientsBtn.setOnAction(e -> hfRecipientsClicked());
    }

    /**
     * Shows the dialog and sets up the current selection based on descriptor parameters
     */
    private void hfRecipientsClicked() {
            // The selection is set before showing so the dialog opens with the field's current
            // entries marked.
            setDialogListSelection();
            hfDialog.show();
    }


    /**
     * Sets up the dialog list selection by setting the selected cells
     */
    private void setDialogListSelection() {

        // CallSign string
        List<String> selectedCallSigns = HotButtonsUtils.convertStringToContacts(hfRecipientsField.getText());

        // Initialize dialog
        hfDialog.getListView().getSelectionModel().clearSelection();

        // Matches the full item text against each field entry. An entry with no matching item,
        // such as a persisted receiver the HF service has not yet reported, stays unselected.
        for (ModalListItem modalItem : modalItems) {
            for (String selectedCallSign : selectedCallSigns) {
                if (modalItem.getText().equals(selectedCallSign)) {
                    hfDialog.getListView().getSelectionModel().select(modalItem);
                    modalItem.setSelected(true);
                }
            }
        }

        hfDialog.getListView().setItems(modalItems);
    }


    /**
     * Action to perform on dialog exit, stores the selected HF recipients in the descriptor
     */
    private void confirmAction(List selected) {
        // Goes through the display string so the stored receivers match exactly what the field
        // shows and what setDialogListSelection parses back.
        List<String> recipients = new ArrayList<>();

        for (Object o : selected) {
            ModalListItem selectedItem = (ModalListItem) o;
            recipients.add(selectedItem.getText());
        }

        String callSign = HotButtonsUtils.getCallSignString(recipients);
        hfRecipientsField.setText(callSign);
        List<String> receivers = HotButtonsUtils.convertStringToContacts(callSign);
        RelayTransport transport = descriptor.getRelayTransport();
        // On the first confirm, a missing transport is created with disconnect-if-active and
        // send-own-position both turned on.
        if(transport == null) {
            transport = new RelayTransport();
            transport.setDisconnectIfActive(true);
            transport.setSendOwnPosition(true);
            descriptor.setRelayTransport(transport);
        }
        // Receivers are replaced, not merged, so an empty selection clears them.
        transport.getRelayReceiver().clear();
        transport.getRelayReceiver().addAll(receivers);
        hotButtonSettingsPanel.updateDescriptor(descriptor);
    }


    private boolean isHFRecipientsOnly() {
        return descriptor.getMessage() == null;
    }

    /**
     * Sets the selected contacts as the message recipients of the descriptor
     * and saves the descriptor
     */
    private void setupContacts() {
        HotButtonsUtils.getCallSignStringFrom(contacts);
        // Only reached for descriptors that have a message, since contact handlers are attached
        // only in that case. Existing recipients are replaced by the current selection.
        descriptor.getMessage().getMessageRecipients().clear();
        descriptor.getMessage().getMessageRecipients().addAll(HotButtonsUtils.toMessageRecipients(contacts));
        hotButtonSettingsPanel.updateDescriptor(descriptor);
    }

    /**
     * Creates an image to be used in the button from the specified file
     *
     * @param file  the file name of the image to load
     * @return the Image instance loaded with the image
     */
    private Image createImageIcon(String file) {
        Image image = null;
        InputStream stream = null;
        try {
            // A null or blank file name yields a null image and so an empty ImageView. A read
            // failure is logged and also yields null. The stream is closed in every case.
            if (file != null && !file.trim().isEmpty()) {
                stream = storage.createInputStream(DataType.HOME_ETC, IMAGE_DIR, file);
                image = new Image(stream);
            }
        } catch (IOException e) {
            logger.error("Could not read file " + file + " in " + IMAGE_DIR, e);
        } finally {
            closeInputStream(stream);
        }

        return image;
    }

    /**
     * Closes the specified InputStream
     *
     * @param stream    the InputStream to close
     */
    private void closeInputStream(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            logger.error("Could not close InputStream.", e);
        }
    }

    /**
     * Gets a List of ProviderAddress from the edited descriptor
     * @return  the contacts list
     */
    private List<ProviderAddress> getContactsList() {
        // Each stored recipient is matched by name against the last dialog selection. An unmatched
        // name becomes a SettingsProviderAddress, so the result has one entry per stored recipient
        // in stored order. Before any selection, contacts is empty and every entry is a
        // SettingsProviderAddress.
        List<MessageRecipient> classifiedRecipients = descriptor.getMessage().getMessageRecipients();
        List<ProviderAddress> recipients = new ArrayList<>(classifiedRecipients.size());
        List<ProviderAddress> addresses = contacts;
        for (MessageRecipient classifiedRecipient : classifiedRecipients) {
            ProviderAddress recipient = null;
            for (ProviderAddress address : addresses) {
                if (address.getName().equals(classifiedRecipient.getName())) {
                    recipient = address;
                    break;
                }
            }
            if (recipient != null) {
                recipients.add(recipient);
            } else {
                recipients.add(new SettingsProviderAddress(classifiedRecipient.getName()));
            }
        }
        return recipients;
    }

    /**
     * Gets a List of HF Recipients Strings from the descriptor
     * @return the list of recipients
     */
    private List<String> getPersistedRecipientsList() {
        // An absent transport yields a new empty list rather than null.
        RelayTransport transport = descriptor.getRelayTransport();
        if(transport == null) {
            return new ArrayList<>();
        }
        return transport.getRelayReceiver();
    }
    
    public boolean isHFOnly() {
        return descriptor.getMessage() == null;
    }
}
