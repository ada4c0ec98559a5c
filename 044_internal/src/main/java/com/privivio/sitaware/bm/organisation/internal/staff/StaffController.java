package com.privivio.sitaware.bm.organisation.internal.staff;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.messaging.contacts.ContactSelectionValidator;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.CallSignContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.CallSignProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.VehicleContactsProvider;
import com.privivio.sitaware.bm.organisation.internal.ServiceHolder;
import com.privivio.sitaware.bm.organisation.internal.UnitUtils;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Controller for maintaining the staff of the units.
 */
public class StaffController implements ContactsConverter {

    private final ContactsControllerFactory contactsControllerFactory;
    private final UserInformation userInformation;
    private final FftService fftService;

    private ContactsController contactsController;
    private ContactsModel contactsModel;

    private Unit ownUnit;

    public StaffController(ServiceHolder serviceHolder) {
        this.contactsControllerFactory = serviceHolder.getContactsControllerFactory();
        this.userInformation = serviceHolder.getUserInformation();
        this.fftService = serviceHolder.getFftService();
    }

    @Override
    public ProviderAddress callsignToAddress(CallsignReference callsignReference) {
        // A contact matches when its name equals the callsign after both are trimmed, and the
        // first match wins. The first call also creates the contacts controller.
        Optional<ProviderAddress> providerAddress = getContactsController().getContacts().stream()
                .filter(address -> address.getName().trim().equals(callsignReference.getCallsign().trim()))
                .findFirst();

        // With no matching contact, a CallSignProviderAddress is built so that the callsign's fft
        // id is kept.
        return providerAddress.orElseGet(() -> new CallSignProviderAddress(callsignReference.getCallsign(),
                callsignReference.getFftId()));
    }

    @Override
    public CallsignReference addressToCallsign(ProviderAddress address) {
        // Only a CallSignProviderAddress carries an fft id. Every other address type passes null.
        Long fftId = address instanceof CallSignProviderAddress ? ((CallSignProviderAddress) address).getFftId() : null;
        return createCallsignReference(address.getName(), fftId);
    }

    /**
     * Set the current unit.
     * @param unit the current unit
     */
    public void setOwnUnit(Unit unit) {
        this.ownUnit = unit;
    }

    /**
     * Get the model. The same instance is returned on each call.
     *
     * @return the staff model
     */
    public ContactsModel getModel() {
        // Created once and reused, and it shares the same contactsController as callsignToAddress.
        if (contactsModel == null) {
            contactsModel = new ContactsModel(
                    getContactsController(),
                    this);
        }

        return contactsModel;
    }

    /**
     * Check if the given calls signs contain the current callsign.
     *
     * @param staff calls signs to check
     * @return true if the callsigns contains the current callsign, false otherwise
     */
    public boolean containsOwnCallsign(Collection<CallsignReference> staff) {
        // The strings are compared exactly, without the trimming that callsignToAddress applies.
        return staff.stream()
                .anyMatch(staffItem -> staffItem.getCallsign().equals(getOwnCallsignString()));
    }

    /**
     * Get the current callsign.
     *
     * @return the current callsign
     */
    public CallsignReference getOwnCallsign() {
        // Runs on the units thread. The null fft id only applies when there is no own track.
        return UnitUtils.doOnUnitsThread(() -> {
            Track ownTrack = fftService.getOwnTrack();
            return createCallsignReference(getOwnCallsignString(), ownTrack != null ? ownTrack.getId() : null);
        });
    }

    /**
     * Remove the current callsign from the given call signs.
     *
     * @param staff call signs to remove the current callsign from
     */
    public void removeOwnCallsignFromStaff(Collection<CallsignReference> staff) {
        // Modifies the given collection in place, so it must support removal.
        staff.removeIf(callsign -> callsign.getCallsign().equals(getOwnCallsignString()));
    }

    private String getOwnCallsignString() {
        return userInformation.getCallSign().getCallSignString();
    }

    private CallsignReference createCallsignReference(String callsign, Long fftId) {
        CallsignReference callsignReference = new CallsignReference();
        callsignReference.setCallsign(callsign);
        // The mission id is left unset until setOwnUnit has been called with a unit.
        if (ownUnit != null) {
            callsignReference.setMissionId(ownUnit.getMissionId());
        }
        // The fftId argument is stored as given. For the own callsign, the caller passes the own
        // track id.
        callsignReference.setFftId(fftId);
        return callsignReference;
    }

    /**
     * Get the contact controller, creating it on first use.
     */
    private ContactsController getContactsController() {
        if (contactsController == null) {
            // The providers are passed to the factory in this order: settings, address book,
            // callsign, then vehicle.
            List<Class<? extends ContactsProvider>> providerClasses = new ArrayList<>();
            providerClasses.add(SettingsContactsProvider.class);
            providerClasses.add(AddressBookContactsProvider.class);
            providerClasses.add(CallSignContactsProvider.class);
            providerClasses.add(VehicleContactsProvider.class);

            contactsController = contactsControllerFactory.createContactsController(providerClasses,
                    new ContactSelectionValidator(), null);
        }

        return contactsController;
    }
}
