package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.List;

/**
 * {@code ContactsControllerImpl} wraps an {@link ContactsModel} to employ the address book functionality to a BM application.
 * 
 */
class ContactsControllerImpl implements ContactsController {
    
    private final ContactsModel model;
	private final List<Filter<ProviderAddress>> contactFilter;
	private final List<Class<? extends ContactsProvider>> providers;

    private final ContactActionDialogImpl contactActionDialog;

    /**
     * Create an ContactsController with the given ContactsModel as data source
     * @param model The data source model for this components
     * @param contactFilter List of Filters used to exclude contacts.
     * @param providers List of providers to show in this ContactsControllers ContactsDialog.
     * @param validator The selection validator for this ContactsControllers ContactsDialog.
     */
	ContactsControllerImpl(ContactsModel model, List<Filter<ProviderAddress>> contactFilter, List<Class<? extends ContactsProvider>> providers, final SelectionValidator validator) {
		this.model = model;
		this.contactFilter = contactFilter;
		this.providers = providers;
        // One dialog per controller; it shares this controller's model, filters and providers.
        contactActionDialog = new ContactActionDialogImpl(model,validator, contactFilter, providers);
    }
    
    @Override
    public ContactActionDialog getContactActionDialog() {
        return contactActionDialog;
    }

    @Override
    public List<ProviderAddress> getSelectedContacts() {
		// Empty until a dialog or content has been created through the controller.
		return contactActionDialog.getSelectedContactsAndGroupsExpanded();
    }

    @Override
	public List<ProviderAddress> getContacts() {
		return model.getAllContacts(contactFilter, providers);
	}
	
	@Override
	public void setSelectedContacts(List<ProviderAddress> selectedContacts) {		
		contactActionDialog.setSelected(selectedContacts);
	}

	@Override
	public void selectAll() {
		contactActionDialog.selectAll();
	}
	
	@Override
	public void clearSelection() {
		contactActionDialog.clearSelection();
	}

	@Override
	public boolean groupExists(String groupName) {
		// Matching ignores case, so "Alpha" and "ALPHA" are the same group; a null name never
		// matches.
		for (Group<ProviderAddress> group : model.getGroups(providers)) {
			if (group.getName().equalsIgnoreCase(groupName)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean contactExists(String contactName) {
		// Only contacts passing this controller's filters are searched, and names are compared
		// ignoring case.
		List<ProviderAddress> allContacts = model.getAllContacts(contactFilter, providers);
		for (ProviderAddress address: allContacts) {
			if (address.getName().equalsIgnoreCase(contactName)) {
				return true;
			}
		}

		return false;
	}
}
