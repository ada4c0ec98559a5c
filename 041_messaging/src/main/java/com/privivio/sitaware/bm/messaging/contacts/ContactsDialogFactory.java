package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.List;

import org.osgi.framework.BundleContext;

/**
 * Factory for creating an Address Book model per component
 * 
 * 
 * @param <T> 	Type parameter
 */
public class ContactsDialogFactory<T extends ProviderAddress> implements ContactsControllerFactory<T> {
    
    private final BundleContext bundleContext;
    private ContactsModel contactsModel;

    /**
     * Constructor for the ContactsDialogFactory
     * @param bundleContext The OSGI bundle context.
     */
    public ContactsDialogFactory(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        // Registered in the constructor, so provider services may arrive before any controller
        // exists; the callbacks create the model on demand.
        BmServiceListener contactsProviderPluginServiceListener = new BmServiceListener<ContactsProvider>(bundleContext, ContactsProvider.class) {
            @Override
            protected void serviceAdded(ContactsProvider service) {
                getContactsModel().addProvider(service);

            }

            @Override
            protected void serviceRemoved(ContactsProvider service) {
                getContactsModel().removeProvider(service);
            }
        };
        contactsProviderPluginServiceListener.register();
    }
    
    /**
     * Create a new ContactsController.
     * 
     * @param providerAddressClasses
     *            Contacts provider classes whose addresses, UDC's and groups
     *            are shown in the Address book.
     * @param validator
     *            Selection validator for ContactsController.
     * @param contactFilter
     *            Filter to exclude contacts displayed in the dialog.
     * @return A ContactsController.
     */
	@Override
	public ContactsController createContactsController(List<Class<? extends ContactsProvider>> providerAddressClasses,
			SelectionValidator validator, List<Filter<ProviderAddress>> contactFilter) {
		// All controllers from this factory share one model and therefore one set of providers.
		return new ContactsControllerImpl(getContactsModel(), contactFilter, providerAddressClasses, validator);
	}
        
    /**
     * Synchronized so service callbacks and controller creation on different threads end up with a
     * single model instance; the persistence storage is looked up only at first creation.
     */
    private synchronized ContactsModel getContactsModel() {
        if (contactsModel == null) {
            PersistenceStorage storage = BMServiceUtil.getService(bundleContext, PersistenceStorage.class);
            contactsModel = new ContactsModel(storage);
        }
        return contactsModel;
    }
}
