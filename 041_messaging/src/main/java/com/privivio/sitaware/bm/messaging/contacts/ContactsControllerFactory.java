package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.List;

/**
 * The factory is a high level factory create contactsController
 * @param <T> 	Type parameter
 *
 */
public interface ContactsControllerFactory<T> {

    /**
     * Create a contacts controller.
     * @param classes List of contacts provider classes that this dialog should read from.
     * @param validator Validator for the contacts
     * @param contactFilter A List of filter to exclude contacts displayed in the dialog
     * @return The contacts controller
     */
    public ContactsController createContactsController(List<Class<? extends ContactsProvider>> classes,
													   SelectionValidator validator, List<Filter<ProviderAddress>> contactFilter);

}
