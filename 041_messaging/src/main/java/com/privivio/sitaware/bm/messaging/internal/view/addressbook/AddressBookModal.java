package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.contacts.ContactsModel;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.ArrayList;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.layout.Pane;

/**
 * Address book dialog.
 *
 */
public class AddressBookModal {

    private final String header;
    private final String okButtonLabel;
    private final String styleSheet;


    // The modal dialog frame.
    private ModalDialogFrame modal;
    // The panel containing the address book.
    private AddressBookPanel addressBookPanel;

    private ContactsModel contactsModel;

    private List<Filter<ProviderAddress>> contactFilter;
    private List<Class<? extends ContactsProvider>> providers;

    private boolean showToField;

    // Default dimensions
    private static final int DEFAULT_WIDTH = 500;
    /**
     * Passed unchanged to the dialog builder as the height.
     */
    private static final int DEFAULT_HEIGHT = 0;

    // Modal dimensions
    private int modalWidth;
    private int modalHeight;

    // Whether or not to show action bar
    private boolean showModalActions;


    /**
     * Creates new AddressBookModal with default width and hight.
     * @param header Header text
     * @param okButtonLabel Label to use on the OK button.
     * @param panel Address book panel instance
     * @param providers List of address book contact providers
     * @param showToField Show To field in dialog
     */
    public AddressBookModal(String header, String okButtonLabel, AddressBookPanel panel, ContactsModel contactsModel, List<Filter<ProviderAddress>> contactFilter, List<Class<? extends ContactsProvider>> providers, boolean showToField) {
        // Uses a width of 500 and DEFAULT_HEIGHT, with the add contact and add group actions
        // shown.
        this(header, okButtonLabel, panel, contactsModel, contactFilter, providers, showToField, DEFAULT_WIDTH, DEFAULT_HEIGHT, true);
    }

    /**
     * Creates new AddressBookModal.
     *
     * @param header Header text
     * @param okButtonLabel Label to use on the OK button.
     * @param panel Address book panel instance
     * @param providers List of address book contact providers
     * @param showToField Show To field in dialog
     * @param width The width of the dialog
     * @param height The height of the dialog
     * @param showModalActions Whether the modal should contain the 'add contact' and 'add group' actions.
     */
    public AddressBookModal(String header, String okButtonLabel, AddressBookPanel panel, ContactsModel contactsModel, List<Filter<ProviderAddress>> contactFilter, List<Class<? extends ContactsProvider>> providers, boolean showToField, int width, int height, boolean showModalActions) {
        this.header = header;
        this.okButtonLabel = okButtonLabel;
        this.contactsModel = contactsModel;
        this.contactFilter = contactFilter;
        this.providers = providers;
        this.showToField = showToField;
        this.styleSheet = FXUtils.getCssResource(this, "AddressBook");

        this.modalWidth = width;
        this.modalHeight = height;
        this.showModalActions = showModalActions;

        this.addressBookPanel = panel;

        // Must run last, since building reads every field set above.
        build();
    }

    private void build() {
        // The cancel button appears only when the To field is shown. OK does not close the dialog,
        // so the OK handler has to call hide() itself.
        modal = new ModalDialogBuilder()
                .header(this.header)
                .styleSheet(this.styleSheet)
                .content(this.addressBookPanel)
                .width(modalWidth)
                .height(modalHeight)
                .showCancel(this.showToField)
                .showOk(true)
                .hideOnConfirm(false)
                .confirmButtonText(this.okButtonLabel)
                .build();

        if (showModalActions) {
            List<ActionBarMenuItem> actions = new ArrayList<>();
            // Each click opens a new dialog that works on the same contacts model and providers as
            // this address book.
            actions.add(new ActionBarMenuItem(R.R.getString("addContact"), MessagingUIUtil.getActionBarGlyph('\ue688'), event -> new NewContactDialog(this.contactsModel, this.providers)));
            actions.add(new ActionBarMenuItem(R.R.getString("addGroup"), MessagingUIUtil.getActionBarGlyph('\ue90e'), event -> new NewGroupDialog(contactsModel, contactFilter, this.providers)));
            modal.setActions(actions);
        }

        // Gives the panel a reference to the dialog that hosts it.
        addressBookPanel.setModal(modal);
    }


    /**
     * Hide the modal dialog.
     */
    public void hide() {
        modal.hide();
    }

    public void showDialog(EventHandler<ActionEvent> eventHandler) {
        // The handler is set before showing, so it is in place for the first OK press.
        addressBookPanel.setOkAction(eventHandler);

        modal.show();

        // Focus is requested after show, once the panel is part of a displayed scene.
        addressBookPanel.focus();
    }

    /**
     * Returns selected contacts from address book panel
     * @return selected contacts
     */
    public List<ContactItem> getContacts() {
        // Same result as getSelectedContactsAndGroupsExpanded.
        return addressBookPanel.getSelectedContactsAndGroupsExpanded();
    }

    public GroupItem getSelectedGroupItemIfOnlyOne() {
        return addressBookPanel.getSelectedGroupItemIfOnlyOne();
    }

    public List<ContactItem> getSelectedContactsAndGroupsExpanded() {
        return addressBookPanel.getSelectedContactsAndGroupsExpanded();
    }

    public Pane getAddressBookPanel() {
        return addressBookPanel;
    }
}
