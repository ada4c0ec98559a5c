package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.view.addressbook.AddressBookModal;
import com.privivio.sitaware.bm.messaging.internal.view.addressbook.AddressBookPanel;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.layout.Pane;

/**
 * Each create call replaces both the panel and the modal, so the latest modal alone holds the
 * selection that later calls read back.
 */
public class ContactActionDialogImpl implements ContactActionDialog {
	private static final String DEFAULT_DIALOG_TITLE = R.R.getString("addressBook");
	private static final String DEFAULT_TO_FIELD_TEXT = R.R.getString("To");

	private final ContactsModel contactsModel;
    private final SelectionValidator selectionValidator;
	private final List<Filter<ProviderAddress>> contactFilter;
	private final List<Class<? extends ContactsProvider>> providers;
	private AddressBookModal addressBookModal;
	private AddressBookPanel addressBookPanel;

	/**
	 * Create a ContactActionDialogImpl with the given ContactsModel as data source
     * @param contactsModel The data model for the dialog.
     * @param selectionValidator The validator for contacts selection.
	 */
	public ContactActionDialogImpl(ContactsModel contactsModel, SelectionValidator selectionValidator, List<Filter<ProviderAddress>> contactFilter,
								   List<Class<? extends ContactsProvider>> providers) {
		this.contactsModel = contactsModel;
        this.selectionValidator = selectionValidator;
		this.contactFilter = contactFilter;
		this.providers = providers;
	}

	/**
	 * Show the address book modal dialog.
	 * 
	 * @param okButtonLabel
	 *            String Label for the ok button
	 * @param eventHandler
	 *            Logic that should be executed when the ok button is clicked
	 */
	@Override
	public void showDialog(String okButtonLabel, EventHandler<ActionEvent> eventHandler) {
		showDialog(DEFAULT_DIALOG_TITLE, DEFAULT_TO_FIELD_TEXT, okButtonLabel, eventHandler);
	}
        
    /**
     * Show the address book modal dialog.
     * @param dialogTitle The title of the dialog.
     * @param toFieldLabel The label for the to field.
     * @param okButtonLabel The OK button label.
     * @param eventHandler 	Logic that should be executed when the ok button is clicked
     */
    @Override
    public void showDialog(String dialogTitle, String toFieldLabel, String okButtonLabel, EventHandler<ActionEvent> eventHandler) {
        // A fresh panel and modal are built on every call, so the contact lists reflect the model
        // as it is now.
        addressBookModal = createContactsDialog(dialogTitle, toFieldLabel, true, okButtonLabel, true);
        addressBookModal.showDialog(eventHandler);
    }

    /**
     * Create the address book content without showing a dialog.
     * @param toFieldLabel The label for the to field.
     * @return The content for Address Book and UDC's.
     */
    @Override
    public Pane getContent(String toFieldLabel) {
        // No OK button label is passed because this content is embedded rather than shown as its
        // own dialog.
        addressBookModal = createContactsDialog(DEFAULT_DIALOG_TITLE, toFieldLabel, true, null, true);
        return addressBookModal.getAddressBookPanel();
    }

	public AddressBookModal getContactsDialog() {
        addressBookModal = createContactsDialog(DEFAULT_DIALOG_TITLE, DEFAULT_TO_FIELD_TEXT, false, null, true);
		return addressBookModal;
	}
	
    /**
     * With keepPreviousSelections false, the selection of the previous modal is passed to the new
     * panel without being kept.
     */
    public AddressBookModal getContactsDialog(boolean showToFields, boolean keepPreviousSelections) {
		return addressBookModal = createContactsDialog(DEFAULT_DIALOG_TITLE, DEFAULT_TO_FIELD_TEXT, showToFields, null, keepPreviousSelections);
    }

    private AddressBookModal createContactsDialog(String dialogTitle, String toFieldLabel, boolean showToField, String okButtonLabel, boolean keepPreviousSelections) {
		List<ProviderAddress> contacts = contactsModel.getContacts(contactFilter, providers);
        List<ProviderAddress> userDefinedContacts = contactsModel.getUserDefinedContacts(providers, contactFilter);
		// Groups come first and user defined contacts are appended after them, so both share one
		// list.
		List<ContactItem> userDefinedContactsAndGroups = getGroupItems(contactsModel.getGroups(providers));
        userDefinedContactsAndGroups.addAll(getItems(userDefinedContacts));

				// destroy old contact dialog if exists
				if (addressBookPanel != null) {
			contactsModel.removeModelListener(addressBookPanel);
			addressBookPanel.destroy();
                }

		addressBookPanel = new AddressBookPanel(getItems(contacts), userDefinedContactsAndGroups, false, showToField,
				toFieldLabel, contactsModel, selectionValidator, providers);

        // This reads the selection from the previous modal, because the field is only replaced
        // further down; moving the modal creation above this line would lose that selection.
        addressBookPanel.setSelectedContacts(ContactsConverter.toContactItems(getSelectedContactsAndGroupsExpanded()), true, keepPreviousSelections);
		contactsModel.addModelListener(addressBookPanel);

		addressBookModal = new AddressBookModal(dialogTitle, okButtonLabel, addressBookPanel, contactsModel, contactFilter, providers, showToField);

        return addressBookModal;
    }

    public List<ProviderAddress> getSelectedContactsAndGroupsExpanded() {
		List<ProviderAddress> selected = new ArrayList<>();
		// Before any modal exists the result is an empty list, never null.
		if (addressBookModal != null)  {
			selected.addAll(ContactsConverter.toProviderAddress(addressBookModal.getSelectedContactsAndGroupsExpanded()));
		}
		return selected;
	}
	
	/**
	 * Builds a dialog without To fields on first use, so the selection methods below never act on
	 * a null panel.
	 */
	private void ensureAddressBookPanelExists() {
		if(addressBookPanel == null) {
			getContactsDialog();
		}
	}

    /**
     * Select the given contacts.
     * @param selected
     */
    public void setSelected(List<ProviderAddress> selected) {
		ensureAddressBookPanelExists();
        addressBookPanel.setSelected(selected);
    }

    /**
     * Select all contacts.
     */
    public void selectAll() {
		ensureAddressBookPanelExists();
        addressBookPanel.selectAll();
    }

    /**
     * Clear the selection.
     */
    public void clearSelection() {
		ensureAddressBookPanelExists();
        addressBookPanel.clearSelection();
    }

	/**
	 * Convert a list of providerAddresses to contact items and correct their time if already exists in
	 * contactsModel.usageInfo.
	 * @param contacts List of contacts as providerAddresses.
	 * @return List of converted ContactItems.
	 */
	private List<ContactItem> getItems(List<ProviderAddress> contacts) {
		List<ContactItem> items = ContactsConverter.toContactItems(contacts);
		populateUsageInfo(items);
		return items;
	}

	/**
	 * Convert a list of groups to contact items and correct their time if already exists in
	 * contactsModel.usageInfo.
	 * @param contacts List of groups as providerAddresses.
	 * @return List of converted ContactItems.
	 */
	private List<ContactItem> getGroupItems(List<Group<ProviderAddress>> contacts) {
		List<ContactItem> items = ContactsConverter.toGroupItems(contacts);
		populateUsageInfo(items);
		return items;
	}

	/**
	 * Fetch usageInfo stored in contactsModel and insert timestamp on corresponding contacts with last
	 * time of interaction.
	 * @param contacts Contactsitems to fill with UsageInfo.
	 */
	private void populateUsageInfo(List<? extends ContactItem> contacts) {
		Map<String, Date> usageInfo = contactsModel.getUsageInfo();

		// Contacts with no recorded use get the epoch rather than null; this single Date instance
		// is shared by all of them.
		Date longTimeAgo = new Date(0);

		for (ContactItem contact: contacts) {
			// Usage is looked up by name, so items with equal names get the same last used time.
			if (usageInfo.containsKey(contact.getName())) {
				contact.setLastUsed(usageInfo.get(contact.getName()));
			} else {
				contact.setLastUsed(longTimeAgo);
			}
		}
	}
}
